/*
 * Connects RNView's bound fields to views in the inflated rn_view layout and routes clicks on the
 * four tabs, the price arrow and the price row to onViewClicked. ButterKnife.bind in RNView.init
 * creates this object. unbind later removes the click listeners and nulls every bound field, and
 * it can succeed only once.
 */
package cn.prinorex.android.ui.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class RNView_ViewBinding implements Unbinder {
    private RNView target;

    /**
     * These views received click listeners, and they are kept so unbind can remove them.
     */
    private View giftNewView;
    private View giftZongheView;
    private View giftSalesView;
    private View giftPricView;
    private View giftPricImgView;
    private View rlGiftPricView;

    @UiThread
    public RNView_ViewBinding(RNView target) {
        // RNView is itself the root holding the inflated layout, so it serves as both the target
        // and the view searched.
        this(target, target);
    }

    @UiThread
    public RNView_ViewBinding(final RNView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming this field and method when the id
        // is absent, and castView throws when the view has another type. Binding therefore fails
        // at once on a layout mismatch.
        view = Utils.findRequiredView(source, R.id.gift_new, "field 'giftNew' and method 'onViewClicked'");
        target.giftNew = Utils.castView(view, R.id.gift_new, "field 'giftNew'", RadioButton.class);
        giftNewView = view;
        // Each debounced listener forwards the clicked view, so onViewClicked can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.gift_zonghe, "field 'giftZonghe' and method 'onViewClicked'");
        target.giftZonghe = Utils.castView(view, R.id.gift_zonghe, "field 'giftZonghe'", RadioButton.class);
        giftZongheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.gift_sales, "field 'giftSales' and method 'onViewClicked'");
        target.giftSales = Utils.castView(view, R.id.gift_sales, "field 'giftSales'", RadioButton.class);
        giftSalesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.gift_pric, "field 'giftPric' and method 'onViewClicked'");
        target.giftPric = Utils.castView(view, R.id.gift_pric, "field 'giftPric'", RadioButton.class);
        giftPricView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.gift_pric_img, "field 'giftPricImg' and method 'onViewClicked'");
        target.giftPricImg = Utils.castView(view, R.id.gift_pric_img, "field 'giftPricImg'", ImageView.class);
        giftPricImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gift_pric, "field 'rlGiftPric' and method 'onViewClicked'");
        target.rlGiftPric = Utils.castView(view, R.id.rl_gift_pric, "field 'rlGiftPric'", RelativeLayout.class);
        rlGiftPricView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These four views get no listener, only a field assignment.
        target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", TextView.class);
        target.loadFail = Utils.findRequiredViewAsType(source, R.id.load_fail, "field 'loadFail'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RNView target = this.target;
        // target is cleared before anything else, so a second unbind throws instead of touching
        // nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.giftNew = null;
        target.giftZonghe = null;
        target.giftSales = null;
        target.giftPric = null;
        target.giftPricImg = null;
        target.rlGiftPric = null;
        target.emptyContent = null;
        target.loadFail = null;
        target.recyclerView = null;
        target.swipeToLoadLayout = null;

        // The anonymous listeners hold the target, so removing them stops clicks from reaching
        // onViewClicked after unbind.
        giftNewView.setOnClickListener(null);
        giftNewView = null;
        giftZongheView.setOnClickListener(null);
        giftZongheView = null;
        giftSalesView.setOnClickListener(null);
        giftSalesView = null;
        giftPricView.setOnClickListener(null);
        giftPricView = null;
        giftPricImgView.setOnClickListener(null);
        giftPricImgView = null;
        rlGiftPricView.setOnClickListener(null);
        rlGiftPricView = null;
    }
}
