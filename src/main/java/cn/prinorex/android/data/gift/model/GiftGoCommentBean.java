package cn.prinorex.android.data.gift.model;

/**
 * A bought gift waiting for its review: picture, name and price (a string, shown as is).
 */
public class GiftGoCommentBean {
    private String picture;
    private String name;
    /**
     * Kept as a string so the server's formatting reaches the screen unchanged.
     */
    private String price;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
