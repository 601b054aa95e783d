/*
 * Drives the ask screen and the question detail end to end. Each attachment kind is fed in through
 * the picker, camera or recorder result the screen waits for, and each send is checked against
 * what the server stored. attach taps the grid's "+" and one choice of the select dialog. capture
 * acts as the camera app for the request the screen started. publish sends the question and
 * returns the one the server holds first. The detail tests cover a student reply, like and more
 * view, a teacher reply, and a reply typed after buying access on a detail that did not load.
 */
package cn.prinorex.android.dayi;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import cn.prinorex.android.FailingRecorder;
import cn.prinorex.android.R;
import cn.prinorex.android.ui.dayi.NetAnswerView;
import cn.prinorex.android.ui.dayi.activity.DYContentActivity;
import cn.prinorex.android.ui.dayi.activity.DyPutQuestionActivity;
import cn.prinorex.android.ui.dayi.fragment.CYDKRecordDialogFragment;
import cn.prinorex.android.ui.dayi.fragment.CYDKSelectDialogFragment;
import cn.prinorex.android.ui.dayi.fragment.CommentMoreFragment;
import cn.prinorex.android.ui.dayi.fragment.DYPayMoneyDialogFragment;
import cn.prinorex.android.ui.dayi.fragment.DYPublishSuccessDialogFragment;
import cn.prinorex.android.ui.dayi.fragment.SendDialogFragment;
import cn.prinorex.android.ui.dayi_tea.RNTeacherNetAnswerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a question, and a question's detail with its replies, as student and as teacher. */
public class DayiScreenTest extends DayiTestBase {

    /**
     * One more question on top of the seeded three, so the student feed holds more than 3 rows.
     */
    @BeforeClass
    public static void seedUnanswered() {
        addQuestions(1);
    }

    /**
     * Opens the ask screen from the feed's ask button; the caller logs in first.
     */
    private DyPutQuestionActivity askScreen() {
        NetAnswerView feed = rnView("RNNetAnswerView");
        feed.findViewById(R.id.iv_put_question).performClick();
        return next(host, DyPutQuestionActivity.class);
    }

    /** "+" in the picture grid, then one choice of the select dialog. */
    private static void attach(DyPutQuestionActivity ask, int choice) {
        RecyclerView pictures = ask.findViewById(R.id.image_list);
        // The grid's last row is the "+" cell, after any pictures already added.
        row(pictures, count(pictures) - 1, R.id.iv_add).performClick();
        click(shown(ask, CYDKSelectDialogFragment.class), choice);
    }

