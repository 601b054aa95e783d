/*
 * Exercises the buying side of the gift shop under Robolectric against the shared test server. It
 * covers the catalogue view's sorting, refresh and paging, a gift's detail page and its reviews,
 * and ordering with an address pick, gold and payment. It also checks the tip bubble's placement
 * and how lists recover from refused requests. Some tests add gifts or comments to the server data
 * under its lock before any screen loads. openGift is the common route from a catalogue tap to a
 * loaded detail page. An order counts as paid only once the test calls payNotice on the server,
 * whatever the pay dialog reports.
 */
package cn.prinorex.android.gift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.prinorex.android.R;
import cn.prinorex.android.ui.gift.BubblePopupWindow;
import cn.prinorex.android.ui.gift.activity.GiftAddressActivity;
import cn.prinorex.android.ui.gift.activity.GiftMainActivity;
import cn.prinorex.android.ui.gift.activity.GiftOrderActivity;
import cn.prinorex.android.ui.gift.activity.GiftShaiDanDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop: the catalogue view, a gift's detail page, its reviews, confirming and paying an order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class GiftShopTest extends GiftTestBase {

    private static List<String> names(RecyclerView grid) {
        return column(grid, R.id.tv_gift_name);
    }

    /** Taps a sort control; its tab alone is checked and the list starts with these gifts. */
    private static void sortBy(View view, int control, int tab, String... first) {
        // The wait needs both the refresh to end and the first three names to match. Afterwards
        // exactly one of the four sort radios, the given tab, must be checked.
        RecyclerView grid = view.findViewById(R.id.swipe_target);
        view.findViewById(control).performClick();
        waitFor("the order " + List.of(first), () -> !((SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout)).isRefreshing()
                && names(grid).subList(0, 3).equals(List.of(first)));
        for (int id : new int[]{R.id.gift_zonghe, R.id.gift_new, R.id.gift_sales, R.id.gift_pric}) {
            assertEquals(id == tab, ((RadioButton) view.findViewById(id)).isChecked());
        }
    }

    @Test
    public void catalogueSortsRefreshesPagesAndOpensGift() {
        View view = rnView("RNView");
        RecyclerView grid = view.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = view.findViewById(R.id.swipeToLoadLayout);
        // The catalogue starts sorted by sales and shows the three seed gifts.
        waitFor("the gifts by sales", () -> !swipe.isRefreshing() && grid.getAdapter().getItemCount() == 3);
        assertEquals(List.of("英语单词卡片", "卡通保温杯", "儿童书包"), names(grid));
        assertEquals("￥15.00元", text(row(grid, 0, R.id.tv_gift_price)));
        // The tile's picture counts as loaded once its drawable is a BitmapDrawable.
        waitFor("the first tile's picture from the server", () -> ((ImageView) row(grid, 0, R.id.iv_gift_pic)).getDrawable() instanceof BitmapDrawable);
        // The server data is changed under the server's lock, the same lock addQuestions uses.
        synchronized (server) {
            for (int i = 0; i < 12; i++) {
                // Twelve pencils p0 to p11 are added, priced 1.00 to 12.00 and created on
                // successive days, so p11 is the newest. This gives 15 gifts in all, more than one
                // page of 10.
                server.data().getJSONArray("gifts").add(JSONObject.parseObject("{\"id\":\"p" + i + "\",\"name\":\"铅笔" + i + "\",\"price\":\""
                        + (1 + i) + ".00\",\"dikou\":\"5\",\"ordered\":0,\"created\":\"2025-01-" + (10 + i) + "\",\"pictures\":[]}"));
            }
        }
        // A positive pull refreshes from the top; a negative pull, used below, loads the next
        // page.
        pull(swipe, 60);
        // An answer to one of the view's two start requests can still land over the refresh; a pull again shows the new page.
        waitFor("the refreshed first page", () -> {
            if (!swipe.isRefreshing() && grid.getAdapter().getItemCount() != 10) {
                pull(swipe, 60);
            }
            return !swipe.isRefreshing() && grid.getAdapter().getItemCount() == 10;
        });

        // The first tap on the price sort puts the dearest first, with 15.00 last. The arrow then
        // turns the order round, so 铅笔0 at 1.00 leads, and the price radio stays checked.
        sortBy(view, R.id.gift_pric, R.id.gift_pric, "儿童书包", "卡通保温杯", "英语单词卡片");
        sortBy(view, R.id.gift_pric_img, R.id.gift_pric, "铅笔0", "铅笔1", "铅笔2");
        sortBy(view, R.id.gift_new, R.id.gift_new, "铅笔11", "铅笔10", "铅笔9");
        sortBy(view, R.id.gift_zonghe, R.id.gift_zonghe, "卡通保温杯", "英语单词卡片", "儿童书包");

        // From row 9 of the first page of 10, loading more adds the last 5 gifts, for 15 rows.
        grid.scrollToPosition(9);
        pull(swipe, -60);
        waitFor("the last page", () -> !swipe.isLoadingMore() && grid.getAdapter().getItemCount() == 15);
        assertEquals("铅笔11", names(grid).get(14));
        // At the end of the list a further pull starts no loading and adds no rows.
        pull(swipe, -60);
        assertFalse(swipe.isLoadingMore());
        assertEquals(15, grid.getAdapter().getItemCount());

        // In the combined order, row 1 is the second gift; its id and gold value reach the detail
        // page as intent extras.
        row(grid, 1, R.id.list_item).performClick();
        GiftMainActivity detail = next(host, GiftMainActivity.class);
        assertEquals("g2", detail.getIntent().getStringExtra("id"));
        assertEquals("50", detail.getIntent().getStringExtra("dikou"));
    }

    /** The catalogue, then a tap on the named gift, then its detail page as the host opens it. */
    private GiftMainActivity openGift(String name) {
        View view = rnView("RNView");
        RecyclerView grid = view.findViewById(R.id.swipe_target);
        waitFor("the catalogue", () -> names(grid).contains(name));
        row(grid, names(grid).indexOf(name), R.id.list_item).performClick();
        GiftMainActivity detail = next(host, GiftMainActivity.class);
        // The page counts as loaded once the reviews list has an adapter and the name is filled.
        waitFor("the gift", () -> ((ListView) detail.findViewById(R.id.rlv_show)).getAdapter() != null && text(detail, R.id.gift_name).length() > 0);
        return detail;
    }

    @Test
    @Config(qualifiers = "w400dp-h480dp")
    public void detailShowsGiftWithReviewsAndScrollsToSections() {
        GiftMainActivity detail = openGift("卡通保温杯");
        assertEquals("￥39.90", text(detail, R.id.gift_price));
        assertEquals("￥39.90", text(detail, R.id.gift_price1));
        assertEquals(row("gifts", "g1").getString("ordered"), text(detail, R.id.tv_gift_sales));
        assertEquals("100金币", text(detail, R.id.tv_gift_save));
        // The picture pager is the first child of rollviewpager and holds 2 pages.
        assertEquals(2, ((ViewPager) ((ViewGroup) detail.findViewById(R.id.rollviewpager)).getChildAt(0)).getAdapter().getCount());
        assertEquals("晒单（2）", text(detail, R.id.tv_shaidan));
        assertEquals(2, ((ListView) detail.findViewById(R.id.rlv_show)).getAdapter().getCount());
        // The description is loaded as HTML through loadDataWithBaseURL and checked by its
        // content.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.description)).getLastLoadDataWithBaseURL().data.contains("316不锈钢内胆"));

        assertEquals(View.INVISIBLE, detail.findViewById(R.id.ll_title_menu).getVisibility());
        // Tapping 详情 scrolls the page below the picture pager and shows the title menu with its
        // divider. 晒单 moves the divider, and 礼品 scrolls back to 0 and hides the menu again.
        click(detail, R.id.rl_xiangqing);
        assertTrue(detail.findViewById(R.id.gift_main_scroll).getScrollY() > ((ViewGroup) detail.findViewById(R.id.rollviewpager)).getHeight());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_title_menu).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.divider_xiangqing).getVisibility());
        click(detail, R.id.rl_shaidan);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.divider_shaidan).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.divider_xiangqing).getVisibility());
        click(detail, R.id.rl_lipin);
        assertEquals(0, detail.findViewById(R.id.gift_main_scroll).getScrollY());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.ll_title_menu).getVisibility());
    }

    @Test
    public void allReviewsListTheGiftsReviewsWithPictures() {
        GiftMainActivity detail = openGift("卡通保温杯");
        detail.findViewById(R.id.tv_all_comment).performClick();
        GiftShaiDanDetailActivity reviews = next(detail, GiftShaiDanDetailActivity.class);
        waitFor("the reviews", () -> !reviews.swipeToLoadLayout.isRefreshing());
        assertEquals(List.of("孩子很喜欢，保温效果好。", "颜色很漂亮！"), column(reviews.recyclerView, R.id.tv_context));
        assertEquals(List.of("李建国", "李小明"), column(reviews.recyclerView, R.id.tv_user_name));
        // The first review has pictures, so its picture label shows; the second has none, so its
        // image row is gone.
        assertEquals(View.VISIBLE, row(reviews.recyclerView, 0, R.id.tv_pic).getVisibility());
        assertEquals(View.GONE, row(reviews.recyclerView, 1, R.id.rl_img).getVisibility());
    }

    /** Reviews come 10 a page; at the last page no further page is asked for. */
    @Test
    public void reviewPagingStopsAtTheLastPage() {
        synchronized (server) {
            for (int i = 0; i < 12; i++) {
                // Twelve comments on g3 make 儿童书包's review count read 12.
                server.data().getJSONArray("comments").add(JSONObject.parseObject("{\"id\":\"cb" + i + "\",\"user\":\"s1\",\"giftId\":\"g3\","
                        + "\"content\":\"评价" + i + "\",\"pictures\":[],\"created\":\"2024-05-01 10:00:00\"}"));
            }
        }
        GiftMainActivity detail = openGift("儿童书包");
        assertEquals("晒单（12）", text(detail, R.id.tv_shaidan));
        detail.findViewById(R.id.tv_all_comment).performClick();
        GiftShaiDanDetailActivity reviews = next(detail, GiftShaiDanDetailActivity.class);
        waitFor("page one", () -> !reviews.swipeToLoadLayout.isRefreshing());
        assertEquals(10, reviews.recyclerView.getAdapter().getItemCount());
        // setLoadingMore(true) starts a load as a pull up would. Page two adds the last 2
        // comments, so index 11 is 评价11.
        reviews.swipeToLoadLayout.setLoadingMore(true);
        waitFor("page two", () -> !reviews.swipeToLoadLayout.isLoadingMore());
        assertEquals("评价11", column(reviews.recyclerView, R.id.tv_context).get(11));
        // A third load finds nothing left: it ends at once with a toast, and the list keeps its 12
        // rows.
        reviews.swipeToLoadLayout.setLoadingMore(true);
        idle();
        assertFalse(reviews.swipeToLoadLayout.isLoadingMore());
        assertEquals("已无最新数据", ShadowToast.getTextOfLatestToast());
        assertEquals(12, reviews.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void orderWithPickedAddressAndGoldIsPaidOnlyWhenThePayerSaysSo() {
        GiftMainActivity detail = openGift("卡通保温杯");
        detail.findViewById(R.id.tv_buy).performClick();
        GiftOrderActivity order = next(detail, GiftOrderActivity.class);
        // The order screen fills the item and the default address separately, so the wait needs
        // both.
        waitFor("the item and address", () -> text(order, R.id.gift_order_coursename).length() > 0 && text(order, R.id.tv_address_name).length() > 0);
        assertEquals("卡通保温杯", text(order, R.id.gift_order_coursename));
        assertEquals("数量：1", text(order, R.id.gift_order_num));
        assertEquals("李小明", text(order, R.id.tv_address_name));

        order.findViewById(R.id.rl_address).performClick();
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        // The address picker is built by hand from the intent the order screen asked to start.
        // Tapping a row finishes it, and its result intent is passed back to the order screen.
        GiftAddressActivity addresses = open(GiftAddressActivity.class, pick);
        RecyclerView list = addresses.findViewById(R.id.rv_address);
        waitFor("the addresses", () -> list.getAdapter().getItemCount() == 2);
        row(list, 1, R.id.list_item).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("李建国", text(order, R.id.tv_address_name));
        assertEquals("北京北京昌平回龙观东大街8号", text(order, R.id.tv_address_detail));

        CheckBox dikou = order.findViewById(R.id.cb_dikou);
        assertEquals("使用100金币抵扣", dikou.getText().toString());
        assertTrue(dikou.isChecked());
        // The gold box is on by default: 39.90 less 100 gold gives 29.90, so here 100 gold counts
        // as 10.00. Unticking restores the full price at once.
        waitFor("the total less the gold", () -> text(order, R.id.tv_order_total).equals("合计：￥29.90"));
        dikou.setChecked(false);
        assertEquals("合计：￥39.90", text(order, R.id.tv_order_total));
        dikou.setChecked(true);
        waitFor("the total less the gold", () -> text(order, R.id.tv_order_total).equals("合计：￥29.90"));
        order.findViewById(R.id.tv_submit).performClick();
        // Submitting makes the server order before any payment, so the wait needs both the new
        // order number and the pay dialog.
        waitFor("the pay dialog", () -> server.lastOrderNo() != null && latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        JSONObject created = row("orders", server.lastOrderNo());
        assertEquals("回龙观东大街8号", created.getString("address"));
        assertEquals(100, created.getIntValue("consumedGolds"));
        assertEquals("29.90", created.getString("money"));
        assertEquals(20, row("users", "s1").getIntValue("goldCount"));

        choose("微信支付");
        // The WeChat choice closes the dialog but leaves the screen open.
        waitFor("the WeChat request", () -> !latestDialog().isShowing());
        assertFalse(order.isFinishing());
        click(order, R.id.tv_submit);
        choose("支付宝支付");
        // With no result set, Alipay's PayTask reports failure, and the order stays at state 0.
        waitFor("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, row("orders", created.getString("id")).getIntValue("state"));
        assertFalse(order.isFinishing());

        click(order, R.id.tv_submit);
        // The next PayTask reports 9000, after which the screen closes itself. idle(1000) moves
        // the clock on at each poll.
        PayTask.setNextResultForTest("9000");
        choose("支付宝支付");
        waitFor("the paid order to close", () -> {
            idle(1000);
            return order.isFinishing();
        });
        // Three submits still leave one order, so each retry pays the same order.
        assertEquals(1, table("orders").size());
        // Even after a successful pay, the state becomes 1 only when the test calls payNotice.
        assertTrue(server.payNotice(created.getString("id")));
        assertEquals(1, row("orders", created.getString("id")).getIntValue("state"));
    }

    /** A tip bubble shown over a view sits by it, wherever the view is on the screen. */
    @Test
    public void tipBubbleSitsByItsTarget() {
        View buy = openGift("卡通保温杯").findViewById(R.id.tv_buy);
        BubblePopupWindow bubble = new BubblePopupWindow(buy.getContext());
        bubble.setText("金币可抵扣");
        // Half the bubble's measured height is taken before show. The bubble's window y must equal
        // the target's top on screen less that half.
        int half = bubble.getMeasureHeight() / 2;
        bubble.show(buy);
        int[] at = new int[2];
        buy.getLocationOnScreen(at);
        assertEquals(at[1] - half, ((WindowManager.LayoutParams) bubble.getContentView().getRootView().getLayoutParams()).y);
    }

    /** A refused request shows the fail text and stops the spinner; a pull then reloads. */
    @Test
    public void refusedRequestsLeaveListsUsable() {
        // An unknown session gets both of the view's start requests refused. Each refusal adds a
        // logInOut event, and the fail view is moved to the last child, drawn on top.
        saveCookie("SESSION=none", "s1", "STUDENT");
        View view = rnView("RNView");
        SwipeToLoadLayout swipe = view.findViewById(R.id.swipeToLoadLayout);
        View fail = view.findViewById(R.id.load_fail);
        // the view asks twice at the start (its sales tab's refresh, then its own load): both are refused
        waitFor("the refusals", () -> !swipe.isRefreshing() && jsEvents("logInOut").size() == 2 && fail.getParent() instanceof ViewGroup
                && ((ViewGroup) fail.getParent()).indexOfChild(fail) == ((ViewGroup) fail.getParent()).getChildCount() - 1);
        saveCookie("SESSION=student-1", "s1", "STUDENT");
        pull(swipe, 60);
        RecyclerView grid = view.findViewById(R.id.swipe_target);
        waitFor("the gifts", () -> !swipe.isRefreshing() && grid.getAdapter().getItemCount() > 0);
        // After a successful reload the swipe layout is again the top child.
        assertEquals(((ViewGroup) swipe.getParent()).getChildCount() - 1, ((ViewGroup) swipe.getParent()).indexOfChild(swipe));

        GiftMainActivity detail = openGift("卡通保温杯");
        // The cookie is swapped only after the detail page has loaded, so only the review list's
        // request is refused.
        saveCookie("SESSION=none", "s1", "STUDENT");
        detail.findViewById(R.id.tv_all_comment).performClick();
        GiftShaiDanDetailActivity reviews = next(detail, GiftShaiDanDetailActivity.class);
        waitFor("the refused reviews", () -> !reviews.swipeToLoadLayout.isRefreshing());
        saveCookie("SESSION=student-1", "s1", "STUDENT");
        pull(reviews.swipeToLoadLayout, 60);
        waitFor("the reviews", () -> reviews.recyclerView.getAdapter().getItemCount() == 2);
    }
}
