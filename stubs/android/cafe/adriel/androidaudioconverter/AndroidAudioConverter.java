package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

/**
 * Stand-in for AndroidAudioConverter: converts an audio file with Debian's ffmpeg program. The
 * result is written next to the input, with the same name and the new format's extension. The
 * work runs on a background thread; the callback is called on the main thread.
 */
public class AndroidAudioConverter {

    private File file;
    private AudioFormat format;
    private IConvertCallback callback;

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    /** Checks that ffmpeg can be run. */
    public static void load(Context context, ILoadCallback callback) {
        new Thread(() -> {
            IOException error = ffmpeg("-version");
            post(() -> {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(error);
                }
            });
        }).start();
    }

    public AndroidAudioConverter setFile(File file) {
        this.file = file;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Unlike the library, whose convert() first reports onFailure when FFmpeg was not loaded or
     * the file is missing, this stub needs no load() and runs ffmpeg on the file without checking
     * it.
     */
    public void convert() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File converted = new File(file.getParentFile(), (dot > 0 ? name.substring(0, dot) : name)
                + "." + format.name().toLowerCase(Locale.ROOT));
        new Thread(() -> {
            IOException error = ffmpeg("-y", "-i", file.getPath(), converted.getPath());
            post(() -> {
                if (error == null) {
                    callback.onSuccess(converted);
                } else {
                    callback.onFailure(error);
                }
            });
        }).start();
    }

    private static IOException ffmpeg(String... args) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel",
                "error"));
        command.addAll(Arrays.asList(args));
        try {
            int exit = new ProcessBuilder(command).inheritIO().start().waitFor();
            return exit == 0 ? null : new IOException("ffmpeg ended with " + exit + ": " + command);
        } catch (IOException e) {
            return e;
        } catch (InterruptedException e) {
            return new IOException(e);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