    /** The camera app: writes its file where the request asked and answers OK. */
    private static File capture(Activity ask, Bitmap frame) throws Exception {
        // The screen's camera intent carries the output URI; the file goes to the matching path
        // under external storage, with the leading /external/ segment dropped.
        Intent request = shadowOf(ask).getNextStartedActivity();
        Uri uri = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(Environment.getExternalStorageDirectory(), uri.getPath().replaceFirst("^/external/", ""));
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // With a frame registered, the retriever can give the video a cover; without one, cover
        // extraction gets nothing.
        if (frame != null) {
            ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, frame);
        }
        // No data Intent: a camera that writes to EXTRA_OUTPUT returns only RESULT_OK.
        shadowOf(ask).receiveResult(request, Activity.RESULT_OK, null);
        return file;
    }

    /** Sends the question, closes the publish dialog, and gives the question the server keeps. */
    private static JSONObject publish(DyPutQuestionActivity ask, String text) {
        ((EditText) ask.findViewById(R.id.edt_context)).setText(text);
        ask.findViewById(R.id.tv_comment).performClick();
        // Closing the publish dialog must also close the ask screen.
        click(shown(ask, DYPublishSuccessDialogFragment.class), R.id.iv_dy_delete);
        assertTrue(ask.isFinishing());
        synchronized (server) {
            // The newest question is taken from the array's first slot.
            return server.data().getJSONArray("questions").getJSONObject(0);
        }
    }

    @Test
    public void askSendsTextPicturesVideoOrVoiceEachWithItsRequest() throws Exception {
        login("STUDENT");
        buyQa();
        JSONObject text = publish(askScreen(), "只有文字");
        assertEquals("只有文字", text.getString("name"));
        // Text alone sends no file type.
        assertNull(text.get("filetype"));

        DyPutQuestionActivity ask = askScreen();
        attach(ask, R.id.tv_tuku);
        // The album pick is answered with two files through ClipData, as a multi-select picker
        // returns them.
        Intent pick = shadowOf(ask).getNextStartedActivity();
        File a = new File(ask.getCacheDir(), "a.jpg"), b = new File(ask.getCacheDir(), "b.jpg");
        Files.write(a.toPath(), new byte[]{1});
        Files.write(b.toPath(), new byte[]{2});
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, picked);
        RecyclerView pictures = ask.findViewById(R.id.image_list);
        // Two pictures plus the "+" cell make 3 rows; the camera picture makes 4.
        waitFor("album pictures", () -> count(pictures) == 3);
        attach(ask, R.id.tv_paizhao);
        capture(ask, null);
        waitFor("camera picture", () -> count(pictures) == 4);
        JSONObject pics = publish(ask, "三张图");
        assertEquals("picture", pics.getString("filetype"));
        // Three pictures in all: two from the album and one from the camera.
        assertEquals(3, pics.getJSONArray("pictures").size());

        // As on a phone, DCIM lies on the external storage that the file provider shares.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Video capture needs DCIM under external storage, set just above, or the shared file
        // cannot be written.
        ask = askScreen();
        attach(ask, R.id.tv_shipin);
        // An 8 by 8 frame gives the video a cover path.
        capture(ask, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        JSONObject video = publish(ask, "");
        assertEquals("video", video.getString("filetype"));
        assertNotNull(video.getString("videoCoverPath"));

        ask = askScreen();
        attach(ask, R.id.tv_yuyin);
        // Waits for the recorder dialog to show before its views are used.
        idle(200);
        CYDKRecordDialogFragment recorder = shown(ask, CYDKRecordDialogFragment.class);
        // The first tap starts recording; the clip's file is then filled with 3 bytes through the
        // private FileName field, so the clip exists when it is sent.
        click(recorder, R.id.iv_cydk_record_play);
        Field fileName = CYDKRecordDialogFragment.class.getDeclaredField("FileName");
        fileName.setAccessible(true);
        Files.write(new File((String) fileName.get(recorder)).toPath(), new byte[]{1, 2, 3}); // the recorder's file
        Thread.sleep(2100); // a clip takes at least 2 s
        // The second tap stops recording, and the confirm button hands the clip to the ask screen;
        // the server later holds a voiceTime of 3.
        click(recorder, R.id.iv_cydk_record_play);
        click(recorder, R.id.tv_cydk_record_true);
        JSONObject voice = publish(ask, "听听");
        assertEquals("voice", voice.getString("filetype"));
        assertEquals(3, voice.getIntValue("voiceTime"));

        ask = askScreen();
        // Back closes a fresh ask screen without sending.
        ask.findViewById(R.id.iv_back).performClick();
        assertTrue(ask.isFinishing());
    }

    /** The recorder's video gives no frame for a cover: the question goes out with an empty one. */
    @Test
    public void videoWithoutAFrameIsSentAsVideo() throws Exception {
        login("STUDENT");
        buyQa();
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        DyPutQuestionActivity ask = askScreen();
        attach(ask, R.id.tv_shipin);
        // No frame is registered, so no cover comes back, yet the file type is still video.
        capture(ask, null);
        assertEquals("video", publish(ask, "").getString("filetype"));
    }

    /** The detail did not load (no package yet); the user buys one and replies. */
    @Test
    public void replySentBeforeTheDetailLoadedGoesToItsQuestion() {
        login("PARENT");
        NetAnswerView feed = rnView("RNNetAnswerView");
        RecyclerView list = feed.findViewById(R.id.swipe_target);
        waitFor("feed", () -> positionOf(list, "q3") >= 0);
        // q3's detail opens with the pay dialog because this parent has no package; paying starts
        // the purchase screen.
        row(list, positionOf(list, "q3"), R.id.ll_list_item).performClick();
        DYContentActivity detail = next(host, DYContentActivity.class);
        click(shown(detail, DYPayMoneyDialogFragment.class), R.id.tv_pay);
        // Access is bought while the detail stays unloaded; the reply must still go to q3.
        buyQa();
        type(detail, R.id.tv_content, "买好了");
        detail.findViewById(R.id.tv_send).performClick();
        RecyclerView replies = detail.findViewById(R.id.swipe_target);
        // Two rows: q3 itself and the new reply, which is the first in its evals.
        waitFor("reply", () -> count(replies) == 2);
        assertEquals("买好了", record("questions", "q3").getJSONArray("evals").getJSONObject(0).getString("content"));
    }

    @Test
    @Config(shadows = FailingRecorder.class)
    public void voiceClipRecordsAfterAFailedStartStopsAtTwoMinutesAndLeavesNoTimerRunning() throws Exception {
        // threadCrashes gathers what any thread throws while the block runs; an empty list means
        // none did.
        assertEquals(List.of(), threadCrashes(() -> {
            // The first recorder start fails, so the second tap has to start a fresh recording
            // from 0 seconds.
            FailingRecorder.failures = 1;
            DyPutQuestionActivity ask = askScreen();
            attach(ask, R.id.tv_yuyin);
            idle(200);
            CYDKRecordDialogFragment recorder = shown(ask, CYDKRecordDialogFragment.class);
            click(recorder, R.id.iv_cydk_record_play); // the recorder fails to start
            click(recorder, R.id.iv_cydk_record_play);
            assertEquals("0秒", text(recorder.requireView(), R.id.tv_cydk_kaishiluyin));
            // At the two-minute limit recording stops on its own: the button shows play again, and
            // the action buttons appear.
            twoMinutes();
            assertEquals(R.mipmap.cydk_record_play,
                    shadowOf(((ImageView) recorder.requireView().findViewById(R.id.iv_cydk_record_play)).getDrawable()).getCreatedFromResId());
            assertEquals(View.VISIBLE, recorder.requireView().findViewById(R.id.ll_btns).getVisibility());
            for (int i = 0; i < 2; i++) { // the clip played to its end, twice
                click(recorder, R.id.iv_cydk_record_play);
                idle(5000);
            }
            // Recording again, then a fresh start and another timeout.
            click(recorder, R.id.tv_cydk_record_again);
            click(recorder, R.id.iv_cydk_record_play);
            twoMinutes(); // this stop drops the handler that an earlier play's timer posts to
        }));
    }

    @Test
    public void studentDetailShowsRepliesTakesReplyLikeAndMore() {
        login("STUDENT");
        buyQa();
        NetAnswerView feed = rnView("RNNetAnswerView");
        RecyclerView list = feed.findViewById(R.id.swipe_target);
        waitFor("feed", () -> count(list) > 3);
        row(list, positionOf(list, "q1"), R.id.ll_list_item).performClick();
        DYContentActivity detail = next(host, DYContentActivity.class);
        RecyclerView replies = detail.findViewById(R.id.swipe_target);
        // Three rows: the question with its place 北京, then its two replies.
        waitFor("detail", () -> count(replies) == 3);
        assertEquals("这道应用题怎么列式？", text(row(replies, 0, R.id.tv_dayi_content)));
        assertEquals("北京", text(row(replies, 0, R.id.tv_dayi_address)));
        assertEquals("先求出每天读的页数，再乘以天数。", text(row(replies, 1, R.id.tv_dayi_content)));

        TextView input = detail.findViewById(R.id.tv_content);
        input.setText("明白了");
        detail.findViewById(R.id.tv_send).performClick();
        // The sent reply becomes the fourth row, the input is cleared, and the server credits it
        // to s1 as q1's third reply.
        waitFor("reply", () -> count(replies) == 4);
        assertEquals("明白了", text(row(replies, 3, R.id.tv_dayi_content)));
        assertEquals("", input.getText().toString());
        assertEquals("s1", record("questions", "q1").getJSONArray("evals").getJSONObject(2).getString("user"));

        likeTwice(replies, 0, R.id.tv_dy_goods);

        // The more view's bottom bar opens the send dialog; a draft typed there and then dismissed
        // comes back into the more view's input.
        row(replies, 1, R.id.tv_comment_more).performClick();
        CommentMoreFragment more = shown(detail, CommentMoreFragment.class);
        click(more, R.id.rl_btns);
        SendDialogFragment send = shown(detail, SendDialogFragment.class);
        ((EditText) send.requireView().findViewById(R.id.edt_context)).setText("还有一步");
        click(send, R.id.v_dismiss);
        idle(200); // closed within 100 ms: the input's delayed keyboard call runs after it
        assertEquals("还有一步", text(more.requireView().findViewById(R.id.tv_content)));
        click(more, R.id.back);
        // Back removes the more view from the detail.
        assertFalse(more.isAdded());
    }

    @Test
    public void teacherRepliesOnTheTeacherEndpoint() {
        RNTeacherNetAnswerView teacher = teacherFeed();
        RecyclerView list = teacher.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = teacher.findViewById(R.id.swipeToLoadLayout);
        // Waiting first for the answered tab lets the switch to the waiting tab be judged by the
        // spinner and by x0 appearing.
        waitFor("answered", () -> count(list) > 0 && !swipe.isRefreshing());
        teacher.findViewById(R.id.rb_weihuifu).performClick();
        waitFor("waiting", () -> !swipe.isRefreshing() && positionOf(list, "x0") >= 0);
        row(list, positionOf(list, "x0"), R.id.ll_list_item).performClick();
        DYContentActivity detail = next(host, DYContentActivity.class);
        RecyclerView replies = detail.findViewById(R.id.swipe_target);
        waitFor("detail", () -> count(replies) == 1);
        ((TextView) detail.findViewById(R.id.tv_content)).setText("先画图");
        detail.findViewById(R.id.tv_send).performClick();
        waitFor("reply", () -> count(replies) == 2);
        // A teacher reply sets x0's status to 1 and stores t1 as the reply's author.
        assertEquals(1, record("questions", "x0").getIntValue("status"));
        assertEquals("t1", record("questions", "x0").getJSONArray("evals").getJSONObject(0).getString("user"));
    }
}
