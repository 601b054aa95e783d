/*
 * Drives the student and teacher Q&A feeds, my questions, and the video and picture screens they
 * open, through helpers inherited from DayiTestBase that log in, build a feed view by name, tap
 * rows and wait for a condition. Most tests log in, wait for a first page, then check row
 * contents, paging, taps, and the activity each tap starts. Student feed tests call studentFeed
 * first, which fills the feed and list fields that later steps read. The teacher tests keep their
 * own local list instead. The empty-list test swaps the server's questions out and puts them back
 * before it asserts.
 */
package cn.prinorex.android.dayi;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.prinorex.android.R;
import cn.prinorex.android.custemview.PhotoActivity;
import cn.prinorex.android.ui.dayi.NetAnswerView;
import cn.prinorex.android.ui.dayi.activity.DYContentActivity;
import cn.prinorex.android.ui.dayi.activity.DYVideoActivity;
import cn.prinorex.android.ui.dayi.activity.MyDYquestionActivity;
import cn.prinorex.android.ui.dayi.fragment.DaYiReplayFragment;
import cn.prinorex.android.ui.dayi_tea.RNTeacherNetAnswerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student and teacher feeds, my questions, and the video and picture screens they open. */
public class DayiFeedTest extends DayiTestBase {

    /**
     * Twelve more questions on top of the seeded ones give the student feed 15 in all, as the
     * assertions below expect: a first page of 10, then 5 on the next load.
     */
    @BeforeClass
    public static void seedSecondPage() {
        addQuestions(12);
    }

    /**
     * Set by studentFeed; every test that reads feed or list calls it first.
     */
    private NetAnswerView feed;
    private RecyclerView list;

    /**
     * Buys Q&A access before showing the feed, so its gated calls go through instead of raising
     * the pay dialog; returns once the first page holds 10 rows.
     */
    private void studentFeed() {
        login("STUDENT");
        buyQa();
        feed = rnView("RNNetAnswerView");
        list = feed.findViewById(R.id.swipe_target);
        waitFor("first page", () -> count(list) == 10);
    }

    /** Loads more until the end: each step's row count, then "no more" without a request. */
    private static void pageToEnd(RecyclerView list, SwipeToLoadLayout swipe, int all) {
        // The first load more must bring the list to all rows and clear the spinner; for the
        // student feed that is the 10 shown plus the remaining 5.
        swipe.setLoadingMore(true);
        waitFor("second page", () -> count(list) == all && !swipe.isLoadingMore());
        // At the end a further load more only toasts: the spinner is already off afterwards and
        // the row count stays put.
        swipe.setLoadingMore(true);
        expectToast("已无最新数据");
        assertFalse(swipe.isLoadingMore());
        assertEquals(all, count(list));
    }

