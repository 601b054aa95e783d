package cn.prinorex.android.data.gift;

/**
 * A gift in the catalogue. price is a decimal string ("99.00"); dikou is how many gold coins may
 * pay part of one piece.
 */
public class GiftListBean {
    /**
     * Field names match the JSON keys; renaming one stops that value from being filled.
     */
    private String id;
    private String name;
    /**
     * Kept as text, so parse it before any arithmetic.
     */
    private String price;
    private int ordered;
    private String picture;
    /**
     * Also text although it counts coins; parse it before comparing it with a balance.
     */
    private String dikou;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getOrdered() {
        return ordered;
    }

    public void setOrdered(int ordered) {
        this.ordered = ordered;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getDikou() {
        return dikou;
    }

    public void setDikou(String dikou) {
        this.dikou = dikou;
    }
}
