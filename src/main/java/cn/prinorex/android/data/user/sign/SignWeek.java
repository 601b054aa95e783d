package cn.prinorex.android.data.user.sign;

/**
 * One day of the current sign-in week: date is "yyyy-MM-dd", rewardGold is empty until that day
 * is signed.
 */
public class SignWeek {
    /**
     * Test rewardGold with TextUtils.isEmpty, which covers both null and empty.
     */
    private String date, rewardGold;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRewardGold() {
        return rewardGold;
    }

    public void setRewardGold(String rewardGold) {
        this.rewardGold = rewardGold;
    }
}
