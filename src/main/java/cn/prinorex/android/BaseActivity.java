/*
 * Common base for the app's screens. onCreate injects the shared OkHttp client, Retrofit, Context
 * and user preferences from the application's AppComponent, then lets the subclass build its own
 * component, then registers with EventBus. onDestroy undoes the registration and closes the
 * loading dialog. In between, subclasses call the helpers for toasts, a single loading dialog,
 * slide animations, the soft keyboard, web sharing, Alipay and WeChat payment, Base64 file
 * conversion and the Q&A pay dialog. The dialog field is the only state these helpers share:
 * showProgressDialog replaces it and hideProgressDialog dismisses it.
 */
package cn.prinorex.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.ReactActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;

import javax.inject.Inject;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.DaggerBaseActivityComponent;
import cn.prinorex.android.custemview.LoadingDialog;
import cn.prinorex.android.data.event.FinishEventMessage;
import cn.prinorex.android.data.pay.PayResult;
import cn.prinorex.android.data.pay.PayWXpayDetailStructure;
import cn.prinorex.android.scope.Type;
import cn.prinorex.android.ui.dayi.activity.DYPayMoneyActivity;
import cn.prinorex.android.ui.dayi.fragment.DYPayMoneyDialogFragment;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * activity的基类: injection, EventBus, toasts, the loading dialog, animations and shared helpers.
 * It is a ReactActivity so that RNMainActivity can host React Native; other screens name no
 * component and show only their own views.
 */
public abstract class BaseActivity extends ReactActivity {

    /**
     * All four injected fields stay null until onCreate has run the injection, so subclasses must
     * not read them before super.onCreate returns.
     */
    @Inject
    public OkHttpClient okHttpClient;

    @Inject
    public Retrofit retrofit;

    @Inject
    public Context context;

    /**
     * Its value comes from AppComponent.getSharedPreferences through DaggerBaseActivityComponent.
     */
    @Inject
    @Type("user")
    public SharedPreferences userSharedPreferences;

    //进度条
    Dialog dialog;

    /**
     * Called from onCreate after the base fields are injected, with the same AppComponent.
     * Subclasses build their own Dagger component here and inject their own fields, as
     * MainActivity does.
     */
    protected abstract void setAppComponent(AppComponent appComponent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base fields are injected before setAppComponent, so the subclass component and any
        // code after super.onCreate can use them. getAppComponent casts the application to
        // MainApplication to reach the component.
        DaggerBaseActivityComponent.builder().appComponent(getAppComponent()).build().inject(this);
        setAppComponent(getAppComponent());
        // The empty @Subscribe method below gives every subclass at least one subscriber method,
        // which EventBus requires before register succeeds. onDestroy unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        // The message reaches every registered subscriber, this activity included, because it
        // stays registered until onDestroy.
        super.onPause();
        // Leaving a screen stops any voice clip that is playing (code 10003).
        EventBus.getDefault().post(new FinishEventMessage(10003, true));
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching an activity that is being destroyed. The
        // dialog is dismissed so it is not left attached to a window that is going away.
        EventBus.getDefault().unregister(this);
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Does nothing here. It gives the class the subscriber method EventBus needs, and subclasses
     * override it to react to FinishEventMessage on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FinishEventMessage finishEventMessage) {
    }

