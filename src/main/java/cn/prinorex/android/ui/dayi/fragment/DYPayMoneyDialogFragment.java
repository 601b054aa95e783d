/*
 * Full-width, untitled dialog that reports one string to its callback and then closes itself.
 * ButterKnife binds the view in onCreateView, so the fields exist when onViewCreated attaches the
 * listener to all three.
 */
package cn.prinorex.android.ui.dayi.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.R;

/**
 * Shown on error 9005: the free Q&A is used up. "去购买" answers "pay"; "取消" and the close icon
 * answer "cancel". Outside taps do not cancel it.
 */
public class DYPayMoneyDialogFragment extends DialogFragment implements View.OnClickListener {
    private DYPayMoneyCallBack callBack;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    public void setCallBack(DYPayMoneyCallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key still cancels the dialog, and that path reaches no callback because it does
        // not go through onClick.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The decor view's default padding is cleared so the MATCH_PARENT width below reaches both
        // screen edges.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The attributes are changed and then written back through setAttributes so the window
        // applies the new size.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度填充父窗体
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度有多大撑多大
        getDialog().getWindow().setAttributes(lp);
        View view = inflater.inflate(R.layout.dy_pay_money_dialog_fragment, container, false);
        // Binding must come before onViewCreated, which uses the three fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (null != callBack) {
            // The answer is chosen by view id alone, so any new clickable view wired here would
            // answer "cancel".
            callBack.callBack(v.getId() == R.id.tv_pay ? "pay" : "cancel");
        }
        // The dialog is dismissed whether or not a callback is set, so with no callback it just
        // closes.
        dismiss();
    }

    public interface DYPayMoneyCallBack {
        void callBack(String result);
    }
}
