package cn.prinorex.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Cache size and cache clearing for the settings screen: the app's internal and external cache
 * folders (HTTP cache, image cache).
 */
public class DataCleanManagerUtils {

    /**
     * Total size of both cache folders, e.g. "0k", "12.5k", "3.27M".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only while storage is mounted. A null external folder
        // counts as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes a file, or a folder with everything in it; true when it is gone.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        // listFiles is null for a plain file or an unreadable folder. In that case only the entry
        // itself is deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // Also true when the entry was already gone. A folder whose child could not be removed
        // fails to delete.
        return dir.delete() || !dir.exists();
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // A null listing means a file, or a folder that cannot be read, and its length is counted.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Under 1024 bytes gives "0k". 1536 bytes gives "1.5k". 3428000 bytes is 3347.66 k and then
     * 3.269 M, giving "3.27M". Anything past 1024 T stays in T.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0k";
        }
        String[] units = {"k", "M", "G", "T"};
        int unit = 0;
        while (kiloByte >= 1024 && unit < units.length - 1) {
            kiloByte /= 1024;
            unit++;
        }
        return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
                + units[unit];
    }
}
