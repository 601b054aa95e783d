/*
 * Binds the close icon and the text view of DYPublishSuccessDialogFragment from its root view, and
 * clears both fields on unbind. Each lookup throws if its id is absent or holds a view of another
 * type. unbind may run only once; a second call throws IllegalStateException.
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

public class DYPublishSuccessDialogFragment_ViewBinding implements Unbinder {
  private DYPublishSuccessDialogFragment target;

  @UiThread
  public DYPublishSuccessDialogFragment_ViewBinding(DYPublishSuccessDialogFragment target,
      View source) {
    this.target = target;

    target.ivDyDelete = Utils.findRequiredViewAsType(source, R.id.iv_dy_delete, "field 'ivDyDelete'", ImageView.class);
    target.tvContextT = Utils.findRequiredViewAsType(source, R.id.tv_context_t, "field 'tvContextT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DYPublishSuccessDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDyDelete = null;
    target.tvContextT = null;
  }
}
