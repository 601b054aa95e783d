/*
 * Binds the order list screen's back button and list view by id, and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so it needs the content view to be
 * set. Nulling target makes a repeated unbind throw.
 */
package cn.prinorex.android.ui.gift.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class SelfGiftOrderListActivity_ViewBinding implements Unbinder {
  private SelfGiftOrderListActivity target;

  @UiThread
  public SelfGiftOrderListActivity_ViewBinding(SelfGiftOrderListActivity target) {
    // Delegates with the decor view as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfGiftOrderListActivity_ViewBinding(SelfGiftOrderListActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.lvGiftOrder = Utils.findRequiredViewAsType(source, R.id.lv_gift_order, "field 'lvGiftOrder'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfGiftOrderListActivity target = this.target;
    // The cleared target marks these bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.lvGiftOrder = null;
  }
}
