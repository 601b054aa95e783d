/*
 * Tests the gold screens: the balance, the record history, recharge with quoting and payment, and
 * the React Native gold view, all against the seeded test server. Screens are reached by routing a
 * JS location through the intent module and taking the next activity started, or by opening a
 * for-result intent by hand. Recharge always types a count and waits for its quote before paying.
 * Payment outcomes are injected: the Alipay result through PayTask.setNextResultForTest, and
 * WeChat completion by posting the finish event on EventBus. Server data are read under the server
 * lock.
 */
package cn.prinorex.android.mine;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.prinorex.android.R;
import cn.prinorex.android.data.event.ActivityPayFinishEventMessage;
import cn.prinorex.android.ui.gift.fragment.GiftPayDialogFragment;
import cn.prinorex.android.ui.mine.gold.DetailActivity;
import cn.prinorex.android.ui.mine.gold.GoldActivity;
import cn.prinorex.android.ui.mine.gold.Gold_RechargeActivity;
import cn.prinorex.android.ui.mine.gold.RNMyGoldView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My gold, its history, recharge and the gold view. */
@RunWith(RobolectricTestRunner.class)
public class GoldTest extends MineTestBase {

    private GoldActivity goldScreen(String role) {
        // Logs the seeded user of this role in before routing. The goldManager location starts
        // GoldActivity from the host.
        startHost(role);
        intentModule().routeLocation(jsMap("type", "goldManager"));
        return next(host, GoldActivity.class);
    }

    /** From my gold's 充值 row: types the count and waits for the quote. */
    private Gold_RechargeActivity recharge(GoldActivity gold, String count, String quote) {
        click(gold, R.id.rl_recharge);
        ShadowActivity.IntentForResult started = shadowOf(gold).getNextStartedActivityForResult();
        // The recharge screen is started for a result with request code 1 and is opened here from
        // that intent.
        assertEquals(1, started.requestCode);
        Gold_RechargeActivity recharge = open(Gold_RechargeActivity.class, started.intent);
        type(recharge, R.id.edittext_goldnum, count);
        // The quote is one yuan per ten gold, as the tests use it: 100 gives "10.00", 50 gives
        // "5.00", 250 gives "25.00".
        waitText(recharge, R.id.tv_goldnum, quote);
        return recharge;
    }

    /** Taps 去支付 and picks 0 微信支付 or 1 支付宝支付; returns the dialog's title. */
    private static String pay(Gold_RechargeActivity recharge, int way) {
        click(recharge, R.id.tv_pay);
        AlertDialog d = (AlertDialog) shown(recharge, GiftPayDialogFragment.class).getDialog();
        // The title is read before the item click, which may dismiss the dialog.
        String title = text(d.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
        d.getListView().performItemClick(null, way, way);
        return title;
    }

    /** The last order: "kind|state|count|money|payType". */
    private static String lastOrder() {
        synchronized (server) {
            // Index 0 is taken as the newest order. Joining the five fields lets one string
            // comparison check all of them.
            JSONObject o = server.data().getJSONArray("orders").getJSONObject(0);
            return o.getString("kind") + "|" + o.get("state") + "|" + o.get("count") + "|" + o.get("money") + "|" + o.get("payType");
        }
    }

    private ListView history() {
        intentModule().routeLocation(jsMap("type", "enterGoldDetail"));
        ListView list = next(host, DetailActivity.class).findViewById(R.id.listview_detail);
        // The adapter is set only once the history has arrived from the server.
        waitFor("history", () -> list.getAdapter() != null);
        return list;
    }

    /** A history row as "label|time|balance|change". */
    private static String row(ListView list, int i) {
        // Passing a null convertView inflates a fresh row, so rows outside the visible area can be
        // read too.
        View v = list.getAdapter().getView(i, null, list);
        return text(v, R.id.tv_name) + "|" + text(v, R.id.tv_date) + "|" + text(v, R.id.tv_yue) + "|" + text(v, R.id.tv_change_num);
    }

    private static String recordTime(String id) {
        synchronized (server) {
            return server.data().getJSONArray("goldRecords").stream().map(JSONObject.class::cast)
                    .filter(r -> id.equals(r.getString("id"))).findFirst().orElseThrow().getString("recordTime");
        }
    }

    @Test
    public void goldScreenShowsBalanceAndOpensHistoryAndRecharge() {
        GoldActivity gold = goldScreen("STUDENT");
        // The total label has two spaces after its prefix and ends in "个".
        waitText(gold, R.id.tv_gold_total, "金币总数  " + gold("s1") + "个");
        assertEquals(String.valueOf(gold("s1")), text(gold, R.id.tv_my_gold));
        click(gold, R.id.tv_detail);
        // The history and recharge rows open their screens from the gold screen itself, not from
        // the host.
        next(gold, DetailActivity.class);
        click(gold, R.id.rl_recharge);
        next(gold, Gold_RechargeActivity.class);
    }

    @Test
    public void historyListsLabelledRecordsWithSignedAmounts() {
        startHost("STUDENT");
        ListView list = history();
        String rows = "";
        // The rows are joined so the three seeded records can be checked as one consecutive run,
        // newest first. Each balance is the one below plus its change: 110 + 5 = 115, and 115 + 5
        // = 120.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows += row(list, i) + "\n";
        }
        assertTrue(rows, rows.contains("签到|" + recordTime("r3") + "|120|+5\n签到|" + recordTime("r2") + "|115|+5\n购买礼品|"
                + recordTime("r1") + "|110|-40\n"));
    }

