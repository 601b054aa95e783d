/*
 * Finds GoldActivity's five bound views by id in a source view, checks each against its expected
 * widget class, and assigns it to the matching field, and unbind sets those fields back to null.
 */
package cn.prinorex.android.ui.mine.gold;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class GoldActivity_ViewBinding implements Unbinder {
  private GoldActivity target;

  @UiThread
  public GoldActivity_ViewBinding(GoldActivity target) {
    // With no source given, the window's decor view is searched, so ids are looked up across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldActivity_ViewBinding(GoldActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup fail, and the field name text is
    // used in that failure message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvMyGold = Utils.findRequiredViewAsType(source, R.id.tv_my_gold, "field 'tvMyGold'", TextView.class);
    target.tvMyDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvMyDetail'", TextView.class);
    target.rlRecharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rlRecharge'", RelativeLayout.class);
    target.tvGoldTotal = Utils.findRequiredViewAsType(source, R.id.tv_gold_total, "field 'tvGoldTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.back = null;
    target.tvMyGold = null;
    target.tvMyDetail = null;
    target.rlRecharge = null;
    target.tvGoldTotal = null;
  }
}
