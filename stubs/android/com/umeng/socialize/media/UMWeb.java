package com.umeng.socialize.media;

/**
 * Stand-in for Umeng's UMWeb: a web page to share. Nothing is shared here (see ShareAction), so
 * what is set is not kept.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
