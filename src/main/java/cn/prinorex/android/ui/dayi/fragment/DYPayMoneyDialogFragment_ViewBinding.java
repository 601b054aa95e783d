/*
 * Connects DYPayMoneyDialogFragment to three views in an inflated layout and later lets them go.
 * The constructor writes each looked-up view into the fragment's field, and unbind clears the same
 * fields. The fragment must not use those fields after unbind, and a second unbind throws
 * IllegalStateException.
 */
package cn.prinorex.android.ui.dayi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class DYPayMoneyDialogFragment_ViewBinding implements Unbinder {
  private DYPayMoneyDialogFragment target;

  @UiThread
  public DYPayMoneyDialogFragment_ViewBinding(DYPayMoneyDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the given
    // class; the quoted text names the field in that error.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DYPayMoneyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.tvCancel = null;
    target.tvPay = null;
  }
}
