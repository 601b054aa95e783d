package cn.prinorex.android.data.gift.model;

import cn.prinorex.android.data.gift.GiftListBean;

/**
 * A gift chosen for an order, with the number of pieces.
 */
public class GiftDetailBean extends GiftListBean {
    /**
     * Pieces of this gift; the catalogue fields come from GiftListBean.
     */
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
