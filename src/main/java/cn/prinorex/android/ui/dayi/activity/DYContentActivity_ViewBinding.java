/*
 * Connects DYContentActivity's layout to its fields and click methods. The constructor finds
 * tv_content and swipe_target, stores them in tvContent and recyclerView, and puts click listeners
 * on back and tv_send. unbind undoes this by clearing the fields and listeners, and it may run
 * only once.
 */
package cn.prinorex.android.ui.dayi.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class DYContentActivity_ViewBinding implements Unbinder {
  private DYContentActivity target;

  private View view2131231079;

  private View view2131231495;

  @UiThread
  public DYContentActivity_ViewBinding(DYContentActivity target) {
    // This form searches the window's decor view, so the activity's layout must be set before it
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DYContentActivity_ViewBinding(DYContentActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this throw, so the layout must contain both
    // views.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked' and method 'onViewClicked'");
    view2131231079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
        // Both overloads run for one tap, the no-argument one first.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    view2131231495 = view;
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
    DYContentActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.recyclerView = null;

    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131231495.setOnClickListener(null);
    view2131231495 = null;
  }
}
