package cn.prinorex.android.media;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.prinorex.android.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media tests' start: the React Native host as the launcher opens it, "init" and the student's
 * saveCookie sent as the front end does, recording and storage allowed. What the device does is
 * played here: a loud tone made with ffmpeg is what the microphone heard, and the media player
 * learns a file's play time from ffprobe.
 */
public abstract class MediaTestBase extends ServerTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected File sd;

    @Before
    public void startMedia() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Gives every source ffprobe's play time and no preparation delay. Players then report
        // real lengths without touching a device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(playTime(source), 0));
        startHost();
        // Same order as the front end: "init" first, then the login.
        intentModule().routeLocation(jsMap("type", "init"));
        login("STUDENT");
        sd = Environment.getExternalStorageDirectory();
    }

    protected static WritableArray strings(String... values) {
        WritableArray array = Arguments.createArray();
        for (String value : values) {
            array.pushString(value);
        }
        return array;
    }

    /** The text's lines as the front end sends them: lrcs [{lcrTime, duration}], lines one second long. */
    protected static WritableArray lines(int count) {
        WritableArray array = Arguments.createArray();
        for (int i = 0; i < count; i++) {
            // Line i starts at second i and lasts one second, so three lines cover 0 to 3 s.
            array.pushMap(jsMap("lcrTime", String.valueOf(i), "duration", "1"));
        }
        return array;
    }

    /** A file the backend replacement serves (names starting "seed-" are made on first fetch). */
    protected static String served(String name) {
        // For example, a base URL ending "/api-web/" gives ".../files/seed-text.mp3".
        return server.baseUrl().replace("/api-web/", "/files/") + name;
    }

    /**
     * Records line index as the front end does (startRecord, then stopRecord); the tone of the given
     * length is what the microphone heard, put where the recorder writes.
     */
    protected static String record(int index, double seconds) {
        ReadableMap started = awaitMap(call(jsMap("type", "startRecord", "recordindex", String.valueOf(index), "isTestEnglish", false)));
        String path = started.getString("recordFilePath");
        // The tone is written between start and stop, at the path startRecord answered. stopRecord
        // then finds the file the recorder would have left.
        tone(path, seconds);
        awaitMap(call(jsMap("type", "stopRecord", "isTestEnglish", false)));
        return path;
    }

    protected static void tone(String path, double seconds) {
        // A full-scale 660 Hz sine at 16 kHz peaks near 0 dB, well above the -10 dB line loud()
        // draws.
        ffmpeg("-f", "lavfi", "-i", "aevalsrc=sin(660*2*PI*t):s=16000:d=" + seconds, path);
    }

    protected static void ffmpeg(String... args) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-nostdin", "-y"));
        command.addAll(Arrays.asList(args));
        // With "-v error", a successful run prints nothing. Any output, including the "failed: "
        // prefix, fails with the command as the message.
        assertEquals(command.toString(), "", run(command));
    }

    /** Play time in seconds of a file or URL, read by ffprobe. */
    protected static double duration(String source) {
        // "csv=p=0" prints the bare number, such as "3.000000".
        return Double.parseDouble(run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", source)).trim());
    }

    /** The media's stream codecs, e.g. "mp3" or "h264 aac". */
    protected static String streams(String source) {
        return run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", "stream=codec_name",
                "-of", "csv=p=0", source)).trim().replace('\n', ' ');
    }

    /** Whether the half second from the given time is the user's loud voice, not the originals' quiet (-18 dB) tone. */
    protected static boolean loud(String source, double from) {
        // "-ss" before "-i" seeks the input, so only the half second from "from" is measured.
        String out = run(Arrays.asList("ffmpeg", "-nostdin", "-ss", String.valueOf(from), "-t", "0.5", "-i", source,
                "-af", "volumedetect", "-f", "null", "-"));
        Matcher volume = Pattern.compile("max_volume: (\\S+) dB").matcher(out);
        assertTrue(out, volume.find());
        // -10 dB sits between the user's tone near 0 dB and the originals' -18 dB.
        return Double.parseDouble(volume.group(1)) > -10;
    }

    private static String run(List<String> command) {
        try {
            // stderr is merged in because ffmpeg writes the volumedetect report there. All output
            // is read before waitFor, so a full pipe cannot stall the process.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String out = new String(process.getInputStream().readAllBytes());
            return process.waitFor() == 0 ? out : "failed: " + out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The media player's play time of a source: ffprobe's, or one second for a file the recorder did not write. */
    private static int playTime(DataSource source) {
        String path = ReflectionHelpers.getField(source, "dataSource");
        File file = new File(path.replaceFirst("^file://", ""));
        // Seconds to milliseconds: 1.5 s becomes 1500.
        return file.isFile() ? (int) (duration(file.getPath()) * 1000) : 1000;
    }
}
