package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's SHARE_MEDIA: the platforms a page can be shared to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
