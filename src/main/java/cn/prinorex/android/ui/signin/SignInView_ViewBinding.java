/*
 * Looks up each @BindView field of SignInView by id in a source view and assigns it, cast to the
 * field's type. unbind nulls the same fields. findRequiredViewAsType throws when an id is missing
 * from the view tree or holds a view of another type, so the layout must contain all ten ids.
 */
package cn.prinorex.android.ui.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;
import cn.prinorex.android.custemview.ListViewNoScroll;

/**
 * The target is held only until unbind, and a null target marks a binding that has already been
 * cleared.
 */
public class SignInView_ViewBinding implements Unbinder {
    private SignInView target;

    @UiThread
    public SignInView_ViewBinding(SignInView target) {
        // The one-argument form searches the target's own view tree.
        this(target, target);
    }

    @UiThread
    public SignInView_ViewBinding(SignInView target, View source) {
        this.target = target;

        // Each description string goes into the exception message when that view is missing or has
        // the wrong type.
        target.mineSignBack = Utils.findRequiredViewAsType(source, R.id.mine_sign_back, "field 'mineSignBack'", ImageView.class);
        target.mineSignUser = Utils.findRequiredViewAsType(source, R.id.mine_sign_user, "field 'mineSignUser'", TextView.class);
        target.mineSignCount = Utils.findRequiredViewAsType(source, R.id.mine_sign_gold_count, "field 'mineSignCount'", TextView.class);
        target.mineSignLianXu = Utils.findRequiredViewAsType(source, R.id.mine_sign_lianxu, "field 'mineSignLianXu'", TextView.class);
        target.mineSignTodayGold = Utils.findRequiredViewAsType(source, R.id.sign_today_gold, "field 'mineSignTodayGold'", TextView.class);
        target.signWeek = Utils.findRequiredViewAsType(source, R.id.sign_week, "field 'signWeek'", LinearLayout.class);
        target.signType = Utils.findRequiredViewAsType(source, R.id.sign_type, "field 'signType'", LinearLayout.class);
        target.signGift = Utils.findRequiredViewAsType(source, R.id.mine_sign_gift, "field 'signGift'", TextView.class);
        target.lvSignType = Utils.findRequiredViewAsType(source, R.id.lv_sign_type, "field 'lvSignType'", ListViewNoScroll.class);
        target.rlMoreGold = Utils.findRequiredViewAsType(source, R.id.rl_more_gold, "field 'rlMoreGold'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing the target first makes a second unbind throw instead of running
        // again.
        SignInView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, SignInView code that touches these fields, including a late network
        // callback, finds null.
        target.mineSignBack = null;
        target.mineSignUser = null;
        target.mineSignCount = null;
        target.mineSignLianXu = null;
        target.mineSignTodayGold = null;
        target.signWeek = null;
        target.signType = null;
        target.signGift = null;
        target.lvSignType = null;
        target.rlMoreGold = null;
    }
}
