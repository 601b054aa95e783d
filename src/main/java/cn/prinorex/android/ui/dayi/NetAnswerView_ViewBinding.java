/*
 * ButterKnife binding for NetAnswerView. The constructor fills the four view fields by id and
 * attaches debounced click listeners that call onViewClicked on the two buttons; unbind clears all
 * of them.
 */
package cn.prinorex.android.ui.dayi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class NetAnswerView_ViewBinding implements Unbinder {
  private NetAnswerView target;

  /**
   * The two buttons are kept so unbind can remove their listeners.
   */
  private View view7f08017a;

  private View view7f080176;

  @UiThread
  public NetAnswerView_ViewBinding(NetAnswerView target) {
    // Uses the target view itself as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public NetAnswerView_ViewBinding(final NetAnswerView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, so the
    // layout must contain all four views.
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", TextView.class);
    target.loadFail = Utils.findRequiredViewAsType(source, R.id.load_fail, "field 'loadFail'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_put_question, "method 'onViewClicked'");
    view7f08017a = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_question, "method 'onViewClicked'");
    view7f080176 = view;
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
    NetAnswerView target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyContent = null;
    target.loadFail = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;

    // Removing the listeners stops the buttons from referring back to the target.
    view7f08017a.setOnClickListener(null);
    view7f08017a = null;
    view7f080176.setOnClickListener(null);
    view7f080176 = null;
  }
}
