/*
 * Shows one gift's detail page and keeps the title bar in step with the scroll position. onCreate
 * reads the extras, wires the scroll listener and starts two separate requests. loadGift fills the
 * name, price, sales, banner and HTML description, and loadShaiDan fills the review header, list
 * and link. Every scroll step goes through onScrolled, which sets the title bar's opacity and
 * picks the underlined section divider. The anchor taps in onViewClicked scroll to the same
 * offsets that onScrolled measures. Banner auto-play follows resume and pause.
 */
package cn.prinorex.android.ui.gift.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.CommonAdapter;
import cn.prinorex.android.adapter.RecyclerGiftShaiDanAdapter;
import cn.prinorex.android.adapter.viewholder.BaseViewHolder;
import cn.prinorex.android.adapter.viewholder.GiftBannerViewHolder;
import cn.prinorex.android.apis.GiftShoppingApiService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.gift.DaggerGiftMainComponent;
import cn.prinorex.android.custemview.GradationScrollView;
import cn.prinorex.android.custemview.ListViewNoScroll;
import cn.prinorex.android.data.gift.GiftShaiDan;
import cn.prinorex.android.data.gift.GiftShaiDanDataStructure;
import cn.prinorex.android.data.gift.GiftXiangQingDataStructure;
import cn.prinorex.android.data.gift.model.GiftXiangQingBean;
import cn.prinorex.android.utils.GlideUtils;

import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Gift detail: picture banner, name, price, sales and gold deduction, the latest reviews (晒单) and
 * the HTML description. The title bar fades in as the page scrolls up and then offers anchors to
 * the three sections. Extras: "id" the gift, "dikou" its gold deduction.
 */
public class GiftMainActivity extends BaseActivity {

    /** Reviews shown on this page; the rest are behind 查看全部晒单. */
    private static final int SHAIDAN_SHOWN = 3;

