package cn.prinorex.android.data.user;

/**
 * One row of the gold history: type is the record kind (0 sign-in, 1 recharge, ... 99 refund),
 * yue the balance after it, goldCount the signed change such as "+5" or "-20".
 */
public class DetailBean {
    private int type;
    /**
     * All three are text. goldCount already carries its sign, so show it as is rather than adding
     * one.
     */
    private String recordTime, yue, goldCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public String getGoldCount() {
        return goldCount;
    }

    public void setGoldCount(String goldCount) {
        this.goldCount = goldCount;
    }
}
