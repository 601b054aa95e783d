package cn.prinorex.android.audio.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

/**
 * File helpers of the audio tasks.
 */
public class FileUtils {

    /**
     * Play time of an audio or video file in milliseconds; 0 when it cannot be read.
     */
    public static int getFilePlayTime(Context context, File file) {
        // create returns null when the file cannot be opened or prepared.
        MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(file));
        if (player == null) {
            return 0;
        }
        int duration = player.getDuration();
        player.release();
        // An unknown duration (negative) is reported as 0.
        return Math.max(duration, 0);
    }
}