    @Test
    public void studentFeedShowsEachKindPagesToTheEndAndRefreshes() {
        studentFeed();
        // Rows follow the seeded order: a video question whose play overlay shows, a 3-second
        // voice, a picture grid, a single picture, and a question with no image.
        assertEquals("这段课文怎么读？", text(row(list, 0, R.id.tv_dayi_content)));
        assertEquals(View.VISIBLE, row(list, 0, R.id.rl_play).getVisibility());
        assertEquals("3''  ", text(row(list, 1, R.id.tv_record)));
        assertEquals(View.VISIBLE, row(list, 2, R.id.gv_dayi_pics).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3, R.id.iv_dayi_single).getVisibility());
        assertEquals(View.GONE, row(list, 4, R.id.iv_dayi_single).getVisibility());
        SwipeToLoadLayout swipe = feed.findViewById(R.id.swipeToLoadLayout);
        pageToEnd(list, swipe, 15);
        // A pull to refresh reloads only the first page, so the 15 rows drop back to 10.
        swipe.setRefreshing(true);
        waitFor("refresh", () -> count(list) == 10 && !swipe.isRefreshing());
    }

    @Test
    public void studentFeedOpensDetailLikesAndPlaysVoiceInPlace() {
        studentFeed();
        // Tapping the second row opens its detail as a main-feed view of q2.
        row(list, 1, R.id.ll_list_item).performClick();
        idle();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DYContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("q2", detail.getStringExtra("id"));
        assertEquals("main", detail.getStringExtra("type"));

        likeTwice(list, 4, R.id.ll_goods);

        // A tap on the voice bar starts its animated icon; a second tap on the same row stops
        // playback and the icon is no longer animated.
        row(list, 1, R.id.rl_record).performClick();
        idle();
        assertTrue(((ImageView) row(list, 1, R.id.iv_record)).getDrawable() instanceof AnimationDrawable);
        row(list, 1, R.id.rl_record).performClick();
        idle();
        assertFalse(((ImageView) row(list, 1, R.id.iv_record)).getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void videoRowPlaysItsVideoInThePlayer() {
        studentFeed();
        // a finger on the middle of the cover
        View item = row(list, 0, R.id.ll_list_item), cover = row(list, 0, R.id.iv_dayi_single);
        // The touch must land inside the cover, so the cover's window position is taken relative
        // to the item's; e.g. item at (0, 300) and a 200 by 120 cover at (24, 360) give x = 24 +
        // 100 = 124 and y = 60 + 60 = 120.
        int[] at = new int[2], in = new int[2];
        item.getLocationInWindow(at);
        cover.getLocationInWindow(in);
        // A zero width would mean the row has not been laid out, and the touch would miss the
        // cover.
        assertTrue(cover.getWidth() > 0);
        float x = in[0] - at[0] + cover.getWidth() / 2f, y = in[1] - at[1] + cover.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and then an up at the same point, 50 ms apart, make a tap rather than a drag.
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        DYVideoActivity video = next(host, DYVideoActivity.class);
        JCVideoPlayerStandard player = video.findViewById(R.id.videoplayer_cydk_video);
        // The player is loaded with the row's own video file, not merely opened.
        assertTrue(player.url.endsWith("/files/seed-question3.mp4"));
        assertFalse(video.isFinishing());
    }

    /** With no questions, 我的提问 shows its empty text alone: nothing under it shows through. */
    @Test
    public void myQuestionsWithoutAnyShowOnlyTheEmptyText() {
        login("STUDENT");
        JSONArray questions;
        // The server is shared with background request threads, so its data is swapped under its
        // lock; put hands back the old array for restoring.
        synchronized (server) {
            questions = (JSONArray) server.data().put("questions", new JSONArray());
        }
        MyDYquestionActivity mine = open(MyDYquestionActivity.class, new Intent(host, MyDYquestionActivity.class));
        DaYiReplayFragment answered = shown(mine, DaYiReplayFragment.class);
        try {
            waitFor("the empty list", () -> !answered.swipeToLoadLayout.isRefreshing() && answered.emptyContent.getVisibility() == View.VISIBLE);
        } finally {
            // Restored even when the wait fails, so later tests still see the seeded questions.
            synchronized (server) {
                server.data().put("questions", questions);
            }
        }
        // The children of the empty text's parent are walked from the last, drawn on top,
        // downwards; visible text views are collected until a visible child with an opaque
        // background hides everything beneath it.
        ViewGroup frame = (ViewGroup) answered.emptyContent.getParent();
        List<String> seen = new ArrayList<>();
        for (int i = frame.getChildCount() - 1; i >= 0; i--) {
            View child = frame.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (child instanceof TextView) {
                    seen.add(text(child));
                }
                if (child.getBackground() != null && child.getBackground().getOpacity() == PixelFormat.OPAQUE) {
                    break;
                }
            }
        }
        // Only the empty text may be seen above the first opaque layer.
        assertEquals(List.of("暂无提问，点击刷新"), seen);
    }

    @Test
    public void picturesOpenTheViewerAtTheTappedOne() {
        studentFeed();
        ((GridView) row(list, 2, R.id.gv_dayi_pics)).performItemClick(null, 1, 1);
        // Item position 1 is the second of the grid's two pictures; the viewer gets both and opens
        // on the tapped one, so its counter reads 2/2.
        PhotoActivity grid = next(host, PhotoActivity.class);
        assertEquals(2, ((List<?>) grid.getIntent().getSerializableExtra("pic")).size());
        assertEquals(1, ((ViewPager) grid.findViewById(R.id.vp_photo)).getCurrentItem());
        assertEquals("2/2", text(grid.findViewById(R.id.tv_photo_num)));
        // A single picture opens the viewer at index 0 of one.
        row(list, 3, R.id.iv_dayi_single).performClick();
        PhotoActivity single = next(host, PhotoActivity.class);
        assertEquals(0, single.getIntent().getIntExtra("num", -1));
        assertEquals("1/1", text(single.findViewById(R.id.tv_photo_num)));
    }

    /** React Native detaches the view and attaches it again: a recording still plays. */
    @Test
    public void teacherFeedPlaysVoiceAfterBeingAttachedAgain() {
        RNTeacherNetAnswerView teacher = teacherFeed();
        RecyclerView list = teacher.findViewById(R.id.swipe_target);
        // q2 has to be on the answered tab before the view is detached, so its row can be found
        // afterwards.
        waitFor("answered", () -> positionOf(list, "q2") >= 0);
        ViewGroup parent = (ViewGroup) teacher.getParent();
        // Removing and re-adding the view runs its detach and attach callbacks, as the class
        // comment describes.
        parent.removeView(teacher);
        parent.addView(teacher);
        // Clears earlier toasts so the null check covers only what the tap itself shows.
        ShadowToast.reset();
        row(list, positionOf(list, "q2"), R.id.rl_record).performClick();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(((ImageView) row(list, positionOf(list, "q2"), R.id.iv_record)).getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void teacherFeedTabsPageAndOpenDetailAsTeacher() {
        RNTeacherNetAnswerView teacher = teacherFeed();
        RecyclerView list = teacher.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = teacher.findViewById(R.id.swipeToLoadLayout);
        // The teacher's answered tab holds 2 questions; the waiting tab then holds the other 13 of
        // 15: a page of 10, then 3 more.
        waitFor("answered", () -> count(list) == 2 && !swipe.isRefreshing());
        teacher.findViewById(R.id.rb_weihuifu).performClick();
        waitFor("waiting", () -> count(list) == 10 && !swipe.isRefreshing());
        assertEquals("这段课文怎么读？", text(row(list, 0, R.id.tv_dayi_content)));
        swipe.setLoadingMore(true);
        waitFor("second page", () -> count(list) == 13 && !swipe.isLoadingMore());
        // At the end a load more finishes without adding rows; unlike pageToEnd, no toast is
        // checked here.
        swipe.setLoadingMore(true);
        idle();
        assertFalse(swipe.isLoadingMore());
        assertEquals(13, count(list));
        row(list, 0, R.id.ll_list_item).performClick();
        idle();
        Intent detail = shadowOf(host).getNextStartedActivity();
        // The waiting tab's first row is q3, opened in teacher mode.
        assertEquals("q3", detail.getStringExtra("id"));
        assertEquals("teacher", detail.getStringExtra("type"));
    }

    @Test
    public void myQuestionsTabsPageAndOpenDetail() {
        studentFeed();
        feed.findViewById(R.id.iv_my_question).performClick();
        MyDYquestionActivity mine = next(host, MyDYquestionActivity.class);
        RecyclerView answered = shown(mine, DaYiReplayFragment.class).recyclerView;
        // Answered and waiting split as on the teacher feed: 2, then 10 and 3 more.
        waitFor("answered", () -> count(answered) == 2);
        click(mine, R.id.rb_weihuifu);
        DaYiReplayFragment waiting = shown(mine, DaYiReplayFragment.class);
        waitFor("unanswered", () -> count(waiting.recyclerView) == 10);
        pageToEnd(waiting.recyclerView, waiting.swipeToLoadLayout, 13);
        row(waiting.recyclerView, 0, R.id.ll_list_item).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals("q3", detail.getStringExtra("id"));
        assertEquals("main", detail.getStringExtra("type"));

        // Leaving my questions and the detail releases their players.
        MediaPlayer tab = ReflectionHelpers.getField(waiting, "mediaPlayer");
        // The waiting tab's private player is read before the detail opens, and the detail's right
        // after it opens, so both can be checked after teardown.
        DYContentActivity opened = open(DYContentActivity.class, detail);
        MediaPlayer replies = ReflectionHelpers.getField(opened, "mediaPlayer");
        // Destroying each screen must release its player, which leaves it in the END state; the
        // detail is torn down first, then my questions.
        controller(opened).pause().stop().destroy();
        controller(mine).pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(replies).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tab).getState());
    }
}
