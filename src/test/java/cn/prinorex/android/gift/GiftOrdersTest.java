/*
 * Drives the gift shop's after-sale screens under Robolectric against the shared test server,
 * checking each result both on screen and in the server's stored rows. Orders are made and moved
 * through their states by direct HTTP calls and server hooks before any screen opens, because the
 * lists read the server when they load. The myOrders, tab and reviewScreen helpers build the usual
 * routes into the order tabs and the review screen, and actions reads a list's state from its
 * buttons. Address tests start from the settings view and cover setting a default, deleting,
 * adding, editing and refusing an address.
 */
package cn.prinorex.android.gift;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import cn.prinorex.android.R;
import cn.prinorex.android.utils.ButtonUtils;
import cn.prinorex.android.ui.gift.activity.GiftAddressActivity;
import cn.prinorex.android.ui.gift.activity.GiftAddressAddActivity;
import cn.prinorex.android.ui.gift.activity.GiftUnboxingActivity;
import cn.prinorex.android.ui.gift.activity.MyGfitActivity;
import cn.prinorex.android.ui.gift.activity.SelfGiftOrderListActivity;
import cn.prinorex.android.ui.gift.fragment.SelfGiftOrderFragment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After buying: my orders with their tabs and actions, writing a review, shipping addresses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class GiftOrdersTest extends GiftTestBase {

    /** The student's own call to the shop, as another device would make it; returns rows. */
    private static JSONObject call(String path) throws IOException {
        // A bare POST with an empty body and the student's session cookie, sent on its own
        // OkHttpClient, so setup does not depend on any screen or on the app's client.
        Request request = new Request.Builder().url(server.baseUrl() + path).header("Cookie", "SESSION=student-1")
                .post(RequestBody.create(null, new byte[0])).build();
        // A reply without success true fails the test, and assertTrue's first argument puts the
        // whole reply into the failure message.
        JSONObject answer = JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
        assertTrue(answer.toJSONString(), answer.getBooleanValue("success"));
        return answer.getJSONObject("rows");
    }

    /** An order of one gift, moved on to state 1 (paid), 3 (shipped) or 4 (received). */
    private static String order(String giftId, int state) throws IOException {
        // Every order is one gift at address a1 with no gold spent; its id is read from the
        // reply's rows.
        String id = call("pc/gift/create/order?giftId=" + giftId + "&giftCount=1&addressId=a1&consumedGolds=0").getString("id");
        // Each step runs only above a threshold. order("g3", 3) is paid and shipped but not
        // confirmed, so it waits in the shipped tab; order("g2", 4) also has its receipt confirmed
        // through the shop call.
        if (state > 0) {
            assertTrue(server.payNotice(id));
        }
        if (state > 1) {
            assertTrue(server.ship(id));
        }
        if (state > 3) {
            call("pc/gift/order/confirm/receipt?orderId=" + id);
        }
        return id;
    }

    private MyGfitActivity myOrders() {
        // Reaches the orders screen through the same intent route the host uses, with type
        // giftManager, then takes the activity the host started.
        intentModule().routeLocation(jsMap("type", "giftManager"));
        return next(host, MyGfitActivity.class);
    }

    /** Turns to the tab and waits for its list. */
    private static SelfGiftOrderFragment tab(MyGfitActivity screen, int button, String flag) {
        click(screen, button);
        Fragment pages = screen.getSupportFragmentManager().findFragmentById(R.id.gift_fragment);
        // The tab's list is found among the pager fragment's children by its flag field; get()
        // throws if no fragment carries that flag.
        SelfGiftOrderFragment list = (SelfGiftOrderFragment) pages.getChildFragmentManager().getFragments().stream()
                .filter(f -> flag.equals(((SelfGiftOrderFragment) f).flag)).findFirst().get();
        // swipeToLoadLayout is null until the fragment's view exists, so the null check must come
        // before isRefreshing.
        waitFor(flag, () -> list.swipeToLoadLayout != null && !list.swipeToLoadLayout.isRefreshing());
        return list;
    }

    /** The state of each order in the list, read from its visible action button. */
    private static List<String> actions(SelfGiftOrderFragment list) {
        // There is one entry per adapter item, holding the text of each visible button among the
        // four. An unpaid order shows only 取消订单, so its entry is exactly that; an order with no
        // visible button gives "".
        String[] actions = new String[list.recyclerView.getAdapter().getItemCount()];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = "";
            for (int id : new int[]{R.id.tv_cancel, R.id.tv_waiting, R.id.tv_affirm, R.id.tv_shaidan}) {
                TextView button = (TextView) row(list.recyclerView, i, id);
                if (button.getVisibility() == View.VISIBLE) {
                    actions[i] += button.getText();
                }
            }
        }
        return Arrays.asList(actions);
    }

    private static String giftName(SelfGiftOrderFragment list, int position) {
        // Each order row holds its own RecyclerView of gifts; the name is taken from the first of
        // them.
        RecyclerView items = (RecyclerView) row(list.recyclerView, position, R.id.recycle_gift);
        return column(items, R.id.gift_order_coursename).get(0);
    }

    /**
     * Orders are made as unpaid g2, paid g1 and shipped g3, in that order. The all tab's first
     * three actions come in reverse order, and row 0 is g3's 儿童书包, so the newest order is listed
     * first.
     */
    @Test
    public void myOrdersListByStateAndActOnThem() throws IOException {
        String cancelled = order("g2", 0);
        order("g1", 1);
        String shipped = order("g3", 3);
        MyGfitActivity screen = myOrders();

        SelfGiftOrderFragment all = tab(screen, R.id.rb_quanbu, SelfGiftOrderFragment.QUANBU);
        assertEquals(List.of("确认收货", "提醒发货", "取消订单"), actions(all).subList(0, 3));
        assertEquals("儿童书包", giftName(all, 0));
        SelfGiftOrderFragment unpaid = tab(screen, R.id.rb_daifukuan, SelfGiftOrderFragment.DAIFUKUAN);
        assertEquals(List.of("取消订单"), actions(unpaid));
        row(unpaid.recyclerView, 0, R.id.tv_cancel).performClick();
        // The cancel asks for confirmation first; idle lets the dialog show before choose taps 确定.
        idle();
        choose("确定");
        waitFor("the cancel", () -> unpaid.recyclerView.getAdapter().getItemCount() == 0);
        // A cancelled order is kept on the server with state -1 rather than removed.
        assertEquals(-1, row("orders", cancelled).getIntValue("state"));

        SelfGiftOrderFragment paid = tab(screen, R.id.rb_daifahuo, SelfGiftOrderFragment.DAIFAHUO);
        assertEquals(List.of("提醒发货"), actions(paid));
        row(paid.recyclerView, 0, R.id.tv_waiting).performClick();
        // The reminder only raises a toast, read at once; no server change is checked for it.
        assertEquals("已通知店家发货~~", ShadowToast.getTextOfLatestToast());

        SelfGiftOrderFragment sent = tab(screen, R.id.rb_daishouhuo, SelfGiftOrderFragment.DAISHOUHUO);
        assertEquals(List.of("确认收货"), actions(sent));
        row(sent.recyclerView, 0, R.id.tv_affirm).performClick();
        // Confirming both toasts and reloads the list, so the wait also needs the refresh to end
        // before the server row is read.
        waitFor("the receipt", () -> "收货成功".equals(ShadowToast.getTextOfLatestToast()) && !sent.swipeToLoadLayout.isRefreshing());
        assertEquals(4, row("orders", shipped).getIntValue("state"));
        waitFor("the emptied list", () -> sent.emptyContent.getVisibility() == View.VISIBLE);

        SelfGiftOrderFragment received = tab(screen, R.id.rb_daishaidan, SelfGiftOrderFragment.DAISHAIDAN);
        assertEquals(List.of("去晒单"), actions(received));
        // The review button is guarded by ButtonUtils' static last-click time; zeroing it stops
        // this tap from being dropped as too close to the taps before it.
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L); // a second later
        row(received.recyclerView, 0, R.id.tv_shaidan).performClick();
        // The review list is not opened here; the intent is checked instead, and it carries the id
        // of the order received just above.
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelfGiftOrderListActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(shipped, review.getStringExtra("orderId"));
    }

    /** My orders, 待晒单, 去晒单 on the newest order, then its gift: the review screen. */
    private GiftUnboxingActivity reviewScreen() {
        MyGfitActivity screen = myOrders();
        SelfGiftOrderFragment received = tab(screen, R.id.rb_daishaidan, SelfGiftOrderFragment.DAISHAIDAN);
        // Row 0 of the received tab is taken, so callers must make the order they want to review
        // as their newest.
        row(received.recyclerView, 0, R.id.tv_shaidan).performClick();
        SelfGiftOrderListActivity items = next(screen, SelfGiftOrderListActivity.class);
        ListView list = items.findViewById(R.id.lv_gift_order);
        // Tapping the first gift also finishes the list screen, which hands over to the unboxing
        // screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(items.isFinishing());
        return next(items, GiftUnboxingActivity.class);
    }

    private static File picture(File file) throws IOException {
        // Parent folders are made first so that a FileOutputStream can be opened on a path under
        // the cache or external storage.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 64 by 48 PNG gives the screen actual image bytes to decode and upload.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The photo adapter counts one entry beyond the photos. It goes from 1 to 2 after the album
     * pick and to 3 after the camera, while the stored review has 2 pictures.
     */
    @Test
    public void reviewWithAlbumAndCameraPhotosIsUploaded() throws IOException {
        String id = order("g2", 4);
        GiftUnboxingActivity unboxing = reviewScreen();
        assertEquals("g2", unboxing.getIntent().getStringExtra("giftId"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView photos = unboxing.findViewById(R.id.image_list);

        click(unboxing, R.id.rl_photo);
        choose("从相册选择");
        Intent album = shadowOf(unboxing).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The album answer is a file Uri to a PNG written in the app's cache.
        shadowOf(unboxing).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture(new File(unboxing.getCacheDir(), "album.png")))));
        waitFor("the album photo", () -> photos.getAdapter().getItemCount() == 2);

        click(unboxing, R.id.rl_photo);
        choose("拍照");
        Intent camera = shadowOf(unboxing).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes where EXTRA_OUTPUT points. The test writes the picture under external
        // storage with that Uri's last segment, then returns OK with no data intent.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()));
        shadowOf(unboxing).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor("the camera photo", () -> photos.getAdapter().getItemCount() == 3);

        ((EditText) unboxing.findViewById(R.id.edt_unboxing_context)).setText("很好用，孩子每天都带着。");
        unboxing.findViewById(R.id.tv_unboxing_submit).performClick();
        waitFor("the upload", unboxing::isFinishing);
        // The expected toast ends with a space, and equals matches it exactly.
        assertEquals("晒单成功 ", ShadowToast.getTextOfLatestToast());
        JSONObject review = table("comments").getJSONObject(0);
        assertEquals("很好用，孩子每天都带着。", review.getString("content"));
        assertEquals("g2", review.getString("giftId"));
        assertEquals(2, review.getJSONArray("pictures").size());
        // Submitting a review moves the order from state 4 to 5.
        assertEquals(5, row("orders", id).getIntValue("state"));
    }

    /** Without external storage the review screen opens too, and shows the order's gift. */
    @Test
    public void reviewScreenShowsTheGiftWithoutExternalStorage() throws IOException {
        order("g1", 4);
        // External storage is unmounted before the screen is built, so the screen opens in that
        // state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ListView gifts = reviewScreen().findViewById(R.id.lv_unboxing_gift);
        waitFor("the gift", () -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 1);
        assertEquals("卡通保温杯", text(gifts.getAdapter().getView(0, null, gifts), R.id.unboxing_gift_name));
    }

    /** Without text nothing is sent; leaving, by the back arrow or key, asks first. */
    @Test
    public void emptyReviewIsRefusedAndLeavingAsks() throws IOException {
        String id = order("g1", 4);
        GiftUnboxingActivity unboxing = reviewScreen();
        // The comment count is taken before the submit, so the check after it shows no review was
        // sent.
        int reviews = table("comments").size();
        click(unboxing, R.id.tv_unboxing_submit);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请写点评价吧"));
        assertEquals(reviews, table("comments").size());
        assertEquals(4, row("orders", id).getIntValue("state"));

        click(unboxing, R.id.back);
        choose("继续编辑");
        assertFalse(unboxing.isFinishing());
        // The back key is sent as a down and an up event, then idle lets the leave dialog appear.
        // The screen must still be open until 离开 is chosen.
        unboxing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        unboxing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(unboxing.isFinishing());
        choose("离开");
        assertTrue(unboxing.isFinishing());
    }

    /** The settings view's 收货地址, as the user taps it. */
    private GiftAddressActivity addressesFromSettings() {
        // Entered from settings, the list gets isSetting 1. In this mode tapping a row does not
        // close the screen, which the test checks just below.
        click(rnView("RNSettingView"), R.id.rl_shouhuodizhi);
        GiftAddressActivity list = next(host, GiftAddressActivity.class);
        assertEquals(1, list.getIntent().getIntExtra("isSetting", 0));
        return list;
    }

    @Test
    public void addressesSetDefaultDeleteAddAndEdit() {
        GiftAddressActivity list = addressesFromSettings();
        RecyclerView rows = list.findViewById(R.id.rv_address);
        waitFor("the addresses", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals(List.of("北京北京海淀中关村大街1号", "北京北京昌平回龙观东大街8号"), column(rows, R.id.tv_address));
        assertEquals("138****0001", column(rows, R.id.tv_phone).get(0));
        assertEquals(View.VISIBLE, row(rows, 0, R.id.iv_select).getVisibility());
        row(rows, 1, R.id.list_item).performClick();
        assertFalse(list.isFinishing());

        // Making a2 the default moves the check mark but keeps the row order, so row 0 is still a1
        // when it is deleted.
        row(rows, 1, R.id.tv_default).performClick();
        waitFor("the new default", () -> row(rows, 1, R.id.iv_select).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(rows, 0, R.id.iv_select).getVisibility());
        assertEquals(1, row("addresses", "a2").getIntValue("defaultValue"));
        row(rows, 0, R.id.tv_delete).performClick();
        waitFor("the deletion", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(null, row("addresses", "a1"));

        list.findViewById(R.id.tv_add_address).performClick();
        GiftAddressAddActivity add = next(list, GiftAddressAddActivity.class);
        type(add, R.id.et_name, "王芳");
        type(add, R.id.et_phone, "13900000009");
        click(add, R.id.tv_region);
        // NumberPicker.setValue does not notify its OnValueChangeListener, so the listener is
        // called by hand to make the region dialog follow the new province.
        NumberPicker province = pickers().get(0);
        int shanghai = Arrays.asList(province.getDisplayedValues()).indexOf("上海");
        province.setValue(shanghai);
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, shanghai);
        choose("确定");
        type(add, R.id.et_address, "淮海中路100号");
        add.findViewById(R.id.tv_save).performClick();
        waitFor("the saved address", add::isFinishing);
        // Going back to the list makes it reload, and the new address is shown at row 0.
        back(list);
        waitFor("the list with it", () -> rows.getAdapter().getItemCount() == 2);
        assertTrue(column(rows, R.id.tv_address).get(0).startsWith("上海"));
        assertTrue(column(rows, R.id.tv_address).get(0).endsWith("淮海中路100号"));

        row(rows, 0, R.id.iv_address_bianji).performClick();
        GiftAddressAddActivity edit = next(list, GiftAddressAddActivity.class);
        assertEquals("王芳", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        type(edit, R.id.et_name, "王小芳");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor("the edited address", edit::isFinishing);
        back(list);
        waitFor("the list with the new name", () -> column(rows, R.id.tv_name).get(0).equals("王小芳"));
        // The province is read from the stored field provice, spelled as the server keeps it.
        assertEquals("上海", table("addresses").getJSONObject(0).getString("provice"));
    }

    @Test
    public void addressWithoutNameIsRefused() {
        GiftAddressActivity list = addressesFromSettings();
        list.findViewById(R.id.tv_add_address).performClick();
        GiftAddressAddActivity add = next(list, GiftAddressAddActivity.class);
        int addresses = table("addresses").size();
        type(add, R.id.et_phone, "13900000009");
        click(add, R.id.tv_region);
        // The region dialog is confirmed with its default choice; only the name is left empty, so
        // the refusal can only come from the name check.
        choose("确定");
        type(add, R.id.et_address, "淮海中路100号");
        click(add, R.id.tv_save);
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(addresses, table("addresses").size());
    }

}
