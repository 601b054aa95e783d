/*
 * ButterKnife binding that wires a debouncing click listener on the back view to the activity's
 * onViewClicked; unbind detaches that listener and drops both references.
 */
package cn.prinorex.android.ui.gift.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class GiftShaiDanDetailActivity_ViewBinding implements Unbinder {
  private GiftShaiDanDetailActivity target;

  private View backView;

  @UiThread
  public GiftShaiDanDetailActivity_ViewBinding(GiftShaiDanDetailActivity target) {
    // This form searches the window's decor view, so the back view must already be in the content
    // view when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftShaiDanDetailActivity_ViewBinding(final GiftShaiDanDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftShaiDanDetailActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
