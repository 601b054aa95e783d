/*
 * Shows a borderless, full-width dialog whose only action is a close icon. The caller sets the
 * show type and the callback before the view is created. onCreateView styles the window, inflates
 * the layout and binds the two views, then onViewCreated reads the show type and attaches the
 * click listener. Tapping the icon reports "dismiss" to the callback and then dismisses the
 * dialog.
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

public class DYPublishSuccessDialogFragment extends DialogFragment implements View.OnClickListener {
    private DYPublishSuccessCallBack callBack;
    /**
     * 0, the default, keeps tvContextT visible and any other value hides it; it is read only in
     * initView, so a change after the view exists has no effect until the view is made again.
     */
    private int ShowType = 0;
    @BindView(R.id.tv_context_t)
    TextView tvContextT;
    @BindView(R.id.iv_dy_delete)
    ImageView ivDyDelete;

    public DYPublishSuccessDialogFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setShowType(int showType) {
        ShowType = showType;
    }

    public void setCallBack(DYPublishSuccessCallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside do not cancel, so the close icon is the only path that reaches the
        // callback; the back key can still cancel the dialog, and then no callback runs.
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent background and zero padding on the decor view let the layout fill the
        // window up to its edges.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度填充父窗体
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度有多大撑多大
        getDialog().getWindow().setAttributes(lp);
        View view = inflater.inflate(R.layout.da_yi_publish_success_dialog_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setListener();
    }

    private void initView() {
        if (0 != ShowType) {
            tvContextT.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        ivDyDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The callback always gets the fixed string "dismiss" before the dialog closes, and with
        // no callback set the dialog still closes.
        if (v.getId() == R.id.iv_dy_delete) {
            if (null != callBack) {
                callBack.callBack("dismiss");
            }
            dismiss();
        }
    }

    public interface DYPublishSuccessCallBack {
        public void callBack(String type);
    }
}
