package cn.prinorex.android.data.pay;

import java.util.Map;

/**
 * The map PayTask.payV2 returns, read by key: resultStatus "9000" means paid, result is the
 * signed answer the server can verify.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * A null map leaves both fields null, so compare with "9000".equals(getResultStatus()).
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
