/*
 * Drives the host's recording features through front-end calls. One part is the record panels, a
 * plain RecordViewFragment or a scored RecordToSTViewFragment, added under the tag "RECORD" into
 * the content view. The other is line-by-line startRecord and stopRecord with playback and
 * deletion. A panel call returns an Answer that stays pending until the test taps the panel's
 * confirm or cancel button. English takes bring back ENGINE_RESULT, and a take asked to be saved
 * becomes a voiceRecord submission in the server's data, read under the server's lock.
 */
package cn.prinorex.android.media;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import cn.prinorex.android.FailingRecorder;
import cn.prinorex.android.R;
import cn.prinorex.android.ui.dayi.fragment.RecordToSTViewFragment;
import cn.prinorex.android.ui.dayi.fragment.RecordViewFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The record panels and the recording the front end drives line by line. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest extends MediaTestBase {

    /**
     * The scoring result that English takes hand back verbatim as resultDict, both from a panel
     * and from stopRecord.
     */
    private static final String ENGINE_RESULT = "{\"result\":{\"overall\":0}}";

    private View panel(Class<?> kind) {
        // Idling lets the fragment transaction commit before the lookup. The check fails unless
        // the panel has the expected class and sits in android.R.id.content, over the host.
        idle(100);
        Fragment panel = host.getSupportFragmentManager().findFragmentByTag("RECORD");
        assertTrue(kind.isInstance(panel));
        assertEquals(android.R.id.content, panel.getId());
        return panel.requireView();
    }

    /** Starts, and after the two seconds the panel asks for, stops a recording. */
    private static void recordOnPanel(View panel) throws InterruptedException {
        panel.findViewById(R.id.iv_cydk_record_play).performClick();
        // Real time, a little over the panel's two seconds, passes between the two taps; ll_btns
        // being visible afterwards shows the take was kept.
        Thread.sleep(2100);
        panel.findViewById(R.id.iv_cydk_record_play).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_btns).getVisibility());
    }

    /** The panel stopped as a tap stops it: the play icon, and the buttons to confirm or redo. */
    private static void assertStopped(View panel) {
        // Compares the resource the play icon was created from, so a stopped panel shows the play
        // image again.
        assertEquals(R.mipmap.cydk_record_play,
                shadowOf(((ImageView) panel.findViewById(R.id.iv_cydk_record_play)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_btns).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.v_divider).getVisibility());
    }

    private static List<JSONObject> voiceRecords() {
        // Reads under the server's lock, as the other state readers do, and keeps only submissions
        // whose kind is voiceRecord.
        synchronized (server) {
            return server.data().getJSONArray("submissions").stream().map(o -> (JSONObject) o)
                    .filter(o -> "voiceRecord".equals(o.getString("kind"))).toList();
        }
    }

    @Test
    public void recordPanelsOpenOverHostAndAnswerOnConfirmAndCancel() throws Exception {
        // With isSaveRecord false the plain panel opens. Its confirm answers a path of the form
        // MP3_ plus eight digits, underscore and six digits, a score of 0, isShare false, an empty
        // resultDict, and the panel is removed.
        Answer plain = call(jsMap("type", "record", "isTestEnglish", false, "isSaveRecord", false));
        View view = panel(RecordViewFragment.class);
        recordOnPanel(view);
        view.findViewById(R.id.tv_cydk_record_true).performClick();
        ReadableMap got = awaitMap(plain);
        assertTrue(got.getString("filePath"), got.getString("filePath").matches(".*/prinorex/MP3_\\d{8}_\\d{6}\\.mp3"));
        assertEquals(0, got.getInt("score"));
        assertFalse(got.getBoolean("isShare"));
        assertEquals("", got.getString("resultDict"));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("RECORD"));

        // Cancelling answers an empty filePath and resultDict and also removes the panel.
        Answer cancelled = call(jsMap("type", "record", "isTestEnglish", false));
        panel(RecordViewFragment.class).findViewById(R.id.tv_cydk_record_cancle).performClick();
        got = awaitMap(cancelled);
        assertEquals("", got.getString("filePath"));
        assertEquals("", got.getString("resultDict"));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("RECORD"));

        // isTestEnglish true opens the scored panel, and isSaveRecord with the model and content
        // ids asks the host to keep this take.
        Answer scored = call(jsMap("type", "record", "isTestEnglish", true, "ageGroup", "2", "TestType", "1",
                "testString", "Good morning", "isSaveRecord", true, "modelId", "m1", "contentId", "k1", "contentName", "Good morning"));
        view = panel(RecordToSTViewFragment.class);
        recordOnPanel(view);
        view.findViewById(R.id.tv_cydk_record_true).performClick();
        got = awaitMap(scored);
        assertTrue(got.getString("filePath"), new File(got.getString("filePath")).isFile());
        assertEquals(0, got.getInt("score"));
        assertEquals(ENGINE_RESULT, got.getString("resultDict"));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("RECORD"));
        // only the take of the panel asked to save it is kept, with its file and the front end's ids
        waitFor("the voice record", () -> !voiceRecords().isEmpty());
        assertEquals(1, voiceRecords().size());
        JSONObject saved = voiceRecords().get(0);
        assertEquals(List.of("s1", "m1", "k1", "Good morning"), Arrays.asList(saved.getString("user"), saved.getString("modelId"),
                saved.getString("contentId"), saved.getString("contentName")));
        try (InputStream in = new URL(saved.getString("resourcePath")).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(got.getString("filePath"))), in.readAllBytes());
        }
    }

    /** A call made while the panel waits gets its own answer, and the panel's answer still goes to its caller. */
    @Test
    public void recordAnswerReachesItsCallerAfterAnotherCall() {
        Answer record = call(jsMap("type", "record", "isTestEnglish", false));
        View view = panel(RecordViewFragment.class);
        // The other call's photo is not base64, so it answers failure at once while the record
        // answer is still pending.
        assertFalse(awaitMap(call(jsMap("type", "uploadImage", "id", "e1", "reportId", "r1", "classId", "c1",
                "writingContent", "", "photos", strings("not base64!"), "answers", strings()))).getBoolean("success"));
        view.findViewById(R.id.tv_cydk_record_cancle).performClick();
        // The cancel still resolves the first Answer, not the later call's.
        assertEquals("", awaitMap(record).getString("filePath"));
    }

    @Test
    public void lineRecordingIsConvertedPlayedAndDeleted() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // Without the permission startRecord answers isEnableRecord false. requestRecord then has
        // the host ask the system for RECORD_AUDIO, and granting it lets the next recording
        // proceed.
        ReadableMap refused = awaitMap(call(jsMap("type", "startRecord", "recordindex", "0", "isTestEnglish", false)));
        assertFalse(refused.getBoolean("isEnableRecord"));
        intentModule().routeLocation(jsMap("type", "requestRecord"));
        assertTrue(Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // The recorder writes index.wav under prinorex, and the host converts it to index.mp3 of
        // the same 1.5 s length.
        String wav = record(0, 1.5);
        assertEquals(new File(sd, "prinorex/0.wav").getPath(), wav);
        String mp3 = new File(sd, "prinorex/0.mp3").getPath();
        assertEquals("mp3", streams(mp3));
        assertEquals(1.5, duration(mp3), 0.1);

        assertTrue(awaitMap(call(jsMap("type", "listeningRecord", "index", "0"))).getBoolean("playRecordEnd"));
        Thread.sleep(1000); // the host takes a second end of playback within a second for the same one
        assertTrue(awaitMap(call(jsMap("type", "playRecord", "path", mp3))).getBoolean("playRecordEnd"));
        // After stoplisteningRecord the pending listening answer never arrives, even after three
        // seconds of idling.
        Answer stopped = call(jsMap("type", "listeningRecord", "index", "0"));
        intentModule().routeLocation(jsMap("type", "stoplisteningRecord"));
        idle(3000);
        assertTrue(stopped.got.isEmpty());

        awaitMap(call(jsMap("type", "startRecord", "recordindex", "1", "isTestEnglish", true, "ageGroup", "2",
                "TestType", "0", "testString", "apple")));
        // An English line's stopRecord answers stopRecord true with the engine result, and leaves
        // the wav of index 1 in place.
        ReadableMap scored = awaitMap(call(jsMap("type", "stopRecord", "isTestEnglish", true)));
        assertTrue(scored.getBoolean("stopRecord"));
        assertEquals(ENGINE_RESULT, scored.getString("resultDict"));
        assertTrue(new File(sd, "prinorex/1.wav").isFile());

        intentModule().routeLocation(jsMap("type", "deleteRecord"));
        // deleteRecord removes the whole prinorex folder, not one take.
        assertFalse(new File(sd, "prinorex").exists());
    }

    @Test
    @Config(shadows = FailingRecorder.class)
    public void panelsRecordAfterAFailedStartStopAtTwoMinutesAndLeaveNoTimerRunning() throws Exception {
        // threadCrashes gathers exceptions thrown on other threads; the empty list shows that no
        // timer or player thread failed during the whole run.
        assertEquals(List.of(), threadCrashes(() -> {
            // The single failure is spent on the plain panel's first tap, so the English panel
            // records on its first tap.
            FailingRecorder.failures = 1;
            for (boolean english : new boolean[]{false, true}) {
                call(jsMap("type", "record", "isTestEnglish", english, "ageGroup", "2", "TestType", "1", "testString", "Good morning"));
                View view = panel(english ? RecordToSTViewFragment.class : RecordViewFragment.class);
                if (!english) { // the plain panel's recorder fails to start; the next tap records
                    view.findViewById(R.id.iv_cydk_record_play).performClick();
                }
                view.findViewById(R.id.iv_cydk_record_play).performClick();
                assertEquals("0秒", text(view, R.id.tv_cydk_kaishiluyin));
                // twoMinutes advances to the panel's limit, where it must stop itself exactly as a
                // tap would.
                twoMinutes();
                assertStopped(view);
                for (int i = 0; i < 2; i++) { // the take played to its end, twice
                    view.findViewById(R.id.iv_cydk_record_play).performClick();
                    // Each 125 s of idling is longer than the two-minute take, so each play
                    // reaches its end.
                    idle(125_000);
                }
                view.findViewById(R.id.tv_cydk_record_cancle).performClick();
                // Lets the cancelled panel go before the next pass opens another.
                idle(100);
            }
        }));
    }
}
