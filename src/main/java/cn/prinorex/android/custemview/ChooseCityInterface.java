/*
 * Callback through which a caller is handed a string array via sure.
 */
package cn.prinorex.android.custemview;

public interface ChooseCityInterface {
    void sure(String[] data);
}