    @Test
    public void rechargeQuotesAndFailsUnpaidUntilWechatReportsPaid() {
        GoldActivity gold = goldScreen("STUDENT");
        int balance = gold("s1");
        Gold_RechargeActivity recharge = recharge(gold, "100", "10.00");
        // Way 1 is Alipay. With no test result set, the payment fails and the order stays in state
        // 0 with payType 1.
        assertEquals("需支付：￥10.00", pay(recharge, 1));
        waitFor("支付失败", () -> "支付失败".equals(toast()));
        assertEquals("recharge|0|100|10.00|1", lastOrder());
        // Way 0 makes a second order with payType 2, so list index and payType are not the same
        // number.
        pay(recharge, 0);
        waitFor("WeChat order", () -> lastOrder().equals("recharge|0|100|10.00|2"));
        // Until WeChat reports the payment, the screen stays open and the balance is unchanged.
        idle();
        assertFalse(recharge.isFinishing());
        assertEquals(balance, gold("s1"));
        // As WXPayEntryActivity posts it when WeChat reports the payment done.
        EventBus.getDefault().post(new ActivityPayFinishEventMessage(23, true));
        waitFor("recharge closes", recharge::isFinishing);
    }

    @Test
    public void paidAlipayRechargeClosesAndTheBalanceReloads() {
        GoldActivity gold = goldScreen("STUDENT");
        int balance = gold("s1");
        waitText(gold, R.id.tv_my_gold, String.valueOf(balance));
        Gold_RechargeActivity recharge = recharge(gold, "50", "5.00");
        // Makes the next Alipay call report success, after which the screen closes itself.
        PayTask.setNextResultForTest("9000");
        pay(recharge, 1);
        waitFor("recharge closes", recharge::isFinishing);
        // The server's payment notice for the last order number must be accepted; this is what
        // credits the gold.
        assertTrue(server.payNotice(server.lastOrderNo()));
        // The result goes back as cancelled with no data, yet the gold screen must still reload
        // its balance.
        shadowOf(gold).receiveResult(recharge.getIntent(), Activity.RESULT_CANCELED, null);
        // The 50 gold bought must show in the reloaded balance.
        waitText(gold, R.id.tv_my_gold, String.valueOf(balance + 50));
    }

