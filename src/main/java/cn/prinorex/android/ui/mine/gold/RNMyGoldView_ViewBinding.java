/*
 * Binds the views of an RNMyGoldView to its fields and sends taps on the give-gold and recharge
 * rows to its onViewClicked. unbind undoes this. The constructor finds each required view under
 * source. It keeps the two clickable rows in private fields so that unbind can later detach their
 * listeners. unbind then nulls the target's view fields, and it can run only once: a second call
 * throws IllegalStateException because target is already null.
 */
package cn.prinorex.android.ui.mine.gold;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class RNMyGoldView_ViewBinding implements Unbinder {
  private RNMyGoldView target;

  private View view7f0903be;

  private View view7f0903fe;

  @UiThread
  public RNMyGoldView_ViewBinding(RNMyGoldView target) {
    // The one-argument form searches the target itself for the child views, so the target must
    // already hold them.
    this(target, target);
  }

  @UiThread
  public RNMyGoldView_ViewBinding(RNMyGoldView target, View source) {
    this.target = target;

    View view;
    target.tvMyGold = Utils.findRequiredViewAsType(source, R.id.tv_my_gold, "field 'tvMyGold'", TextView.class);
    target.tvGoldTotal = Utils.findRequiredViewAsType(source, R.id.tv_gold_total, "field 'tvGoldTotal'", TextView.class);
    // One lookup supplies both the typed rlGiveGold field and the view that gets the click
    // listener, so unbind later clears the listener on this same row.
    view = Utils.findRequiredView(source, R.id.rl_give_gold, "field 'rlGiveGold' and method 'onViewClicked'");
    target.rlGiveGold = Utils.castView(view, R.id.rl_give_gold, "field 'rlGiveGold'", RelativeLayout.class);
    view7f0903be = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession before they
    // reach onViewClicked, so one burst of taps gives a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'vDivider'");
    // rl_recharge has no field on the target; only its listener is bound, so view7f0903fe is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.rl_recharge, "method 'onViewClicked'");
    view7f0903fe = view;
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
    RNMyGoldView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyGold = null;
    target.tvGoldTotal = null;
    target.rlGiveGold = null;
    target.vDivider = null;

    // The listeners are removed before the references are dropped, so neither row can call
    // onViewClicked on a target whose view fields are now null.
    view7f0903be.setOnClickListener(null);
    view7f0903be = null;
    view7f0903fe.setOnClickListener(null);
    view7f0903fe = null;
  }
}
