/*
 * Binds the record dialog's eight view fields from the inflated layout, and unbind sets them back
 * to null. The constructor looks each id up with a required lookup, which throws when the layout
 * lacks that id; unbind can run only once, as a second call finds target null and throws
 * IllegalStateException.
 */
package cn.prinorex.android.ui.dayi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

/**
 * Holds the fragment only until unbind, which clears this reference first.
 */
public class CYDKRecordDialogFragment_ViewBinding implements Unbinder {
    private CYDKRecordDialogFragment target;

    @UiThread
    public CYDKRecordDialogFragment_ViewBinding(CYDKRecordDialogFragment target, View source) {
        this.target = target;

        target.tvCydkKaishiluyin = Utils.findRequiredViewAsType(source, R.id.tv_cydk_kaishiluyin, "field 'tvCydkKaishiluyin'", TextView.class);
        target.llCydkRecordTime = Utils.findRequiredViewAsType(source, R.id.ll_cydk_record_time, "field 'llCydkRecordTime'", LinearLayout.class);
        target.ivCydkRecordPlay = Utils.findRequiredViewAsType(source, R.id.iv_cydk_record_play, "field 'ivCydkRecordPlay'", ImageView.class);
        target.llBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'llBtns'", LinearLayout.class);
        // vDivider is a plain View, so it needs no cast.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.tvCydkRecordCancle = Utils.findRequiredViewAsType(source, R.id.tv_cydk_record_cancle, "field 'tvCydkRecordCancle'", TextView.class);
        target.tvCydkRecordTrue = Utils.findRequiredViewAsType(source, R.id.tv_cydk_record_true, "field 'tvCydkRecordTrue'", TextView.class);
        target.tvCydkRecordAgain = Utils.findRequiredViewAsType(source, R.id.tv_cydk_record_again, "field 'tvCydkRecordAgain'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CYDKRecordDialogFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call fails at the check above.
        this.target = null;

        target.tvCydkKaishiluyin = null;
        target.llCydkRecordTime = null;
        target.ivCydkRecordPlay = null;
        target.llBtns = null;
        target.vDivider = null;
        target.tvCydkRecordCancle = null;
        target.tvCydkRecordTrue = null;
        target.tvCydkRecordAgain = null;
    }
}
