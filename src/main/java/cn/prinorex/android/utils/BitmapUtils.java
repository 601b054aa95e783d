package cn.prinorex.android.utils;

import android.os.Environment;

/**
 * 图片工具类
 */
public class BitmapUtils {

    /**
     * True when external storage is mounted, so a photo can be written there.
     */
    public static boolean isSdcardExisting() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