    @Test
    public void rechargeRefusesAnEmptyOrOverlongCount() {
        Gold_RechargeActivity recharge = recharge(goldScreen("STUDENT"), "250", "25.00");
        // Over the limit, the screen warns and clears the quote. Paying then must open no pay
        // dialog, checked both as a fragment and as any dialog the screen owns.
        type(recharge, R.id.edittext_goldnum, "100000");
        assertEquals("超额啦，最高单笔充值不得超过一万。", toast());
        assertEquals("", text(recharge, R.id.tv_goldnum));
        click(recharge, R.id.tv_pay);
        assertTrue(recharge.getSupportFragmentManager().getFragments().stream().noneMatch(GiftPayDialogFragment.class::isInstance));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.getOwnerActivity() == recharge));
        // An empty count gets its own warning.
        type(recharge, R.id.edittext_goldnum, "");
        assertEquals("请输入要充值的金额", toast());
    }

    @Test
    public void onlyTheCountStillTypedIsQuotedAndPaid() throws InterruptedException {
        Gold_RechargeActivity recharge = recharge(goldScreen("STUDENT"), "250", "25.00");
        // Paid before its own quote is in, a new count opens no dialog with the old quote.
        type(recharge, R.id.edittext_goldnum, "50");
        // Paying before the quote for 50 arrives must not open a dialog that still shows the quote
        // for 250.
        click(recharge, R.id.tv_pay);
        assertNull(fragment(recharge, GiftPayDialogFragment.class));
        waitText(recharge, R.id.tv_goldnum, "5.00");
        // The reply for 60 is in the main queue when an over-limit count replaces it.
        type(recharge, R.id.edittext_goldnum, "60");
        // Sleeps up to 500 × 10 ms until the main looper has work queued, meaning the reply for 60
        // has arrived but is unprocessed. The over-limit count is typed before that reply runs,
        // and the stale reply must not refill the quote.
        for (int i = 0; i < 500 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        type(recharge, R.id.edittext_goldnum, "100000");
        idle();
        assertEquals("", text(recharge, R.id.tv_goldnum));
    }

    @Test
    public void goldViewShowsBalanceGivesForParentAndOpensRecharge() {
        startHost("PARENT");
        RNMyGoldView view = rnView("RNMyGoldView");
        // A parent's view shows the parent's own balance, plus the give row and its divider.
        waitText(view, R.id.tv_my_gold, String.valueOf(gold("p1")));
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_give_gold).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.view_divider).getVisibility());
        view.findViewById(R.id.rl_give_gold).performClick();
        // The give row starts nothing natively; it only tells JS "giveRequest".
        assertEquals("giveRequest", jsEvent("onClick").getString("type"));
        idle();
        view.findViewById(R.id.rl_recharge).performClick();
        // Recharge from the view is started by the host activity.
        next(host, Gold_RechargeActivity.class);
    }

    @Test
    public void eachRoleSeesItsOwnBalanceGiveRowAndGiftLabel() {
        synchronized (server) {
            for (String id : new String[]{"s1", "p1"}) {
                // Puts a type 8 record first for both users, making it each user's newest history
                // row. The label depends on the role viewing it, while the balance and the "+20"
                // change come from the record.
                server.data().getJSONArray("goldRecords").add(0, new JSONObject().fluentPut("id", "g" + id).fluentPut("user", id)
                        .fluentPut("type", 8).fluentPut("recordTime", "2024-06-01 10:00:00").fluentPut("yue", "1").fluentPut("goldCount", "20"));
            }
        }
        startHost("PARENT");
        assertEquals("赠与孩子|2024-06-01 10:00:00|1|+20", row(history(), 0));
        // Starting the host again switches to the student.
        startHost("STUDENT");
        assertEquals("家长赠送|2024-06-01 10:00:00|1|+20", row(history(), 0));
        RNMyGoldView view = rnView("RNMyGoldView");
        waitText(view, R.id.tv_my_gold, String.valueOf(gold("s1")));
        // A student's view hides the give row.
        assertEquals(View.GONE, view.findViewById(R.id.rl_give_gold).getVisibility());
    }

}
