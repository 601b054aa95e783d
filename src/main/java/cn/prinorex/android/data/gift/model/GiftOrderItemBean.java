/*
 * Plain holder for one gift line of an order, with getters and setters that check nothing.
 */
package cn.prinorex.android.data.gift.model;

import java.io.Serializable;

/**
 * One gift line of an order. Serializable: the review screen gets the order's lines in an Intent.
 */
public class GiftOrderItemBean implements Serializable {
    private String giftId;
    private String giftName;
    private String picture;
    /**
     * The price stays the string as received, so any total across lines must parse it first.
     */
    private String price;
    /**
     * The number of pieces on this line. Every field is a String or an int, both serializable,
     * which keeps the whole object serializable.
     */
    private int num;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
