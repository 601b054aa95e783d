/*
 * Walks a parent without Q&A access from a gated like, through the pay dialog, to the purchase
 * screen. It pays by each method and checks that the like goes through once the server marks the
 * order paid. payBy picks a package and a method, and returns the order number the server
 * recorded.
 */
package cn.prinorex.android.dayi;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import cn.prinorex.android.R;
import cn.prinorex.android.ui.dayi.NetAnswerView;
import cn.prinorex.android.ui.dayi.activity.DYPayMoneyActivity;
import cn.prinorex.android.ui.dayi.fragment.DYPayMoneyDialogFragment;
import cn.prinorex.android.ui.gift.fragment.GiftPayDialogFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Buying Q&A access: from a gated call's pay dialog to the purchase screen, and what a paid order unlocks. */
public class DayiPayTest extends DayiTestBase {

    /** Picks the first package, which creates its order, then 微信支付 (0) or 支付宝支付 (1). */
    private static String payBy(DYPayMoneyActivity pay, int method) {
        ((ListView) pay.findViewById(R.id.lv_product)).performItemClick(null, 0, 0);
        // Picking a package shows the method dialog; the order number is read right after, as the
        // server's latest.
        AlertDialog methods = (AlertDialog) shown(pay, GiftPayDialogFragment.class).getDialog();
        String order = server.lastOrderNo();
        assertTrue(order.startsWith("Q"));
        methods.getListView().performItemClick(null, method, method);
        return order;
    }

    @Test
    public void buyingAccessOrdersPaysAndUnlocksTheGatedCall() {
        login("PARENT");
        NetAnswerView feed = rnView("RNNetAnswerView");
        RecyclerView list = feed.findViewById(R.id.swipe_target);
        waitFor("feed", () -> count(list) == 3);
        row(list, 0, R.id.ll_goods).performClick();
        click(shown(host, DYPayMoneyDialogFragment.class), R.id.tv_pay);
        DYPayMoneyActivity pay = next(host, DYPayMoneyActivity.class);

        ListView products = pay.findViewById(R.id.lv_product);
        waitFor("products", () -> products.getAdapter().getCount() == 2);
        // Method 1 first, with its order kept; neither method starts here, and the purchase screen
        // must stay open after both.
        String order = payBy(pay, 1);
        expectToast("支付失败");
        payBy(pay, 0);
        expectToast("调起微信支付失败");
        assertFalse(pay.isFinishing());

        // Marking that first order paid unlocks the same like that raised the pay dialog.
        assertTrue(server.payNotice(order));
        row(list, 0, R.id.ll_goods).performClick();
        expectToast("点赞成功");
    }
}
