package cn.prinorex.android.media;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.prinorex.android.MainActivity;
import cn.prinorex.android.RNMainActivity;
import cn.prinorex.android.ServerTestBase;

import static android.os.Looper.getMainLooper;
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
    protected ActivityController<RNMainActivity> controller;
    protected RNMainActivity host;
    protected File sd;

    @Before
    public void startHost() {
        // Activities of earlier test classes in this sandbox stay registered on the default bus.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(playTime(source), 0));
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        controller = Robolectric.buildActivity(RNMainActivity.class, next).setup();
        host = controller.get();
        intentModule().routeLocation(jsMap("type", "init"));
        saveCookie("SESSION=student-1", "s1", "STUDENT");
        sd = Environment.getExternalStorageDirectory();
    }

    @After
    public void closeHost() {
        controller.pause().stop().destroy();
    }

    /** A JS callback: keeps what native code answers (the second argument; the first is the error). */
    protected static final class Answer implements Callback {
        final List<Object> got = new CopyOnWriteArrayList<>();

        @Override
        public void invoke(Object... args) {
            got.add(args[1]);
        }
    }

    /** The front end's routeLocationCallBack. */
    protected static Answer call(WritableMap map) {
        Answer answer = new Answer();
        intentModule().routeLocationCallBack(map, answer);
        return answer;
    }

    /** Waits for the one answer. */
    protected static Object await(Answer answer) {
        waitFor(() -> !answer.got.isEmpty());
        idle(200);
        assertEquals(1, answer.got.size());
        return answer.got.get(0);
    }

    protected static ReadableMap awaitMap(Answer answer) {
        return (ReadableMap) await(answer);
    }

    /** Runs the main looper (its clock five times as fast as the wall clock) until done, up to 60 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A JS object: key, value, ... (strings, booleans, arrays). */
    protected static WritableMap js(Object... pairs) {
        WritableMap map = Arguments.createMap();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof ReadableArray) {
                map.putArray(key, (ReadableArray) value);
            } else {
                map.putString(key, (String) value);
            }
        }
        return map;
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
            array.pushMap(js("lcrTime", String.valueOf(i), "duration", "1"));
        }
        return array;
    }

    /** A file the backend replacement serves (names starting "seed-" are made on first fetch). */
    protected static String served(String name) {
        return server.baseUrl().replace("/api-web/", "/files/") + name;
    }

    /**
     * Records line index as the front end does (startRecord, then stopRecord); the tone of the given
     * length is what the microphone heard, put where the recorder writes.
     */
    protected static String record(int index, double seconds) {
        ReadableMap started = awaitMap(call(js("type", "startRecord", "recordindex", String.valueOf(index), "isTestEnglish", false)));
        String path = started.getString("recordFilePath");
        tone(path, seconds);
        awaitMap(call(js("type", "stopRecord", "isTestEnglish", false)));
        return path;
    }

    protected static void tone(String path, double seconds) {
        ffmpeg("-f", "lavfi", "-i", "aevalsrc=sin(660*2*PI*t):s=16000:d=" + seconds, path);
    }

    protected static void ffmpeg(String... args) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-nostdin", "-y"));
        command.addAll(Arrays.asList(args));
        assertEquals(command.toString(), "", run(command));
    }

    /** Play time in seconds of a file or URL, read by ffprobe. */
    protected static double duration(String source) {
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
        String out = run(Arrays.asList("ffmpeg", "-nostdin", "-ss", String.valueOf(from), "-t", "0.5", "-i", source,
                "-af", "volumedetect", "-f", "null", "-"));
        Matcher volume = Pattern.compile("max_volume: (\\S+) dB").matcher(out);
        assertTrue(out, volume.find());
        return Double.parseDouble(volume.group(1)) > -10;
    }

    private static String run(List<String> command) {
        try {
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
        return file.isFile() ? (int) (duration(file.getPath()) * 1000) : 1000;
    }
}
