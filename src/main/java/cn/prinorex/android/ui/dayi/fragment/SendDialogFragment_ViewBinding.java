/*
 * Binds SendDialogFragment's text field and sends clicks on the send and dismiss views to its
 * onViewClicked, which tells them apart by id. The two clickable views are kept in fields so
 * unbind can remove their listeners. unbind then clears the fragment's field, and it may run only
 * once.
 */
package cn.prinorex.android.ui.dayi.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class SendDialogFragment_ViewBinding implements Unbinder {
  private SendDialogFragment target;

  private View tvSend;

  private View vDismiss;

  @UiThread
  public SendDialogFragment_ViewBinding(final SendDialogFragment target, View source) {
    this.target = target;

    target.edtContext = Utils.findRequiredViewAsType(source, R.id.edt_context, "field 'edtContext'", EditText.class);
    View view;
    // findRequiredView throws if the id is missing from the source; the quoted text names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    tvSend = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run its next
    // queued task, so a fast double tap on send reports the text once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_dismiss, "method 'onViewClicked'");
    vDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContext = null;

    tvSend.setOnClickListener(null);
    tvSend = null;
    vDismiss.setOnClickListener(null);
    vDismiss = null;
  }
}
