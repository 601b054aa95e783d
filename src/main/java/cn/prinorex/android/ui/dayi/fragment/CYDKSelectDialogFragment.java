/*
 * Dialog offering four media choices: each choice button reports its fixed key ("paizhao",
 * "shipin", "tuku" or "yuyin") to the listener and closes the dialog, while the cancel button only
 * closes it. Its window is full width, transparent, untitled and not closed by touches outside;
 * its height follows the content.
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
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.R;

/**
 * A single onClick serves all five buttons, switching on the view id.
 */
public class CYDKSelectDialogFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.tv_paizhao)
    Button tvPaizhao;
    @BindView(R.id.tv_shipin)
    Button tvShipin;
    @BindView(R.id.tv_yuyin)
    Button tvYuyin;
    @BindView(R.id.tv_tuku)
    Button tvTuku;
    /**
     * May be null; the choice buttons then close the dialog without reporting anything.
     */
    private tabClickListener listener;

    public void setListener(tabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 点击外围不解散
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Unlike the record dialog's full-screen window, the height wraps the content.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 将属性设置给窗体
        getDialog().getWindow().setAttributes(lp);
        View view = inflater.inflate(R.layout.cydk_selecticon_dialog_fragment, container,
                false);
        // The Unbinder returned here is not kept, so the views stay bound until the fragment goes
        // away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Click wiring waits until ButterKnife has filled the button fields in onCreateView.
        setListener();
    }

    private void setListener() {
        cancel.setOnClickListener(this);
        tvPaizhao.setOnClickListener(this);
        tvShipin.setOnClickListener(this);
        tvYuyin.setOnClickListener(this);
        tvTuku.setOnClickListener(this);
    }

    /**
     * Receives one of the four fixed keys, once per choice.
     */
    public interface tabClickListener {
        void tabClickComplete(String type);
    }

    @Override
    public void onClick(View v) {
        // Every branch ends in dismiss(), whether or not a listener is set.
        switch (v.getId()) {
            case R.id.tv_paizhao:
                if (listener != null) {
                    listener.tabClickComplete("paizhao");
                }
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.tv_shipin:
                if (listener != null) {
                    listener.tabClickComplete("shipin");
                }
                dismiss();
                break;
            case R.id.tv_tuku:
                if (listener != null) {
                    listener.tabClickComplete("tuku");
                }
                dismiss();
                break;
            case R.id.tv_yuyin:
                if (listener != null) {
                    listener.tabClickComplete("yuyin");
                }
                dismiss();
                break;
        }
    }
}
