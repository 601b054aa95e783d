package cn.prinorex.android.data.dayi;

import java.io.Serializable;

/**
 * One picture of a question or reply; Serializable because the beans that hold it are.
 */
public class DYPicturesBean implements Serializable {
    /**
     * A String field, so the bean serializes together with the question beans that hold it.
     */
    private String picturePath;//图片地址

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }
}
