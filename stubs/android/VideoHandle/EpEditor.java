package VideoHandle;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import Jni.FileUtils;

/**
 * Stand-in for EpMedia's EpEditor (audio and video editing): each edit is handed to Debian's
 * ffmpeg program. Edits run one after another on a background thread, and the listener's
 * onSuccess or onFailure is called from that thread when ffmpeg ends.
 */
public class EpEditor {

    private static final ExecutorService RUNNER = Executors.newSingleThreadExecutor();

    /** Where an edit writes its result; the file's extension picks the format. */
    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    /** Writes the media's clip (or the whole media if none was set) to the output. */
    public static void exec(EpVideo video, OutputOption output, OnEditorListener listener) {
        List<String> args = new ArrayList<>(Arrays.asList("-y", "-i", video.getVideoPath()));
        if (video.clipDuration > 0) {
            args.addAll(0, Arrays.asList("-ss", String.valueOf(video.clipStart),
                    "-t", String.valueOf(video.clipDuration)));
        }
        args.add(output.outPath);
        run(args, listener);
    }

    /** Runs an ffmpeg command line given without the program name; it is split on spaces. */
    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        // duration is ignored and onProgress is never called, unlike EpMedia, which turns duration
        // into progress reports.
        run(Arrays.asList(cmd.trim().split(" +")), listener);
    }

    /** Joins videos (each with a video and an audio stream) end to end, re-encoding them. */
    public static void merge(List<EpVideo> videos, OutputOption output, OnEditorListener listener) {
        List<String> args = new ArrayList<>(Arrays.asList("-y"));
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < videos.size(); i++) {
            args.addAll(Arrays.asList("-i", videos.get(i).getVideoPath()));
            filter.append('[').append(i).append(":v][").append(i).append(":a]");
        }
        filter.append("concat=n=").append(videos.size()).append(":v=1:a=1[v][a]");
        args.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[v]", "-map", "[a]",
                output.outPath));
        run(args, listener);
    }

    /** Joins media of one kind end to end through a list file (ffmpeg's concat demuxer). */
    public static void mergeByLc(Context context, List<EpVideo> videos, OutputOption output,
            OnEditorListener listener) {
        List<String> paths = new ArrayList<>();
        for (EpVideo video : videos) {
            paths.add(video.getVideoPath());
        }
        File list = new File(context.getCacheDir(), "ffmpeg_merge.txt");
        FileUtils.writeTxtToFile(paths, list.getParent(), "/" + list.getName());
        run(Arrays.asList("-y", "-f", "concat", "-safe", "0", "-i", list.getPath(), output.outPath),
                listener);
    }

    private static void run(List<String> args, OnEditorListener listener) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel",
                "error"));
        command.addAll(args);
        RUNNER.execute(() -> {
            boolean done;
            try {
                done = new ProcessBuilder(command).inheritIO().start().waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                done = false;
            }
            if (done) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        });
    }
}
