package cn.prinorex.android.data.user;

import cn.prinorex.android.data.BaseBean;

/**
 * The recharge quote: the money to pay for the asked gold count, as display text.
 */
public class GoldDetailStructure extends BaseBean {
    /**
     * A field of its own beside BaseBean's, not inside rows; display text, not a number.
     */
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
