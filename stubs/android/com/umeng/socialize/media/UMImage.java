package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng's UMImage: a picture shown with a share. Nothing is shared here (see
 * ShareAction), so it keeps nothing.
 */
public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
