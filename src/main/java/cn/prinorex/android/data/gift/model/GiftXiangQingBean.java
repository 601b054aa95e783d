package cn.prinorex.android.data.gift.model;

import cn.prinorex.android.data.BannerRows;
import cn.prinorex.android.data.gift.GiftListBean;

import java.util.List;

/**
 * A gift's detail page: the catalogue fields plus its banner pictures and an HTML description.
 */
public class GiftXiangQingBean extends GiftListBean {
    /**
     * Banner items for the picture carousel, not plain URL strings as in GiftShaiDan.
     */
    private List<BannerRows> pictures;
    /**
     * HTML: render it in a web view or as spanned text.
     */
    private String description;

    public List<BannerRows> getPictures() {
        return pictures;
    }

    public void setPictures(List<BannerRows> pictures) {
        this.pictures = pictures;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