    /**
     * Reads the one component stored by MainApplication.onCreate, so every activity gets the same
     * app-level bindings.
     */
    public AppComponent getAppComponent() {
        return ((MainApplication) getApplication()).getAppComponent();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Error and success both end in the same short toast, so they look alike on screen.
     */
    public void showError(String msg) {
        showToast(msg);
    }

    public void showSuccess(String msg) {
        showToast(msg);
    }

    /**
     * Any dialog this helper already shows is dismissed before the new one is created, so at most
     * one of its dialogs is visible. The field then points to the new dialog.
     */
    public void showProgressDialog(String s) {
        hideProgressDialog();
        dialog = LoadingDialog.createLoadingDialog(this, s);
        dialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already closed. The field keeps the old dialog
     * until showProgressDialog replaces it.
     */
    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * overridePendingTransition only takes effect right after startActivity or finish, which is
     * where showPayDyMoneyDialog calls these two.
     */
    public void setActivityInAnim() {
        overridePendingTransition(R.anim.activity_out_right_anim, R.anim.activity_out_left_anim);
    }

    public void setActivityOutAnim() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Without a focused view there is no window token to close the keyboard with, so nothing
     * happens.
     */
    public void hideSoftInput() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shares a web page; platformType is a SHARE_MEDIA name such as WEIXIN or WEIXIN_CIRCLE.
     */
    public void share(String platformType, String shareType, String url, String title, String descr, UMShareListener listener) {
        SHARE_MEDIA platform;
        try {
            // toUpperCase lets callers pass lowercase names, e.g. "weixin_circle" becomes
            // WEIXIN_CIRCLE. An unknown name makes valueOf throw IllegalArgumentException, and a
            // null name throws NullPointerException. Both are caught as RuntimeException and
            // handed to the listener with a null platform, and nothing is shared.
            platform = SHARE_MEDIA.valueOf(platformType.toUpperCase());
        } catch (RuntimeException e) {
            listener.onError(null, e);
            return;
        }
        // The page is shared as a link card with the app icon as its thumbnail, and the listener
        // receives the share callbacks.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(descr);
        web.setThumb(new UMImage(this, R.mipmap.app_icon));
        new ShareAction(this).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }

    /**
     * Pays a signed Alipay order string off the main thread; resultStatus 9000 means paid, any
     * other answer is a failure toast.
     */
    public void payAlipay(final String orderInfo, final Runnable onPaid) {
        // PayTask.payV2 blocks until the payment ends, so it runs on a new thread. The result is
        // then posted back to the UI thread, where onPaid and the toast may touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(BaseActivity.this).payV2(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any status other than 9000, null included, leads to the failure toast,
                        // because equals is called on the constant.
                        if ("9000".equals(new PayResult(result).getResultStatus())) {
                            onPaid.run();
                        } else {
                            showToast("支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Hands the server's signed prepay fields to WeChat under their appId; the result comes back
     * as an ActivityPayFinishEventMessage (23) from WXPayEntryActivity. False if WeChat was not
     * called.
     */
    public boolean payWXpay(PayWXpayDetailStructure structure) {
        // Both the API object and its registration use the appId from the server's structure, so
        // registration follows whatever app the order names.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, structure.getAppid(), false);
        iwxapi.registerApp(structure.getAppid());
        // A true return means only that the request was handed to WeChat, not that the payment
        // succeeded.
        return iwxapi.sendReq(structure.toPayReq());
    }

    /**
     * Overwrites any file at filePath. An invalid Base64 string or an unwritable path makes it
     * return false, and try-with-resources closes the stream either way.
     */
    public boolean base64ToFile(String base64, String filePath) {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null for a null or empty path, or when the file cannot be opened or read. Otherwise
     * it returns the whole file as one Base64 line with no line breaks.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so the loop keeps reading at the current
            // offset until the buffer is full or the stream ends. For example, a 10000-byte file
            // might arrive as 8192 bytes and then 1808.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The Q&A pay dialog (errorCode 9005): "pay" opens the purchase screen; otherwise this screen
     * closes, unless it is the React Native host.
     */
    public void showPayDyMoneyDialog() {
        DYPayMoneyDialogFragment moneyDialogFragment = new DYPayMoneyDialogFragment();
        moneyDialogFragment.show(getSupportFragmentManager(), null);
        moneyDialogFragment.setCallBack(new DYPayMoneyDialogFragment.DYPayMoneyCallBack() {
            @Override
            public void callBack(String result) {
                // "pay" opens the purchase screen and keeps this one. Any other result, null
                // included, takes the else branch.
                if ("pay".equals(result)) {
                    startActivity(new Intent(BaseActivity.this, DYPayMoneyActivity.class));
                    setActivityInAnim();
                } else if (!(BaseActivity.this instanceof RNMainActivity)) {
                    finish();
                    setActivityOutAnim();
                }
            }
        });
    }
}
