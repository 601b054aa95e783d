package cn.prinorex.android.ui.gift.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows the amount to pay and lets the user choose how: 微信支付 answers "wx", 支付宝支付 answers
 * "zfb" through ClackCallBack. The caller does the paying.
 */
public class GiftPayDialogFragment extends DialogFragment {

    public interface ClackCallBack {
        void PayClickCallBack(String payType);
    }

    /**
     * Not kept in the arguments, so it is null after the fragment is recreated. A tap then does
     * nothing.
     */
    private ClackCallBack callBack;

    /**
     * The money is shown exactly as given after "￥", e.g. "12.50", so the caller formats it.
     */
    public static GiftPayDialogFragment newInstance(String money) {
        GiftPayDialogFragment fragment = new GiftPayDialogFragment();
        Bundle args = new Bundle();
        args.putString("money", money);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Callers set this right after show; it is read when a choice is tapped.
     */
    public void setCallBack(ClackCallBack callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle("需支付：￥" + requireArguments().getString("money"))
                .setItems(new String[]{"微信支付", "支付宝支付"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            // which is the index of the tapped item: 0 answers "wx" and any other
                            // value answers "zfb", so the item order must stay as it is.
                            callBack.PayClickCallBack(which == 0 ? "wx" : "zfb");
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
