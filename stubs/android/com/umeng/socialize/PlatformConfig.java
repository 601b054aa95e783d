package com.umeng.socialize;

/**
 * Stand-in for Umeng's PlatformConfig (share platform keys). Nothing is shared from here, so the
 * keys are not used.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
