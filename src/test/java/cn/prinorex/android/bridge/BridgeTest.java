/*
 * Each test starts the React Native host through ServerTestBase, plays the front end through the
 * module's routeLocation and routeLocationCallBack or through views made by their managers, and
 * checks what follows: started intents, JS events and callback answers, toasts, notifications and
 * the backend's state. Before each test the backend reports version 1.0.1 and old toasts are
 * dropped; after each, RxJava's hooks are reset so a scheduler swapped in one test stays out of
 * the next. The first group covers the jobs end to end, the second the rules they depend on, and
 * the last the helpers that play the pay screen, a JS share and WeChat's pay answer.
 */
package cn.prinorex.android.bridge;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;


import com.facebook.react.bridge.ReadableMap;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.socialize.ShareAction;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.prinorex.android.Constant;
import cn.prinorex.android.R;
import cn.prinorex.android.RNMainActivity;
import cn.prinorex.android.ServerTestBase;
import cn.prinorex.android.data.event.ActivityPayFinishEventMessage;
import cn.prinorex.android.service.IntentService;
import cn.prinorex.android.ui.NewVersionDialogFragment;
import cn.prinorex.android.ui.gift.activity.MyGfitActivity;
import cn.prinorex.android.ui.mine.OpinionActivity;
import cn.prinorex.android.ui.mine.gold.DetailActivity;
import cn.prinorex.android.ui.mine.gold.GoldActivity;
import cn.prinorex.android.ui.mine.message.SafetyChangePasswordActivity;
import cn.prinorex.android.ui.mine.writing.MineWritingActivity;
import cn.prinorex.android.ui.setting.fragment.SelfDeleteDataManagerFragment;
import cn.prinorex.android.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bridge jobs as the front end reaches them: the launcher opens the React Native host, the
 * test plays JS (IntentMoudle calls, views made by their managers) and reads what JS gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest extends ServerTestBase {

    /**
     * Granted ahead of time where a test must not be asked, and passed back as the permissions in
     * simulated answers.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void serveOldVersion() {
        // 1.0.1 is newer than the installed 1.0.0, so a started host offers an update unless a
        // test serves another version.
        serveVersion("1.0.1");
        // Cleared so getTextOfLatestToast sees only this test's toasts.
        ShadowToast.reset();
    }

    @After
    public void resetHooks() {
        // Undoes the immediate IO scheduler set in updateLevelFollowsTheVersionPartThatIsNewer.
        RxJavaHooks.reset();
    }

    // ---- the jobs ----

    @Test
    public void initRestoresSavedLoginAndLaterRequestsCarryIt() throws ReflectiveOperationException {
        startHost();
        saveCookie("SESSION=parent-1", "p1", "PARENT");
        idle();
        // The app starts again: the login can only come back from the preferences.
        controller(host).pause().stop().destroy();
        // Clears the static login, so the values checked below must come from what saveCookie
        // persisted.
        freshProcess();
        startHost();
        intentModule().routeLocation(jsMap("type", "init"));
        idle();
        assertEquals("SESSION=parent-1|p1|PARENT", Constant.COOKIE + "|" + Constant.USER_ID + "|" + Constant.USER_TYPE);
        // The settings view asks the parent's profile with that session; its phone goes with the jump.
        View setting = rnView("RNSettingView");
        waitFor("the parent's phone", () -> {
            // Clicked again every round because the profile comes back asynchronously;
            // getNextStartedActivity consumes each intent, so an early jump without the phone is
            // dropped and the next round tries again.
            click(setting, R.id.rl_xiugaimima);
            Intent jump = shadowOf(host).getNextStartedActivity();
            return jump != null && "13800000002".equals(jump.getStringExtra("phone"))
                    && SafetyChangePasswordActivity.class.getName().equals(jump.getComponent().getClassName());
        });
    }

    @Test
    public void routeLocationJumpsOpenTheirScreensAndTurnTheScreen() {
        startHost("STUDENT");
        // Each jump type is paired with the screen it must start; next checks the started intent's
        // class before opening it.
        Object[][] jumps = {{"goldManager", GoldActivity.class}, {"enterGoldDetail", DetailActivity.class},
                {"giftManager", MyGfitActivity.class}, {"myOpinion", OpinionActivity.class}, {"myWriting", MineWritingActivity.class}};
        for (Object[] jump : jumps) {
            intentModule().routeLocation(jsMap("type", (String) jump[0]));
            Activity screen = next(host, (Class<? extends Activity>) jump[1]);
            // A jump whose screen finishes as soon as it opens would fail here.
            assertFalse(jump[0].toString(), screen.isFinishing());
            if (screen instanceof OpinionActivity) {
                assertEquals("意见反馈", text(screen.getWindow().getDecorView(), R.id.tv_opinion_title));
            }
        }
        intentModule().routeLocation(jsMap("type", "landscape"));
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.getRequestedOrientation());
        intentModule().routeLocation(jsMap("type", "portraiScreen"));
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.getRequestedOrientation());
    }

    @Test
    public void newerVersionOffersUpdateAndDownloadsTheApk() throws Exception {
        startHost();
        // shown waits because the version answer arrives off the main thread.
        NewVersionDialogFragment dialog = shown(host, NewVersionDialogFragment.class);
        assertFalse(dialog.isCancelable());
        assertEquals("发现新版本", text(dialog.requireView(), R.id.tv_version_title));
        // The later button stays visible: 1.0.1 is not a major bump, so the update is not forced.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.tv_version_later).getVisibility());
        dialog.requireView().findViewById(R.id.tv_version_down).performClick();
        waitFor("the installer", () -> {
            // peek leaves the intent in place; the installer is an ACTION_VIEW intent started from
            // the application context.
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return install != null && Intent.ACTION_VIEW.equals(install.getAction());
        });
        idle();
        // Once the installer is started the dialog is gone.
        assertNull(fragment(host, NewVersionDialogFragment.class));
    }

    @Test
    public void pushMessageBecomesNotificationThatOpensTheHost() {
        // The push service is created directly and fed two transmitted messages as the push SDK
        // would deliver them.
        IntentService service = Robolectric.buildService(IntentService.class).create().get();
        for (String body : new String[]{"今日作业已发布", "答疑有新回复"}) {
            // The part before # becomes the notification title, and the JSON after it is both the
            // tap's data extra and the source of the text.
            String payload = "学习提醒#{\"message\":\"" + body + "\"}";
            service.onReceiveMessageData(service, new GTTransmitMessage("app", "task", "msg",
                    payload.getBytes(StandardCharsets.UTF_8), "cn.prinorex.android", null));
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        // Notification id 1 holds the second message.
        Notification second = shadowOf(manager).getNotification(1);
        assertEquals("学习提醒", second.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("答疑有新回复", second.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(second.contentIntent).getSavedIntent();
        assertEquals(RNMainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("{\"message\":\"答疑有新回复\"}", tap.getStringExtra("data"));
    }

    @Test
    public void settingViewShowsVersionAndCacheAndConfirmedClearEmptiesCache() throws Exception {
        // Granted first so the setting view reads the cache size without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        startHost("STUDENT");
        File cached = new File(host.getCacheDir(), "image_manager_disk_cache/a.0");
        cached.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            // 2 << 20 is 2,097,152 bytes, 2 MiB, which the setting view shows as 2M.
            f.setLength(2 << 20);
        }
        View setting = rnView("RNSettingView");
        idle();
        // 1.0.0 is the installed version name, older than the 1.0.1 the server serves.
        assertEquals("1.0.0", text(setting, R.id.banben_name));
        assertEquals("2M", text(setting, R.id.huancun_name));
        setting.findViewById(R.id.rl_qingchuhuancun).performClick();
        SelfDeleteDataManagerFragment confirm = shown(host, SelfDeleteDataManagerFragment.class);
        confirm.requireView().findViewById(R.id.tv_delete_cache_sure).performClick();
        idle();
        assertFalse(cached.exists());
        // After the confirmed clear the size text is empty rather than 0.
        assertEquals("", text(setting, R.id.huancun_name));
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareGivesJsTheUmengAnswer() {
        startHost();
        // RESULT makes the stubbed share report success for the WEIXIN share.
        ShareAction.setNextOutcomeForTest(ShareAction.Outcome.RESULT);
        assertEquals(true, share("WEIXIN"));
        // No share client answers: the share fails.
        assertEquals(false, share("WEIXIN_CIRCLE"));
    }

    @Test
    public void expiredSessionReachesJsAsLogInOutFromViewsAndScreens() {
        startHost();
        // A session the backend does not accept, so each request made with it fails as expired.
        saveCookie("SESSION=expired", "s1", "STUDENT");
        idle();
        rnView("RNSettingView");
        waitFor("logInOut from the settings view", () -> jsEvents("logInOut").size() == 1);
        // A native screen's request: BaseSubscriber brings the host back with the error.
        intentModule().routeLocation(jsMap("type", "goldManager"));
        GoldActivity gold = next(host, GoldActivity.class);
        waitFor("the host restarted", () -> {
            // The gold screen's failed request starts the host again with errorCode 1001; peek
            // leaves that intent for newIntent below.
            Intent back = shadowOf(gold).peekNextStartedActivity();
            return back != null && back.getIntExtra("errorCode", 0) == 1001;
        });
        // Delivering that intent to the running host is what sends JS the second logInOut.
        controller(host).newIntent(shadowOf(gold).getNextStartedActivity());
        // A push tap brings the host back with no error: JS is not told to log out.
        controller(host).newIntent(new Intent(host, RNMainActivity.class).putExtra("data", "{}"));
        List<ReadableMap> events = jsEvents("logInOut");
        // Two events: one from the settings view's failed request and one from the error intent;
        // the push tap added none.
        assertEquals(2, events.size());
        for (ReadableMap event : events) {
            assertEquals(1001, event.getInt("errorCode"));
            assertEquals("登录已失效，请重新登录", event.getString("errorMessage"));
        }
    }

    @Test
    public void wechatPayResultPostsFinishOnSuccessAndClosesOnFailure() {
        PayListener listener = new PayListener();
        register(listener);
        // In WeChat's errCode, 0 is success, -1 an error and -2 a cancel; every result closes the
        // entry.
        for (int errCode : new int[]{0, -1, -2}) {
            WXPayEntryActivity entry = open(WXPayEntryActivity.class, wechatPayResult(errCode));
            assertTrue("closes on " + errCode, entry.isFinishing());
        }
        // Only the success posted an event, with code 23 and isTrue set, since a false event would
        // show as -23.
        assertEquals(List.of(23), listener.codes);
        // The last toast shown is the failure message.
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
    }

    // ---- what the jobs rest on ----

    @Test
    public void updateLevelFollowsTheVersionPartThatIsNewer() {
        // A major bump forces the update, a minor one suggests it, and the same or an older
        // version shows no dialog.
        String[][] cases = {{"2.0.0", "发现重要更新，请升级后使用"}, {"1.1.0", "发现新版本，建议升级"}, {"1.0.0", null}, {"0.9.9", null}};
        // The version request runs at once, so its answer is in before the looper idles.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        for (String[] c : cases) {
            serveVersion(c[0]);
            startHost();
            idle();
            NewVersionDialogFragment dialog = fragment(host, NewVersionDialogFragment.class);
            if (c[1] == null) {
                assertNull(c[0], dialog);
            } else {
                assertEquals(c[1], text(dialog.requireView(), R.id.tv_version_title));
                // Only the 2.0.0 case is forced, and a forced dialog hides the later button.
                boolean forced = c[0].startsWith("2");
                assertEquals(forced ? View.GONE : View.VISIBLE, dialog.requireView().findViewById(R.id.tv_version_later).getVisibility());
            }
            // The host of each case is destroyed before the next startHost, so its dialog and
            // listeners do not outlive the case.
            controller(host).pause().stop().destroy();
        }
    }

    @Test
    public void failedVersionRequestShowsNoDialog() {
        String live = Constant.BASE_URL;
        // A loopback port the backend is not on, so the version request fails; the finally
        // restores the live URL for the rest of the class.
        Constant.BASE_URL = "http://127.0.0.1:9/api-web/";
        try {
            startHost();
            // The failure surfaces only as this toast.
            waitFor("the failure toast", () -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
            idle();
            assertNull(fragment(host, NewVersionDialogFragment.class));
        } finally {
            Constant.BASE_URL = live;
        }
    }

    @Test
    public void storagePermissionDeniedTellsUserAndGrantedAnswers() {
        startHost("STUDENT");
        View setting = rnView("RNSettingView");
        idle();
        click(setting, R.id.rl_qingchuhuancun);
        // 3 is the request code the clear-cache click uses when storage is not granted; 4,
        // answered below, is the one asked when the view was made.
        assertEquals(3, shadowOf(host).getLastRequestedPermission().requestCode);
        host.onRequestPermissionsResult(3, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("权限获取失败~", ShadowToast.getTextOfLatestToast());
        assertNull(fragment(host, SelfDeleteDataManagerFragment.class));
        // The cache size asked when the view was made comes once the user allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        host.onRequestPermissionsResult(4, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // The size is read from the cache directory once allowed; the test only checks its unit.
        assertTrue(text(setting, R.id.huancun_name).endsWith("k"));
    }

    // ---- helpers ----

    /** Plays a pay screen that waits for WeChat's answer. */
    public static class PayListener {
        /**
         * Event codes in order, negated for events whose isTrue is false.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onPayFinish(ActivityPayFinishEventMessage event) {
            codes.add(event.isTrue() ? event.getEventCode() : -event.getEventCode());
        }
    }

    /** JS shares a page and gets one answer: the value of its "success". */
    private static Object share(String platform) {
        Answer answer = call(jsMap("type", "share", "platformType", platform, "shareType", "URL",
                "shareUrl", "https://www.app.example/s/1", "title", "我的作文", "descr", "来看看"));
        ReadableMap got = awaitMap(answer);
        // The first argument is the error, null on a successful answer.
        assertNull(answer.got.get(0)[0]);
        return got.toHashMap().get("success");
    }

    /** WeChat's answer to a pay request, sent to the app's entry as the WeChat SDK sends it. */
    private static Intent wechatPayResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "cn.prinorex.android";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + Constant.WXAPPID;
        args.bundle = bundle;
        Context app = RuntimeEnvironment.getApplication();
        // send starts the entry activity through the application; the test then takes that intent
        // from the application's shadow and opens it.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void serveVersion(String version) {
        // Locked on the server as record does, since the server's request threads read the same
        // data.
        synchronized (server) {
            server.data().getJSONObject("version").put("version", version);
        }
    }
}
