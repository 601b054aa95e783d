package cn.prinorex.android.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles, so 2.3 - 1.1 gives 1.2 and not 1.1999999999999997.
 */
public class Arith {

    public static double sub(double v1, double v2) {
        // Double.toString gives the short decimal form, e.g. "2.3". NaN or an infinite value
        // throws NumberFormatException.
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
