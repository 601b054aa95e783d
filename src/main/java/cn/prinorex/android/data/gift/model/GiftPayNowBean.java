package cn.prinorex.android.data.gift.model;

/**
 * A created order as the pay step needs it: its id and the money left to pay after the gold.
 */
public class GiftPayNowBean {
    private String id;
    /**
     * Text, not a number: parse it before deciding whether anything is left to pay.
     */
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
