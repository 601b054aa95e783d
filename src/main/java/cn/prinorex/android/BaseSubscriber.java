package cn.prinorex.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.prinorex.android.custemview.LoadingDialog;
import cn.prinorex.android.data.BaseBean;
import rx.Subscriber;

/**
 * Subscriber of the screens' requests: shows the loading dialog while asked to, hands the answer
 * to onSuccess, and passes a session error (any errorCode but 9005, which the screens answer with
 * the pay dialog) to RNMainActivity, which tells the front end through "logInOut".
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private final Context context;
    private final boolean showProgress;
    private Dialog dialog;

    public BaseSubscriber(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    public abstract void onSuccess(T t);

    @Override
    public void onStart() {
        if (showProgress) {
            // Each subscriber owns its dialog. The context must be able to show one, so it must be
            // an activity.
            dialog = LoadingDialog.createLoadingDialog(context, "加载中...");
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        hideDialog();
    }

    @Override
    public void onError(Throwable e) {
        hideDialog();
        Log.e("BaseSubscriber", "request failed", e);
        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(T t) {
        hideDialog();
        if (t instanceof BaseBean) {
            BaseBean bean = (BaseBean) t;
            // Example: success false with errorCode 0 or 9005 stays on this screen. Any other
            // non-zero code opens RNMainActivity with the code and message.
            if (!bean.getSuccess() && bean.getErrorCode() != 0 && bean.getErrorCode() != 9005) {
                Intent intent = new Intent(context, RNMainActivity.class);
                // NEW_TASK lets a non-activity context start the screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("errorCode", bean.getErrorCode());
                intent.putExtra("errorMessage", bean.getError());
                context.startActivity(intent);
            }
        }
        // Runs even after a redirect, so onSuccess must check success itself.
        onSuccess(t);
    }

    /**
     * Closes this subscriber's dialog, and the one the screen opened with showProgressDialog.
     */
    private void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideProgressDialog();
        }
    }
}
