/*
 * Checks that gated calls without a package raise the pay dialog, that blank input is refused with
 * a toast and nothing stored, that a video jump without a path closes its screen, and that a
 * failed list request shows the load-fail view. studentFeed fills the feed and list fields without
 * buying access, so the feed's gated calls are refused. The role switches between student and
 * teacher to reach a loaded detail and then act on it without a package.
 */
package cn.prinorex.android.dayi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.prinorex.android.Constant;
import cn.prinorex.android.R;
import cn.prinorex.android.data.event.JumpDayiEventMessage;
import cn.prinorex.android.ui.dayi.NetAnswerView;
import cn.prinorex.android.ui.dayi.activity.DYContentActivity;
import cn.prinorex.android.ui.dayi.activity.DYPayMoneyActivity;
import cn.prinorex.android.ui.dayi.activity.DYVideoActivity;
import cn.prinorex.android.ui.dayi.activity.DyPutQuestionActivity;
import cn.prinorex.android.ui.dayi.activity.MyDYquestionActivity;
import cn.prinorex.android.ui.dayi.fragment.DYPayMoneyDialogFragment;
import cn.prinorex.android.ui.dayi.fragment.DYPublishSuccessDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the jobs rest on: the paid-package check (9005), refused input, missing media, failed requests. */
public class DayiRulesTest extends DayiTestBase {

    private NetAnswerView feed;
    private RecyclerView list;

    private void studentFeed() {
        login("STUDENT");
        feed = rnView("RNNetAnswerView");
        list = feed.findViewById(R.id.swipe_target);
        // Without a package the feed still loads its 3 seeded questions.
        waitFor("feed", () -> count(list) == 3);
    }

    /**
     * Taps a feed button and returns the screen it started.
     */
    private <A extends FragmentActivity> A fromFeed(int button, Class<A> screen) {
        feed.findViewById(button).performClick();
        return next(host, screen);
    }

    private static void cancelPayDialog(FragmentActivity screen) {
        click(shown(screen, DYPayMoneyDialogFragment.class), R.id.tv_cancel);
    }

    @Test
    public void eachGatedCallWithoutPackageShowsThePayDialog() {
        studentFeed();
        // The feed's like: cancelling the dialog leaves the feed open.
        row(list, 0, R.id.ll_goods).performClick();
        cancelPayDialog(host);
        assertFalse(host.isFinishing());

        row(list, 0, R.id.ll_list_item).performClick();
        // The detail and my questions check the package on open, and cancelling closes them; the
        // ask screen checks on send, and paying from it starts the purchase screen while it stays
        // open.
        DYContentActivity detail = next(host, DYContentActivity.class);
        cancelPayDialog(detail);
        assertTrue(detail.isFinishing());

        MyDYquestionActivity mine = fromFeed(R.id.iv_my_question, MyDYquestionActivity.class);
        cancelPayDialog(mine);
        assertTrue(mine.isFinishing());

        DyPutQuestionActivity ask = fromFeed(R.id.iv_put_question, DyPutQuestionActivity.class);
        ((EditText) ask.findViewById(R.id.edt_context)).setText("能问吗？");
        ask.findViewById(R.id.tv_comment).performClick();
        click(shown(ask, DYPayMoneyDialogFragment.class), R.id.tv_pay);
        assertEquals(DYPayMoneyActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ask.isFinishing());

        // A detail the teacher opened, then the student's session: reply and like are gated too.
        login("TEACHER");
        row(list, 0, R.id.ll_list_item).performClick();
        DYContentActivity opened = next(host, DYContentActivity.class);
        RecyclerView replies = opened.findViewById(R.id.swipe_target);
        // One row: q3 itself, with no replies yet.
        waitFor("detail", () -> count(replies) == 1);
        login("STUDENT");
        ((TextView) opened.findViewById(R.id.tv_content)).setText("谢谢");
        opened.findViewById(R.id.tv_send).performClick();
        // Both the reply and the like raise the pay dialog; nothing reaches the server, so q3
        // keeps no replies.
        shown(opened, DYPayMoneyDialogFragment.class).dismiss();
        row(replies, 0, R.id.tv_dy_goods).performClick();
        shown(opened, DYPayMoneyDialogFragment.class).dismiss();
        assertEquals(0, record("questions", "q3").getJSONArray("evals").size());
    }

    @Test
    public void emptyQuestionAndEmptyReplyAreRefused() {
        studentFeed();
        DyPutQuestionActivity ask = fromFeed(R.id.iv_put_question, DyPutQuestionActivity.class);
        // An empty question is stopped before the publish dialog and before the package check, as
        // neither dialog may show.
        ask.findViewById(R.id.tv_comment).performClick();
        expectToast("请输入问题描述。");
        assertTrue(ask.getSupportFragmentManager().getFragments().stream().noneMatch(
                f -> f instanceof DYPublishSuccessDialogFragment || f instanceof DYPayMoneyDialogFragment));

        login("TEACHER");
        // The third row's detail has 3 rows: the question and its 2 replies.
        row(list, 2, R.id.ll_list_item).performClick();
        DYContentActivity detail = next(host, DYContentActivity.class);
        RecyclerView replies = detail.findViewById(R.id.swipe_target);
        waitFor("detail", () -> count(replies) == 3);
        ((TextView) detail.findViewById(R.id.tv_content)).setText("  ");
        // Whitespace alone counts as empty.
        detail.findViewById(R.id.tv_send).performClick();
        expectToast("请说点什么吧");
        // Neither refusal changed the server: still 3 questions, and 2 replies on q1.
        synchronized (server) {
            assertEquals(3, server.data().getJSONArray("questions").size());
            assertEquals(2, record("questions", "q1").getJSONArray("evals").size());
        }
    }

    @Test
    public void videoWithoutPathClosesWithItsToast() {
        // A jump event naming the video screen, with a null path.
        EventBus.getDefault().post(new JumpDayiEventMessage(10006, true, "DYVideoActivity", (String) null));
        DYVideoActivity video = next(host, DYVideoActivity.class);
        assertEquals("资源走丢了", ShadowToast.getTextOfLatestToast());
        assertTrue(video.isFinishing());
    }

    @Test
    public void failedListRequestShowsLoadFailAndStopsTheSpinner() {
        login("STUDENT");
        String base = Constant.BASE_URL;
        // BASE_URL is static and shared, so it points at an unreachable local port only inside try
        // and is restored in finally.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        try {
            NetAnswerView feed = rnView("RNNetAnswerView");
            View loadFail = feed.findViewById(R.id.load_fail);
            ViewGroup frame = (ViewGroup) loadFail.getParent();
            // The load-fail view counts as shown once it is the last child of its parent, drawn
            // over its siblings.
            waitFor("load fail", () -> frame.getChildAt(frame.getChildCount() - 1) == loadFail);
            assertFalse(((SwipeToLoadLayout) feed.findViewById(R.id.swipeToLoadLayout)).isRefreshing());
        } finally {
            Constant.BASE_URL = base;
        }
    }
}
