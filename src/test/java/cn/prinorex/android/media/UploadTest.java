/*
 * Drives the app's JS bridge for recording uploads, photo uploads and the writing-photo screen
 * under Robolectric, and checks both the answer handed back to JS and what the test server stored.
 * Each request is built with jsMap, sent through call() and awaited. Test pictures are made with
 * ffmpeg in the app cache. The TakePhoto tests play the Android result round trip by hand: the
 * host starts WritingPhotoActivity for a result, the test opens it, picks a gallery picture,
 * submits, and hands the screen's result code and intent back to the host, which then completes
 * the pending Answer.
 */
package cn.prinorex.android.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import cn.prinorex.android.R;
import cn.prinorex.android.ui.mine.writing.WritingPhotoActivity;
import cn.prinorex.android.ui.self.GradeSelectDialogFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploads of recordings and photos, and the writing screen the front end opens for photo answers. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends MediaTestBase {

    /**
     * Renders one 16x16 single-colour frame with ffmpeg's lavfi source into the app cache. The
     * output format follows the file extension, so "answer.png" gives a PNG.
     */
    private File picture(String name) {
        File file = new File(app.getCacheDir(), name);
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=16x16", "-frames:v", "1", file.getPath());
        return file;
    }

    /**
     * Reads under the server lock so a request being handled cannot change the array mid-read. The
     * second upload below expects its own entry at index 0, so the server must keep the newest
     * submission first.
     */
    private JSONObject lastSubmission() {
        synchronized (server) {
            return server.data().getJSONArray("submissions").getJSONObject(0);
        }
    }

    @Test
    public void uploadFileSendsRecordingAsMp3AndFailsWithoutSession() {
        // The assertions below expect the first argument to appear in the uploaded name
        // ("...3.mp3") and the second to be the length in seconds.
        String wav = record(3, 1.0);
        ReadableMap got = awaitMap(call(jsMap("type", "uploadFile", "path", wav)));
        assertTrue(got.getBoolean("success"));
        assertTrue(got.getString("filePath"), got.getString("filePath").endsWith("3.mp3"));
        // The stored stream must be mp3, so the WAV is transcoded, not just renamed.
        assertEquals("mp3", streams(got.getString("fullPath")));
        // Transcoding must keep the length to within 0.1 s.
        assertEquals(1.0, duration(got.getString("fullPath")), 0.1);

        // Overwriting the saved cookie leaves no session, so the same upload must now report
        // failure.
        saveCookie("", "", "");
        assertFalse(awaitMap(call(jsMap("type", "uploadFile", "path", wav))).getBoolean("success"));
    }

    /** The recorder wrote nothing (the device's part): JS still gets its stop answer, and the upload fails. */
    @Test
    public void missingRecordingStillAnswersStopAndFailsUpload() {
        // The recorder writes nothing in the test, so this path stays empty. The stop still has to
        // answer true, and uploading the absent file must fail.
        String path = awaitMap(call(jsMap("type", "startRecord", "recordindex", "5", "isTestEnglish", false))).getString("recordFilePath");
        assertTrue(awaitMap(call(jsMap("type", "stopRecord", "isTestEnglish", false))).getBoolean("stopRecord"));
        assertFalse(awaitMap(call(jsMap("type", "uploadFile", "path", path))).getBoolean("success"));
    }

    @Test
    public void uploadImageGoesToTestPaperWithClassIdElseToClassWork() throws Exception {
        // Photos travel as Base64 text, as the front end sends them.
        String photo = Base64.getEncoder().encodeToString(Files.readAllBytes(picture("answer.png").toPath()));
        // With a classId the upload is treated as a test paper. Successful answers come back as a
        // JSON string, so they are parsed rather than read as a map.
        JSONObject paper = JSON.parseObject((String) await(call(jsMap("type", "uploadImage", "id", "e1", "reportId", "r1",
                "classId", "c1", "writingContent", "作文", "photos", strings(photo, photo), "answers", strings("A", "C", "B", "A")))));
        assertTrue(paper.getBooleanValue("success"));
        assertEquals(75, paper.getJSONObject("rows").getIntValue("score"));
        // The stored entry records the kind and the class, plus one file per photo sent: two
        // photos give two files.
        JSONObject stored = lastSubmission();
        assertEquals("testPaper", stored.getString("kind"));
        assertEquals("c1", stored.getString("classId"));
        assertEquals(2, stored.getJSONArray("files").size());

        // Without a classId the same call is stored as class work, keyed by its id under workId.
        JSONObject work = JSON.parseObject((String) await(call(jsMap("type", "uploadImage", "id", "k1", "reportId", "r2",
                "writingContent", "作文", "photos", strings(photo), "answers", strings("B")))));
        assertTrue(work.getBooleanValue("success"));
        stored = lastSubmission();
        assertEquals("classWork", stored.getString("kind"));
        assertEquals("k1", stored.getString("workId"));
        assertEquals(1, stored.getJSONArray("files").size());

        // A single photo that is not Base64 fails the whole upload. The failure comes back as a
        // map, unlike the JSON strings above.
        ReadableMap bad = awaitMap(call(jsMap("type", "uploadImage", "id", "e1", "reportId", "r1", "classId", "c1",
                "writingContent", "", "photos", strings("not base64!"), "answers", strings())));
        assertFalse(bad.getBoolean("success"));
    }

    /** The writing screen the host opened for the given request, as Android opens it. */
    private WritingPhotoActivity openWritingScreen(ShadowActivity.IntentForResult started, int requestCode) {
        // The request code tells the enter types apart: processWriting uses 1 and testWriting uses
        // 2.
        assertEquals(requestCode, started.requestCode);
        return open(WritingPhotoActivity.class, started.intent);
    }

    /** Add cell, "从相册选择", and the gallery's picture (the device's part). */
    private void pickPhoto(WritingPhotoActivity screen) {
        // The add cell is the grid's last child. The idles let the grid lay out and the choice
        // dialog appear.
        RecyclerView grid = screen.findViewById(R.id.image_list);
        idle(100);
        // Index childCount - 1 is the add cell, even after photos have been added.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_add).performClick();
        idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Answers the gallery intent with a file Uri of a freshly made picture, as the gallery app
        // would.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("gallery.png"))));
        // Two items means the picked photo plus the add cell, which stays at the end.
        waitFor("the picked photo", () -> grid.getAdapter().getItemCount() == 2);
    }

    /** Submits the screen and hands its result back to the host, as Android does. */
    private void submit(WritingPhotoActivity screen, ShadowActivity.IntentForResult started) {
        screen.findViewById(R.id.tv_submit).performClick();
        // Submitting is asynchronous, so the result is read only after the screen starts
        // finishing.
        waitFor("the screen to close", screen::isFinishing);
        // Robolectric does not pass results between activities, so the screen's result is
        // delivered to the host against the original request.
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Ends the finished screen's lifecycle as Android would.
        controller(screen).pause().stop().destroy();
    }

    @Test
    public void processWritingUploadsFromWritingScreenAndAnswersServerJson() {
        // Each class entry needs an id and a display name. The screen lists these for selection.
        WritableArray classes = Arguments.createArray();
        classes.pushMap(jsMap("id", "c1", "name", "三年级一班"));
        // The answer completes only after the screen's result comes back, so it is kept and
        // awaited after submit.
        Answer answer = call(jsMap("type", "TakePhoto", "enterType", "processWriting", "id", "sub1", "reportId", "rep1",
                "classes", classes));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        WritingPhotoActivity screen = openWritingScreen(started, 1);

        // The class row opens GradeSelectDialogFragment. Item 0 is the only class passed, and the
        // row then shows its name followed by " >".
        screen.findViewById(R.id.rl_select_class).performClick();
        idle(100);
        GradeSelectDialogFragment grades = (GradeSelectDialogFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GradeSelectDialogFragment).findFirst().get();
        ((ListView) grades.requireView().findViewById(R.id.grade_list)).performItemClick(null, 0, 0);
        assertEquals("三年级一班 >", ((TextView) screen.findViewById(R.id.tv_class_name)).getText().toString());
        pickPhoto(screen);
        ((EditText) screen.findViewById(R.id.edt_writing_context)).setText("我的周末");
        submit(screen, started);

        JSONObject got = JSON.parseObject((String) await(answer));
        assertTrue(got.getBooleanValue("success"));
        JSONObject writing;
        synchronized (server) {
            writing = server.data().getJSONArray("writings").getJSONObject(0);
        }
        // The id the server returns in rows must be the id of the writing it stored.
        assertEquals(got.getJSONObject("rows").getString("id"), writing.getString("id"));
        assertEquals("sub1", writing.getString("subjectId"));
        assertEquals("c1", writing.getString("classId"));
        assertEquals("我的周末", writing.getString("studentAnswer"));
        // One photo was picked, so one answer picture is stored.
        assertEquals(1, writing.getJSONArray("answerPictures").size());
    }

    @Test
    public void testWritingReturnsPickedPhotosAsBase64() throws Exception {
        // testWriting uploads nothing. It opens with request code 2, and the class row is hidden.
        Answer answer = call(jsMap("type", "TakePhoto", "enterType", "testWriting"));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        WritingPhotoActivity screen = openWritingScreen(started, 2);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_select_class).getVisibility());
        pickPhoto(screen);
        submit(screen, started);

        ReadableArray photos = (ReadableArray) await(answer);
        assertEquals(1, photos.size());
        // The picked photo is compressed into luban_disk_cache. Exactly one file must exist, and
        // the returned Base64 must decode to its bytes, so JS gets the compressed picture.
        File[] compressed = new File(app.getCacheDir(), "luban_disk_cache").listFiles();
        assertEquals(1, compressed.length);
        assertArrayEquals(Files.readAllBytes(compressed[0].toPath()), Base64.getDecoder().decode(photos.getString(0)));
    }
}
