/*
 * Connects a gift detail screen's layout views to the fields of a GiftMainActivity and sends taps
 * on six views to its onViewClicked method, using the Butter Knife helper classes. The constructor
 * looks up every view by resource id from a root view, stores the views on the activity, and
 * attaches click listeners. It also keeps the six tappable views in its own fields so that unbind
 * can later detach their listeners. unbind is meant to run once, after binding, and clears both
 * the activity's fields and these stored views.
 */
package cn.prinorex.android.ui.gift.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prinorex.android.R;
import cn.prinorex.android.custemview.GradationScrollView;
import cn.prinorex.android.custemview.ListViewNoScroll;

import com.zhouwei.mzbanner.MZBannerView;

/**
 * Holds the bound activity until unbind, which uses a null target to tell that bindings are
 * already cleared.
 */
public class GiftMainActivity_ViewBinding implements Unbinder {
    private GiftMainActivity target;
    /**
     * Kept only so unbind can remove the listener; five of these six views have no matching field
     * on the activity.
     */
    private View tvAllCommentView;
    private View buyView;
    private View backView;
    private View lipinView;
    private View shaidanView;
    private View xiangqingView;

    @UiThread
    public GiftMainActivity_ViewBinding(GiftMainActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // tree can be found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftMainActivity_ViewBinding(final GiftMainActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the layout or the view is not of
        // the given class; the quoted text names the field in that error message.
        target.rollviewpager = Utils.findRequiredViewAsType(source, R.id.rollviewpager, "field 'rollviewpager'", MZBannerView.class);
        target.giftPrice = Utils.findRequiredViewAsType(source, R.id.gift_price, "field 'giftPrice'", TextView.class);
        target.giftPrice1 = Utils.findRequiredViewAsType(source, R.id.gift_price1, "field 'giftPrice1'", TextView.class);
        target.tvGiftSale = Utils.findRequiredViewAsType(source, R.id.tv_gift_sale, "field 'tvGiftSale'", TextView.class);
        target.giftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
        target.giftSales = Utils.findRequiredViewAsType(source, R.id.gift_sales, "field 'giftSales'", TextView.class);
        target.tvGiftSales = Utils.findRequiredViewAsType(source, R.id.tv_gift_sales, "field 'tvGiftSales'", TextView.class);
        target.giftSave = Utils.findRequiredViewAsType(source, R.id.gift_save, "field 'giftSave'", TextView.class);
        target.tvGiftSave = Utils.findRequiredViewAsType(source, R.id.tv_gift_save, "field 'tvGiftSave'", TextView.class);
        target.tvShaidan = Utils.findRequiredViewAsType(source, R.id.tv_shaidan, "field 'tvShaidan'", TextView.class);
        target.rlvShow = Utils.findRequiredViewAsType(source, R.id.rlv_show, "field 'rlvShow'", ListViewNoScroll.class);
        target.tvXiangqing = Utils.findRequiredViewAsType(source, R.id.tv_xiangqing, "field 'tvXiangqing'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", WebView.class);
        target.giftMainScroll = Utils.findRequiredViewAsType(source, R.id.gift_main_scroll, "field 'giftMainScroll'", GradationScrollView.class);
        // The three dividers are bound as plain View, so no cast or type check is done for them.
        target.dividerLipin = Utils.findRequiredView(source, R.id.divider_lipin, "field 'dividerLipin'");
        target.dividerShaidan = Utils.findRequiredView(source, R.id.divider_shaidan, "field 'dividerShaidan'");
        target.dividerXiangqing = Utils.findRequiredView(source, R.id.divider_xiangqing, "field 'dividerXiangqing'");
        target.llTitleMenu = Utils.findRequiredViewAsType(source, R.id.ll_title_menu, "field 'llTitleMenu'", LinearLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        View view;
        // The description names both the field and the click method because this view serves both
        // roles, so a missing view reports both in its error.
        view = Utils.findRequiredView(source, R.id.tv_all_comment, "field 'tvAllComment' and method 'onViewClicked'");
        target.tvAllComment = Utils.castView(view, R.id.tv_all_comment, "field 'tvAllComment'", TextView.class);
        tvAllCommentView = view;
        // Butter Knife's debouncing listener drops further taps that arrive right after one is
        // handled, which limits repeated actions from fast double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All six listeners call the same method with the tapped view, so onViewClicked
                // has to tell them apart, for example by the view's id.
                target.onViewClicked(clicked);
            }
        });
        // This view is only needed for its click handler, so it is cast to nothing and stored only
        // in this binding.
        view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_lipin, "method 'onViewClicked'");
        lipinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_shaidan, "method 'onViewClicked'");
        shaidanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_xiangqing, "method 'onViewClicked'");
        xiangqingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftMainActivity target = this.target;
        // A second call fails here, because the target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields drops its references to the layout, so the views can
        // be collected even if the activity object is still held elsewhere.
        target.rollviewpager = null;
        target.giftPrice = null;
        target.giftPrice1 = null;
        target.tvGiftSale = null;
        target.giftName = null;
        target.giftSales = null;
        target.tvGiftSales = null;
        target.giftSave = null;
        target.tvGiftSave = null;
        target.tvShaidan = null;
        target.rlvShow = null;
        target.tvXiangqing = null;
        target.description = null;
        target.giftMainScroll = null;
        target.dividerLipin = null;
        target.dividerShaidan = null;
        target.dividerXiangqing = null;
        target.llTitleMenu = null;
        target.rlTitle = null;
        target.tvAllComment = null;

        // Each anonymous listener captures the activity, so removing it breaks the link from the
        // view back to the activity before the stored view reference is cleared.
        tvAllCommentView.setOnClickListener(null);
        tvAllCommentView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        backView.setOnClickListener(null);
        backView = null;
        lipinView.setOnClickListener(null);
        lipinView = null;
        shaidanView.setOnClickListener(null);
        shaidanView = null;
        xiangqingView.setOnClickListener(null);
        xiangqingView = null;
    }
}
