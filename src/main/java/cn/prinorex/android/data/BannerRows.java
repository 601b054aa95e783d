package cn.prinorex.android.data;

/**
 * One banner page: the picture shown by the banner view holders.
 */
public class BannerRows {
    /**
     * The page's picture, the only field a banner row has.
     */
    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
