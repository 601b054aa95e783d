/*
 * Fills a RecycleShaiDanDetailAdapter.ViewHolder's fields with the views found by id in its row,
 * and clears them again on unbind. The constructor must run before the fields are used, and unbind
 * may run only once per binding.
 */
package cn.prinorex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class RecycleShaiDanDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecycleShaiDanDetailAdapter.ViewHolder target;

  @UiThread
  public RecycleShaiDanDetailAdapter$ViewHolder_ViewBinding(
      RecycleShaiDanDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from the row or the
    // view has another type, so a layout mismatch shows up as soon as the holder is created.
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'ivUserImage'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    target.recycleViewPic = Utils.findRequiredViewAsType(source, R.id.recycle_view_pic, "field 'recycleViewPic'", RecyclerView.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", ImageView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleShaiDanDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind call throw at the check above instead of
    // clearing the fields twice.
    this.target = null;

    // Each field nulled here matches one assignment in the constructor.
    target.ivUserImage = null;
    target.tvUserName = null;
    target.tvContext = null;
    target.recycleViewPic = null;
    target.tvPic = null;
    target.rlImg = null;
    target.listItem = null;
  }
}
