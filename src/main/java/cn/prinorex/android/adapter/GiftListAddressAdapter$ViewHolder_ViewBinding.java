/*
 * Binds the address row holder's ten view fields to views found by id in the row layout, and
 * clears them on unbind. The constructor does the lookups at once and fails if a required id is
 * missing or has the wrong type. unbind nulls every field and drops the target, so it can succeed
 * only once per binding.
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
import cn.prinorex.android.custemview.SwipeLayout;

public class GiftListAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GiftListAddressAdapter.ViewHolder target;

  @UiThread
  public GiftListAddressAdapter$ViewHolder_ViewBinding(GiftListAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the field's name, so a missing or mistyped view is reported under that
    // name.
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.ivAddressBianji = Utils.findRequiredViewAsType(source, R.id.iv_address_bianji, "field 'ivAddressBianji'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", RelativeLayout.class);
    target.recyclerviewSwipe = Utils.findRequiredViewAsType(source, R.id.recyclerview_swipe, "field 'recyclerviewSwipe'", SwipeLayout.class);
    target.giftaddressItem = Utils.findRequiredViewAsType(source, R.id.giftaddress_item, "field 'giftaddressItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListAddressAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds on
    // to the holder.
    this.target = null;

    target.tvDefault = null;
    target.tvDelete = null;
    target.ivSelect = null;
    target.ivAddressBianji = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.listItem = null;
    target.recyclerviewSwipe = null;
    target.giftaddressItem = null;
  }
}
