/*
 * Each test first has the host save an original: saveAudioOriginal or saveVideoOriginal, which
 * fetches a served seed file. It then records, with a loud tone from record, the lines the chosen
 * role reads, and asks for CompositeAudio or CompositeVideo. It checks the result's length with
 * ffprobe and, with ffmpeg's volumedetect, which half-second windows are loud. The composite call
 * depends on the saved original and the line recordings, so the save and record calls have to come
 * before it.
 */
package cn.prinorex.android.media;

import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Read-aloud and video dubbing of a three-line text (lines at 0, 1 and 2 s of the served 3 s
 * originals). roleSelect "0": the user reads lines 0 and 2, "1": line 1, "2": every line.
 */
@RunWith(RobolectricTestRunner.class)
public class DubbingTest extends MediaTestBase {

    private static boolean reads(String role, int line) {
        return "2".equals(role) || line % 2 == Integer.parseInt(role);
    }

    @Test
    public void compositeAudioJoinsRecordingsAndOriginalLinesInOrder() {
        for (String role : new String[]{"0", "2", "1"}) {
            assertTrue(awaitMap(call(jsMap("type", "saveAudioOriginal", "mp3Url", served("seed-text.mp3")))).getBoolean("success"));
            for (int line = 0; line < 3; line++) {
                if (reads(role, line)) {
                    record(line, 1.5);
                }
            }
            String result = compositeAudio(role);
            double at = 0;
            for (int line = 0; line < 3; line++) {
                // Probing 0.25 s in keeps the half-second window, 0.25 to 0.75 s, inside even a 1
                // s original line.
                assertEquals(role + ":" + line, reads(role, line), loud(result, at + 0.25));
                at += reads(role, line) ? 1.5 : 1;
            }
            assertEquals(role, at, duration(result), 0.2);
        }
        // The user reads line 1 again, longer, and joins once more.
        record(1, 2.0);
        assertEquals(4.0, duration(compositeAudio("1")), 0.2);
    }

    /** Joins the dubbing; answers the uploaded result's URL. */
    private static String compositeAudio(String role) {
        ReadableMap got = awaitMap(call(jsMap("type", "CompositeAudio", "roleSelect", role, "duration", "3", "lrcs", lines(3))));
        assertTrue(role, got.getBoolean("success"));
        assertTrue(got.getString("filePath").endsWith("end.mp3"));
        return got.getString("fullPath");
    }

    @Test
    public void compositeVideoPutsUserVoiceOverUserLines() {
        for (String role : new String[]{"2", "0", "1"}) {
            assertTrue(awaitMap(call(jsMap("type", "saveVideoOriginal", "videoUrl", served("seed-text.mp4"),
                    "bgVoiceFile", served("seed-text-bg.mp3")))).getBoolean("success"));
            for (int line = 0; line < 3; line++) {
                if (reads(role, line)) {
                    record(line, 0.8);
                }
            }
            ReadableMap got = awaitMap(call(jsMap("type", "CompositeVideo", "roleSelect", role, "lrcs", lines(3))));
            assertTrue(role, got.getBoolean("success"));
            assertTrue(got.getString("filePath").endsWith(".mp4"));
            String result = got.getString("fullPath");
            // However long the 0.8 s takes are, the video keeps the original's 3 s length and
            // streams.
            assertEquals("h264 aac", streams(result));
            assertEquals(role, 3, duration(result), 0.3);
            for (int line = 0; line < 3; line++) {
                // A window from line + 0.2 s spans 0.2 to 0.7 s of that line, inside a 0.8 s take,
                // so only the role's lines sound loud.
                assertEquals(role + ":" + line, reads(role, line), loud(result, line + 0.2));
            }
        }
    }

    @Test
    public void missingRecordingOrDownloadAnswersFailure() {
        // These names lack the seed- prefix, so the download fails and the save answers failure.
        assertFalse(awaitMap(call(jsMap("type", "saveAudioOriginal", "mp3Url", served("none.mp3")))).getBoolean("success"));
        assertFalse(awaitMap(call(jsMap("type", "saveVideoOriginal", "videoUrl", served("none.mp4"),
                "bgVoiceFile", served("seed-text-bg.mp3")))).getBoolean("success"));

        assertTrue(awaitMap(call(jsMap("type", "saveAudioOriginal", "mp3Url", served("seed-text.mp3")))).getBoolean("success"));
        record(0, 1);
        // Line 2: the recorder wrote nothing.
        awaitMap(call(jsMap("type", "startRecord", "recordindex", "2", "isTestEnglish", false)));
        call(jsMap("type", "stopRecord", "isTestEnglish", false));
        ReadableMap got = awaitMap(call(jsMap("type", "CompositeAudio", "roleSelect", "0", "duration", "3", "lrcs", lines(3))));
        assertFalse(got.getBoolean("success"));
    }
}
