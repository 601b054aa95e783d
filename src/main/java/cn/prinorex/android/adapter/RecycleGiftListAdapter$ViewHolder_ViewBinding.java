/*
 * Assigns the gift list row holder's five view fields from the row layout by id, and nulls them on
 * unbind. The lookups happen in the constructor. unbind releases the holder first and throws if it
 * is called a second time.
 */
package cn.prinorex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class RecycleGiftListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecycleGiftListAdapter.ViewHolder target;

  @UiThread
  public RecycleGiftListAdapter$ViewHolder_ViewBinding(RecycleGiftListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required view must exist with the given type, or construction fails and names the
    // field.
    target.ivGiftPic = Utils.findRequiredViewAsType(source, R.id.iv_gift_pic, "field 'ivGiftPic'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvGiftPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'tvGiftPrice'", TextView.class);
    target.tvGiftPriceSale = Utils.findRequiredViewAsType(source, R.id.tv_gift_price_sale, "field 'tvGiftPriceSale'", TextView.class);
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleGiftListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the holder stops referencing the row's views.
    target.ivGiftPic = null;
    target.tvGiftName = null;
    target.tvGiftPrice = null;
    target.tvGiftPriceSale = null;
    target.listItem = null;
  }
}
