/*
 * Binds three text fields and routes clicks on back and rl_btns to onViewClicked through
 * DebouncingOnClickListener, which drops rapid repeat clicks. The two clickable views are kept in
 * fields only so that unbind can remove their listeners; unbind clears everything once and throws
 * if called again.
 */
package cn.prinorex.android.ui.dayi.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class CommentMoreFragment_ViewBinding implements Unbinder {
  private CommentMoreFragment target;

  /**
   * Kept so unbind can detach the back listener.
   */
  private View viewBack;

  private View viewRlBtns;

  @UiThread
  public CommentMoreFragment_ViewBinding(final CommentMoreFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The description string names the method for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btns, "method 'onViewClicked'");
    viewRlBtns = view;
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
    CommentMoreFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSend = null;
    target.tvContent = null;

    // Detaching the listeners stops clicks from reaching the fragment after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRlBtns.setOnClickListener(null);
    viewRlBtns = null;
  }
}
