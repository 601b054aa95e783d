package cn.prinorex.android.data.user.sign;

/**
 * One gold task: its icon URL, reward, name and progress message; type is its key in MoreGold.
 */
public class MoreGoldBean {
    /**
     * type repeats the map key, so a bean stands alone in a list. rewardGold is text; parse it
     * before summing.
     */
    private String type, icon, rewardGold, name, message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRewardGold() {
        return rewardGold;
    }

    public void setRewardGold(String rewardGold) {
        this.rewardGold = rewardGold;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
