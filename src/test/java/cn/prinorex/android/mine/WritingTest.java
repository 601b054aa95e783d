/*
 * Robolectric tests of a student's writing list, opened through the "myWriting" route, with its
 * reviewed and not-reviewed tabs and the detail screen behind a row. The helpers run in order:
 * writings() gives the list screen, tab() clicks a tab and waits for rows, and open() taps a tab's
 * first row and waits until the detail has loaded. The tests check the texts the test server
 * returns, the detail's extras and teacher section, the picture viewer, the tabs after recreation,
 * and paging.
 */
package cn.prinorex.android.mine;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.Collectors;

import cn.prinorex.android.R;
import cn.prinorex.android.custemview.PhotoActivity;
import cn.prinorex.android.ui.mine.writing.MineWritingActivity;
import cn.prinorex.android.ui.mine.writing.MineWritingContentActivity;
import cn.prinorex.android.ui.mine.writing.MyWritingFragment;

import static org.junit.Assert.assertEquals;

/** My writings, their tabs and pages, and a writing's detail. */
@RunWith(RobolectricTestRunner.class)
public class WritingTest extends MineTestBase {

    /**
     * Each call starts a new host as "STUDENT" and routes again, so each test gets a new list
     * screen.
     */
    private MineWritingActivity writings() {
        startHost("STUDENT");
        intentModule().routeLocation(jsMap("type", "myWriting"));
        return next(host, MineWritingActivity.class);
    }

    /** Tab 0 reviewed, 1 not reviewed, once it has rows. */
    private static MyWritingFragment tab(MineWritingActivity w, int i) {
        // Index 0 clicks the piyue button; any other index clicks weipiyue.
        click(w, i == 0 ? R.id.mine_writing_piyue : R.id.mine_writing_weipiyue);
        // Takes the i-th MyWritingFragment in the fragment manager's order, so that order must
        // match the tab indices; if fewer fragments were added, the array index throws.
        MyWritingFragment tab = (MyWritingFragment) w.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyWritingFragment).toArray()[i];
        // Rows load after the click, so reading children before this wait would find an empty
        // list.
        waitFor("rows", () -> tab.recyclerView.getChildCount() > 0);
        return tab;
    }

    private static String row(RecyclerView list, int i) {
        View v = list.getChildAt(i);
        // Joining name, date and content with "|" lets one assertEquals check a whole row.
        return text(v, R.id.mine_writing_name) + "|" + text(v, R.id.mine_writing_date) + "|" + text(v, R.id.mine_writing_content);
    }

    private MineWritingContentActivity open(MineWritingActivity w, MyWritingFragment tab) {
        tab.recyclerView.getChildAt(0).performClick();
        MineWritingContentActivity detail = next(w, MineWritingContentActivity.class);
        // An empty student text means the detail has not loaded yet.
        waitFor("detail", () -> !text(detail, R.id.writing_content_student).isEmpty());
        return detail;
    }

    @Test
    public void tabsListReviewedAndUnreviewedWritingsAndOpenThem() {
        MineWritingActivity w = writings();
        assertEquals("李小明|2024-04-20 19:00:00|我的妈妈：妈妈每天早上给我做早饭。", row(tab(w, 0).recyclerView, 0));
        MyWritingFragment unreviewed = tab(w, 1);
        assertEquals("李小明|2024-05-03 20:00:00|我的周末：星期六我和爸爸去公园放风筝。", row(unreviewed.recyclerView, 0));
        MineWritingContentActivity detail = open(w, unreviewed);
        // The unreviewed writing opens with extras id "w2" and piyue "1".
        assertEquals("w2|1", detail.getIntent().getStringExtra("id") + "|" + detail.getIntent().getStringExtra("piyue"));
        // The teacher's section stays hidden for a writing that has no review.
        assertEquals(View.GONE, detail.findViewById(R.id.mine_writing_teacher_linear).getVisibility());
    }

    @Test
    public void reviewedWritingShowsTextPicturesAndTheTeachersComment() {
        MineWritingActivity w = writings();
        MineWritingContentActivity detail = open(w, tab(w, 0));
        assertEquals("李小明|2024-04-20 19:00:00|我的妈妈：妈妈每天早上给我做早饭。", text(detail, R.id.writing_content_student_name) + "|"
                + text(detail, R.id.writing_content_student_date) + "|" + text(detail, R.id.writing_content_student));
        assertEquals("王老师|2024-04-21 09:00:00|内容真实，语句通顺。结尾可以再写写你的感受。", text(detail, R.id.writing_content_teacher_name) + "|"
                + text(detail, R.id.writing_content_teacher_date) + "|" + text(detail, R.id.writing_content_teacher).trim());
        GridView pictures = detail.findViewById(R.id.writing_content_list_picture);
        assertEquals(2, pictures.getAdapter().getCount());
        // Clicking position 1, the second of the two pictures, opens the viewer at "2/2": the
        // counter is one-based.
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
        PhotoActivity photo = next(detail, PhotoActivity.class);
        assertEquals("2/2", text(photo, R.id.tv_photo_num));
    }

    @Test
    public void turnedScreenShowsTabZeroOverItsRestoredTabs() {
        MineWritingActivity w = writings();
        tab(w, 1);
        controller(w).recreate();
        idle();
        // Lists each writing fragment's "status" argument with its visibility, in fragment-manager
        // order. After recreation the status-1 fragment comes first and is shown, while status 0
        // is hidden.
        String tabs = ((MineWritingActivity) controller(w).get()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyWritingFragment).map(f -> f.requireArguments().getString("status") + (f.isHidden() ? " hidden" : " shown")).collect(Collectors.joining(","));
        assertEquals("1 shown,0 hidden", tabs);
    }

    @Test
    public void unreviewedTabLoadsFurtherPagesUntilTheTotal() {
        // Holds the server's lock while its writings array grows, so code locking the same object
        // never reads it half-changed.
        synchronized (server) {
            for (int i = 0; i < 12; i++) {
                server.data().getJSONArray("writings").add(new JSONObject().fluentPut("id", "wp" + i).fluentPut("user", "s1").fluentPut("status", "0")
                        .fluentPut("created", "2024-03-01 10:00:00").fluentPut("studentAnswer", "练习" + i));
            }
        }
        // The 12 added unreviewed writings plus the one already served (w2) make 13.
        MyWritingFragment unreviewed = tab(writings(), 1);
        // The first page holds 10 of the 13.
        waitFor("first page", () -> unreviewed.adapter.getItemCount() == 10);
        unreviewed.swipeToLoadLayout.setLoadingMore(true);
        // The second page adds the remaining 3: 10 + 3 = 13.
        waitFor("second page", () -> unreviewed.adapter.getItemCount() == 13);
        unreviewed.swipeToLoadLayout.setLoadingMore(true);
        // A third request finds nothing beyond 13, so a toast is shown and the count stays the
        // same.
        assertEquals("已无最新数据", toast());
        assertEquals(13, unreviewed.adapter.getItemCount());
    }
}
