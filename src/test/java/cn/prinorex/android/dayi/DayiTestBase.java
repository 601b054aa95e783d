package cn.prinorex.android.dayi;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.prinorex.android.R;
import cn.prinorex.android.ServerTestBase;
import cn.prinorex.android.adapter.BaseRecylerAdapter;
import cn.prinorex.android.apis.UserService;
import cn.prinorex.android.data.dayi.DYStudentListBean;
import cn.prinorex.android.ui.dayi_tea.RNTeacherNetAnswerView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Q&A tests: the React Native host with a logged-in user, the native views made as React Native
 * makes them, and the screens opened from the intents the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DayiTestBase extends ServerTestBase {

    /**
     * Robolectric's player has no real clips, so the video and audio views would otherwise have no
     * length to work with.
     */
    @Before
    public void openHost() {
        // Robolectric's player knows no media: every clip it is given lasts 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Granted before the host starts, so a permission check made while the views are created
        // already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startHost();
    }

    /** The teacher's feed, once both of its start requests (the first tab's refresh and its own load) have answered. */
    protected RNTeacherNetAnswerView teacherFeed() {
        // The login comes before the view is made, so the view's start requests carry the
        // teacher's session.
        login("TEACHER");
        RNTeacherNetAnswerView teacher = rnView("RNTeacherNetAnswerView");
        // A one-element array, so the anonymous observer can change a count that the lambda below
        // reads.
        int[] answers = {0};
        ((RecyclerView) teacher.findViewById(R.id.swipe_target)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        // The wait ends only when the count is exactly 2. If a third change lands before the
        // check, the wait does not end.
        waitFor("both start answers", () -> answers[0] == 2);
        return teacher;
    }

    /** The user buys a Q&A package; the test's payNotice stands in for the pay provider. */
    protected void buyQa() {
        String order = host.retrofit.create(UserService.class).dyOrderCreate("dy1").toBlocking().first().getRows().getId();
        assertTrue(server.payNotice(order));
    }

    /** Adds n unanswered questions of s1 behind the seed's three; the first has one picture. */
    protected static void addQuestions(int n) {
        // The server's data is changed under its lock, as the other edits in these tests do.
        synchronized (server) {
            JSONArray questions = server.data().getJSONArray("questions");
            for (int i = 0; i < n; i++) {
                // Each added question is one millisecond older than the one before it: x0 is at
                // 1714000000000 and x2 at 1713999999998.
                JSONObject q = new JSONObject().fluentPut("id", "x" + i).fluentPut("user", "s1").fluentPut("name", "问题" + i)
                        .fluentPut("created", 1714000000000L - i).fluentPut("status", 0)
                        .fluentPut("goods", new JSONArray()).fluentPut("evals", new JSONArray());
                if (i == 0) {
                    q.fluentPut("filetype", "picture").fluentPut("pictures", List.of(new JSONObject().fluentPut("picturePath", "/files/x0.png")));
                }
                questions.add(q);
            }
        }
    }

    protected static void expectToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // The reset means that a later call with the same text waits for a new toast instead of
        // matching this one.
        ShadowToast.reset();
    }

    /** Likes the row by its button: the count shows 1, and a second like is refused. */
    protected static void likeTwice(RecyclerView list, int position, int button) {
        row(list, position, button).performClick();
        expectToast("点赞成功");
        waitFor("like shown", () -> "1".equals(text(row(list, position, R.id.tv_dy_goods))));
        row(list, position, button).performClick();
        expectToast("您已点赞");
    }

    /** The position of the question with that id in a list of questions, or -1. */
    @SuppressWarnings("unchecked")
    protected static int positionOf(RecyclerView list, String id) {
        BaseRecylerAdapter<DYStudentListBean> adapter = (BaseRecylerAdapter<DYStudentListBean>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (id.equals(adapter.get(i).getId())) {
                return i;
            }
        }
        // Also returned for an empty adapter.
        return -1;
    }
}
