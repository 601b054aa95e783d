/*
 * Binds the select dialog's five buttons from the inflated layout, and unbind sets them back to
 * null. Each lookup is a required one that throws when its id is missing, and unbind may run only
 * once.
 */
package cn.prinorex.android.ui.dayi.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

/**
 * Keeps the fragment only until unbind clears it.
 */
public class CYDKSelectDialogFragment_ViewBinding implements Unbinder {
    private CYDKSelectDialogFragment target;

    @UiThread
    public CYDKSelectDialogFragment_ViewBinding(CYDKSelectDialogFragment target, View source) {
        this.target = target;

        // Each lookup casts the found view to Button.
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
        target.tvPaizhao = Utils.findRequiredViewAsType(source, R.id.tv_paizhao, "field 'tvPaizhao'", Button.class);
        target.tvShipin = Utils.findRequiredViewAsType(source, R.id.tv_shipin, "field 'tvShipin'", Button.class);
        target.tvYuyin = Utils.findRequiredViewAsType(source, R.id.tv_yuyin, "field 'tvYuyin'", Button.class);
        target.tvTuku = Utils.findRequiredViewAsType(source, R.id.tv_tuku, "field 'tvTuku'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CYDKSelectDialogFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancel = null;
        target.tvPaizhao = null;
        target.tvShipin = null;
        target.tvYuyin = null;
        target.tvTuku = null;
    }
}
