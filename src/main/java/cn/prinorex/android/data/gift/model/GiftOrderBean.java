/*
 * Plain holder for one order: its id, its numeric state and its gift lines, with getters and
 * setters that check nothing.
 */
package cn.prinorex.android.data.gift.model;

import java.util.List;

/**
 * A gift order. state: 0 unpaid, 1 awaiting shipment, 3 awaiting receipt, 4 awaiting review.
 */
public class GiftOrderBean {
    private String id;
    private int state;
    /**
     * The order's gift lines, stored and returned as the same list object.
     */
    private List<GiftOrderItemBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<GiftOrderItemBean> getList() {
        return list;
    }

    public void setList(List<GiftOrderItemBean> list) {
        this.list = list;
    }
}
