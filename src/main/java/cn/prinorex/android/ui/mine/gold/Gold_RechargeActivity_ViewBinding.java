/*
 * Binds the activity's seven view fields by looking up each id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root, so the
 * content view must already be set, as onCreate does before ButterKnife.bind.
 */
package cn.prinorex.android.ui.mine.gold;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class Gold_RechargeActivity_ViewBinding implements Unbinder {
  private Gold_RechargeActivity target;

  @UiThread
  public Gold_RechargeActivity_ViewBinding(Gold_RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Gold_RechargeActivity_ViewBinding(Gold_RechargeActivity target, View source) {
    this.target = target;

    // A missing id fails with an exception that names the field, and the typed lookups also check
    // the view's class.
    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.edittextGoldnum = Utils.findRequiredViewAsType(source, R.id.edittext_goldnum, "field 'edittextGoldnum'", EditText.class);
    target.tvGoldnum = Utils.findRequiredViewAsType(source, R.id.tv_goldnum, "field 'tvGoldnum'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tiele = Utils.findRequiredViewAsType(source, R.id.tiele, "field 'tiele'", LinearLayout.class);
    target.rlGoldRecharge = Utils.findRequiredViewAsType(source, R.id.rl_gold_recharge, "field 'rlGoldRecharge'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Gold_RechargeActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws and unbinding can happen only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.titleView = null;
    target.back = null;
    target.edittextGoldnum = null;
    target.tvGoldnum = null;
    target.tvPay = null;
    target.tiele = null;
    target.rlGoldRecharge = null;
  }
}