    @BindView(R.id.rollviewpager)
    MZBannerView rollviewpager;
    @BindView(R.id.gift_price)
    TextView giftPrice;
    @BindView(R.id.gift_price1)
    TextView giftPrice1;
    @BindView(R.id.tv_gift_sale)
    TextView tvGiftSale;
    @BindView(R.id.gift_name)
    TextView giftName;
    @BindView(R.id.gift_sales)
    TextView giftSales;
    @BindView(R.id.tv_gift_sales)
    TextView tvGiftSales;
    @BindView(R.id.gift_save)
    TextView giftSave;
    @BindView(R.id.tv_gift_save)
    TextView tvGiftSave;
    @BindView(R.id.tv_shaidan)
    TextView tvShaidan;
    @BindView(R.id.rlv_show)
    ListViewNoScroll rlvShow;
    @BindView(R.id.tv_xiangqing)
    TextView tvXiangqing;
    @BindView(R.id.description)
    WebView description;
    @BindView(R.id.gift_main_scroll)
    GradationScrollView giftMainScroll;
    @BindView(R.id.divider_lipin)
    View dividerLipin;
    @BindView(R.id.divider_shaidan)
    View dividerShaidan;
    @BindView(R.id.divider_xiangqing)
    View dividerXiangqing;
    @BindView(R.id.ll_title_menu)
    LinearLayout llTitleMenu;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_all_comment)
    TextView tvAllComment;

    /**
     * Gift id from the "id" extra, sent to both requests and passed on to the review list and
     * order screens.
     */
    private String mId;
    private String mDikou;
    /**
     * Two fixed decimals, e.g. a price of 12.5 prints as 12.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_main);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("id");
        mDikou = getIntent().getStringExtra("dikou");
        // Set once from the extra; the gift response in loadGift does not change it.
        tvGiftSave.setText(mDikou + "金币");
        // Only the vertical offset is passed on; onScrolled needs nothing else.
        giftMainScroll.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                onScrolled(y);
            }
        });
        // The two requests are independent and may finish in either order; neither reads the
        // other's result.
        loadGift();
        loadShaiDan();
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        // Builds the gift-main component on top of the app component and injects this activity,
        // which sets the retrofit field that both loads use.
        DaggerGiftMainComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-play restarts on every resume, and onPause stops it, so the banner does not page
        // while the activity is hidden.
        rollviewpager.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        rollviewpager.pause();
    }

    private void loadGift() {
        // The request runs on the IO scheduler and onSuccess runs on the main thread, so it may
        // touch views directly.
        retrofit.create(GiftShoppingApiService.class).getGiftXiangQing(mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GiftXiangQingDataStructure>(this, true) {
                    @Override
                    public void onSuccess(GiftXiangQingDataStructure structure) {
                        // A response marked unsuccessful shows the server's error and leaves the
                        // page fields as laid out.
                        if (structure.getSuccess()) {
                            GiftXiangQingBean gift = structure.getRows();
                            giftName.setText(gift.getName());
                            // Formatted through BigDecimal, e.g. a price of 99 shows as ￥99.00.
                            // Both price views get the same text.
                            String price = "￥" + df.format(new BigDecimal(gift.getPrice()));
                            giftPrice.setText(price);
                            giftPrice1.setText(price);
                            tvGiftSales.setText(String.valueOf(gift.getOrdered()));
                            rollviewpager.setPages(gift.getPictures(), new MZHolderCreator<GiftBannerViewHolder>() {
                                @Override
                                public GiftBannerViewHolder createViewHolder() {
                                    return new GiftBannerViewHolder();
                                }
                            });
                            // Starts auto-play for the pages just set; the start in onResume may
                            // have run before any pages existed.
                            rollviewpager.start();
                            // With a null base URL the description is loaded as given, as UTF-8
                            // HTML.
                            description.loadDataWithBaseURL(null, gift.getDescription(), "text/html", "UTF-8", null);
                        } else {
                            showError(structure.getError());
                        }
                    }
                });
    }

    /**
     * The first reviews with the review count; 查看全部晒单 shows only when there are any.
     */
    private void loadShaiDan() {
        // Asks for the first page with SHAIDAN_SHOWN rows, i.e. page "0" and limit "3", both sent
        // as strings.
        Map<String, Object> options = new HashMap<>();
        options.put("giftId", mId);
        options.put("page", "0");
        options.put("limit", String.valueOf(SHAIDAN_SHOWN));
        retrofit.create(GiftShoppingApiService.class).getShaiDan(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GiftShaiDanDataStructure>(this, false) {
                    @Override
                    public void onSuccess(GiftShaiDanDataStructure structure) {
                        if (structure.getSuccess()) {
                            // The header shows the server's total, not just the rows listed, e.g.
                            // 晒单（12） above three rows.
                            tvShaidan.setText("晒单（" + structure.getCommentTotal() + "）");
                            // At zero reviews the link is hidden, since the full list would be
                            // empty.
                            tvAllComment.setVisibility(structure.getCommentTotal() > 0 ? View.VISIBLE : View.GONE);
                            rlvShow.setAdapter(new CommonAdapter<GiftShaiDan>(GiftMainActivity.this, structure.getCommentRows(), R.layout.list_item_shaidan_detail) {
                                @Override
                                protected void setViewData(int position, BaseViewHolder holder, GiftShaiDan item) {
                                    GlideUtils.loadCircleImage(GiftMainActivity.this, item.getCreatorPicture(), holder.getView(R.id.iv_user_image));
                                    holder.setText(R.id.tv_user_name, item.getCreator());
                                    holder.setText(R.id.tv_context, item.getContent());
                                    // A null or empty picture list hides the picture area, and the
                                    // grid is built only when there is something to show.
                                    boolean pictures = item.getPictures() != null && !item.getPictures().isEmpty();
                                    holder.setVisible(R.id.rl_img, pictures);
                                    // The tv_pic view is hidden for every row on this page.
                                    holder.setVisible(R.id.tv_pic, false);
                                    if (pictures) {
                                        RecyclerView grid = holder.getView(R.id.recycle_view_pic);
                                        // Three pictures per grid row.
                                        grid.setLayoutManager(new GridLayoutManager(GiftMainActivity.this, 3));
                                        grid.setAdapter(new RecyclerGiftShaiDanAdapter(GiftMainActivity.this, item.getPictures()));
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fades the title bar in over the banner's height and underlines the section at its bottom
     * edge, or the last section once the page can scroll no further.
     */
    private void onScrolled(int y) {
        // Fade distance is the banner height minus the title bar height. E.g. a 600 px banner and
        // a 150 px bar give 450, so y = 225 gives alpha 0.5 and y ≥ 450 gives 1.
        int range = rollviewpager.getHeight() - rlTitle.getHeight();
        // Before layout, or when the bar is not shorter than the banner, range is not positive.
        // The bar is then fully shown once scrolled at all and clear at the top, which also avoids
        // dividing by zero.
        float alpha = range > 0 ? Math.min(1f, y / (float) range) : (y > 0 ? 1f : 0f);
        // White whose alpha follows the scroll; e.g. 0.5 × 255 = 127.5, which the cast truncates
        // to 127.
        rlTitle.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
        llTitleMenu.setAlpha(alpha);
        // Set INVISIBLE at alpha 0 so the unseen menu takes no taps while the page is at the top.
        llTitleMenu.setVisibility(alpha > 0 ? View.VISIBLE : View.INVISIBLE);
        // Sections are tested at the bottom edge of the title bar, so a section counts as reached
        // once its header passes under the bar.
        int edge = y + rlTitle.getHeight();
        // Details wins once its header reaches that edge or the page cannot scroll down any more,
        // so a short page still selects it at the bottom. Otherwise reviews, then the gift
        // section.
        View current = edge >= tvXiangqing.getTop() || !giftMainScroll.canScrollVertically(1) ? dividerXiangqing
                : edge >= tvShaidan.getTop() ? dividerShaidan : dividerLipin;
        // Exactly one divider is shown; the others are INVISIBLE, so they keep their space and the
        // title does not shift.
        for (View divider : new View[]{dividerLipin, dividerShaidan, dividerXiangqing}) {
            divider.setVisibility(divider == current ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @OnClick({R.id.tv_all_comment, R.id.tv_buy, R.id.back, R.id.rl_lipin, R.id.rl_shaidan, R.id.rl_xiangqing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_comment:
                // The full review list gets the gift id under "giftId", the same key that
                // loadShaiDan sends.
                startActivity(new Intent(this, GiftShaiDanDetailActivity.class).putExtra("giftId", mId));
                setActivityInAnim();
                break;
            case R.id.tv_buy:
                // Buying from this page always orders one item, passed as "num" = "1".
                startActivity(new Intent(this, GiftOrderActivity.class).putExtra("id", mId).putExtra("num", "1"));
                setActivityInAnim();
                break;
            case R.id.back:
                finish();
                setActivityOutAnim();
                break;
            case R.id.rl_lipin:
                giftMainScroll.scrollTo(0, 0);
                break;
            case R.id.rl_shaidan:
                // Puts the review header just under the title bar, the same edge that onScrolled
                // tests, so its divider is the one shown on arrival.
                giftMainScroll.scrollTo(0, tvShaidan.getTop() - rlTitle.getHeight());
                break;
            case R.id.rl_xiangqing:
                // Same offset rule for the details header.
                giftMainScroll.scrollTo(0, tvXiangqing.getTop() - rlTitle.getHeight());
                break;
        }
    }
}
