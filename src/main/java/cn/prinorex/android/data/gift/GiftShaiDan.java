/*
 * Plain data holder with four fields and an unchecked getter and setter for each, so any field
 * left unset reads as null.
 */
package cn.prinorex.android.data.gift;

import java.util.List;

/**
 * One customer review (晒单): who wrote it, the text and the picture URLs.
 */
public class GiftShaiDan {
    private String creator;
    private String creatorPicture;
    private String content;
    /**
     * The list itself is stored and returned, not copied, so any change a caller makes to it shows
     * in this review.
     */
    private List<String> pictures;

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorPicture() {
        return creatorPicture;
    }

    public void setCreatorPicture(String creatorPicture) {
        this.creatorPicture = creatorPicture;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }
}
