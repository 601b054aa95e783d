/*
 * Shows one tab of the gift-exchange order list, chosen by the "flag" string that newInstance
 * stores in the arguments and onCreateView reads back. BaseListFragment calls loadData, which
 * sends the flag to one of five loaders. Each loader fetches orders through Retrofit on the IO
 * scheduler, receives the reply on the main thread, and passes the rows and total to onLoadSuccess
 * or onLoadFail. The adapter calls back into the item handlers to open the review screen, delete
 * an order, remind about shipping or confirm receipt. Deletion is confirmed in a
 * SelfDeleteOrderFragment dialog and finished in deleteordercancelcomplete. All requests use the
 * retrofit field, which the injection in setAppComponent fills.
 */
package cn.prinorex.android.ui.gift.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.RecyclerSelfGiftOrderAdapter;
import cn.prinorex.android.apis.GiftShoppingApiService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.gift.DaggerSelfGiftOrderCompontent;
import cn.prinorex.android.data.gift.GiftOrderListStructure;
import cn.prinorex.android.data.gift.model.GiftOrderBean;
import cn.prinorex.android.data.gift.model.GiftOrderItemBean;
import cn.prinorex.android.ui.BaseListFragment;
import cn.prinorex.android.ui.gift.activity.SelfGiftOrderListActivity;
import cn.prinorex.android.ui.self.SelfDeleteOrderFragment;
import cn.prinorex.android.utils.ButtonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 礼物订单
 * 兑换订单列表(全部,待付款,待发货,待收货,待晒单)
 */
public class SelfGiftOrderFragment extends BaseListFragment implements RecyclerSelfGiftOrderAdapter.ChildItemClickListener, SelfDeleteOrderFragment.DeleteOrderListener   {

    /**
     * loadData compares these tab keys with equals. A flag that matches none of them makes
     * loadData do nothing, so the list stays empty.
     */
    public static String QUANBU = "quanbu";
    public static String DAIFUKUAN = "daifukuan";
    public static String DAIFAHUO = "daifahuo";
    public static String DAISHOUHUO = "daishouhuo";
    public static String DAISHAIDAN = "daishaidan";

    private int mPosition;
    private GiftOrderBean mObject;

    /**
     * The flag goes into the fragment arguments rather than a field, so the framework restores it
     * when it recreates the fragment. Pass one of the five constants above.
     */
    public static SelfGiftOrderFragment newInstance(String flag) {
        SelfGiftOrderFragment selfGiftOrderFragment = new SelfGiftOrderFragment();
        Bundle args = new Bundle();
        args.putString("flag", flag);
        selfGiftOrderFragment.setArguments(args);
        return selfGiftOrderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must be non-null here, which holds for instances built by newInstance. The
        // adapter is created before the layout is inflated. loadMore is false because no loader
        // sends a page number; each request returns the whole list for its tab.
        flag = getArguments().getString("flag");
        setAdapter();
        loadMore = false;
        return inflater.inflate(R.layout.fragment_self_gift_order, container, false);
    }

    @Override
    public void loadData(boolean mRefresh) {
        // The flag picks the loader, and each loader picks its endpoint. For example, "daifahuo"
        // goes to loadDaiFaHuoData, which calls getGiftOrder(1).
        if (QUANBU.equals(flag)) {
            loadQuanBuData(mRefresh);
        } else if (DAIFUKUAN.equals(flag)) {
            loadDaiFuKuanData(mRefresh);
        } else if (DAIFAHUO.equals(flag)) {
            loadDaiFaHuoData(mRefresh);
        } else if (DAISHOUHUO.equals(flag)) {
            loadDaiShouHuoData(mRefresh);
        } else if (DAISHAIDAN.equals(flag)) {
            loadDaiShaiDanData(mRefresh);
        }

    }

    @Override
    public void onLoadMore() {
        // The tab has no further pages, so a load-more gesture only hides the indicator.
        dismissLoadMoreOrRefresh();
    }

    private void loadQuanBuData(final boolean mRefresh) {
        // The all-orders tab uses its own endpoint and sends no status number. The other four
        // loaders differ only in the number they pass to getGiftOrder.
        retrofit.create(GiftShoppingApiService.class).getGiftOrderAll().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GiftOrderListStructure>(getActivity(), false) {
                    @Override
                    public void onSuccess(GiftOrderListStructure giftOrderListStructure) {
                        // A reply with success false keeps the previous contents and stops the
                        // spinner.
                        if (giftOrderListStructure.getSuccess()) {
                            // The server's total goes to the base class together with the refresh
                            // flag, so a pull-to-refresh and a first load go through the same
                            // path.
                            onLoadSuccess(giftOrderListStructure.getRows(), mRefresh, giftOrderListStructure.getTotal());
                        } else {
                            onLoadFail(mRefresh, 0);
                        }
                    }
                });
    }

    private void loadDaiFuKuanData(final boolean mRefresh) {
        // The DAIFUKUAN tab asks for status 0.
        retrofit.create(GiftShoppingApiService.class).getGiftOrder(0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GiftOrderListStructure>(getActivity(), false) {
                    @Override
                    public void onSuccess(GiftOrderListStructure giftOrderListStructure) {
                        if (giftOrderListStructure.getSuccess()) {
                            onLoadSuccess(giftOrderListStructure.getRows(), mRefresh, giftOrderListStructure.getTotal());
                        } else {
                            onLoadFail(mRefresh, 0);
                        }
                    }
                });
    }

    private void loadDaiFaHuoData(final boolean mRefresh) {
        // The DAIFAHUO tab asks for status 1.
        retrofit.create(GiftShoppingApiService.class).getGiftOrder(1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GiftOrderListStructure>(getActivity(), false) {
                    @Override
                    public void onSuccess(GiftOrderListStructure giftOrderListStructure) {
                        if (giftOrderListStructure.getSuccess()) {
                            onLoadSuccess(giftOrderListStructure.getRows(), mRefresh, giftOrderListStructure.getTotal());
                        } else {
                            onLoadFail(mRefresh, 0);
                        }
                    }
                });
    }

    private void loadDaiShouHuoData(final boolean mRefresh) {
        // The DAISHOUHUO tab asks for status 3.
        retrofit.create(GiftShoppingApiService.class).getGiftOrder(3).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GiftOrderListStructure>(getActivity(), false) {
                    @Override
                    public void onSuccess(GiftOrderListStructure giftOrderListStructure) {
                        if (giftOrderListStructure.getSuccess()) {
                            onLoadSuccess(giftOrderListStructure.getRows(), mRefresh, giftOrderListStructure.getTotal());
                        } else {
                            onLoadFail(mRefresh, 0);
                        }
                    }
                });
    }

    private void loadDaiShaiDanData(final boolean mRefresh) {
        // The DAISHAIDAN tab asks for status 4.
        retrofit.create(GiftShoppingApiService.class).getGiftOrder(4).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GiftOrderListStructure>(getActivity(), false) {
                    @Override
                    public void onSuccess(GiftOrderListStructure giftOrderListStructure) {
                        if (giftOrderListStructure.getSuccess()) {
                            onLoadSuccess(giftOrderListStructure.getRows(), mRefresh, giftOrderListStructure.getTotal());
                        } else {
                            onLoadFail(mRefresh, 0);
                        }
                    }
                });
    }

    @Override
    public void setAdapter() {
        // The adapter starts with an empty raw ArrayList and gets this fragment as its
        // ChildItemClickListener. That is how the per-order buttons reach the onItem handlers
        // below.
        adapter = new RecyclerSelfGiftOrderAdapter(getActivity(), new ArrayList(), currentPage, null, this);
    }

    @Override
    public void setAppComponent(AppComponent appComponent) {
        // Injection sets retrofit and userSharedPreferences, as
        // SelfGiftOrderFragment_MembersInjector shows. Every request in this class depends on
        // retrofit being set.
        DaggerSelfGiftOrderCompontent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    /**
     * 订单中子View的点击事件
     */
    @Override
    public void onChildItemClick(Object object) {

    }

    @Override
    public void onItemFuKuan(Object object, int position) {

    }

    @Override
    public void onItemShaiDan(Object object, int position) {
        // The adapter must pass a GiftOrderBean; any other type throws ClassCastException here.
        GiftOrderBean giftOrderBean = (GiftOrderBean) object;
        // The double-click check is keyed by the row position, so repeated taps on the same row
        // within the guard window are ignored.
        if (!ButtonUtils.isFastDoubleClick(position)) {
            List<GiftOrderItemBean> list = giftOrderBean.getList();
            Intent intent = new Intent(getActivity(), SelfGiftOrderListActivity.class);
            // The item list travels as a Serializable extra under the key "giftId". The cast
            // succeeds only if the list object returned by getList implements Serializable.
            intent.putExtra("giftId", (Serializable) list);
            intent.putExtra("orderId", giftOrderBean.getId());
            startActivity(intent);
            // The enter animation is applied right after startActivity so that it affects this
            // transition.
            setActivityInAnim();
        }
    }

    /**
     * 删除订单
     */
    @Override
    public void onItemShanchu(Object object, int position) {
        GiftOrderBean giftOrderBean = (GiftOrderBean) object;
        if (!ButtonUtils.isFastDoubleClick(position)) {
            // The bundle carries the order id and the row position, the same values
            // deleteordercancelcomplete receives. The dialog reports back through that callback,
            // because this fragment implements DeleteOrderListener.
            SelfDeleteOrderFragment selfDeleteOrderFragment = new SelfDeleteOrderFragment();
            selfDeleteOrderFragment.show(getChildFragmentManager(), null);
            Bundle bundle = new Bundle();
            bundle.putString("id", giftOrderBean.getId());
            bundle.putString("type", "fragment");
            bundle.putInt("position", position);
            // show only commits an asynchronous transaction, so the arguments set here are in
            // place before the dialog is created.
            selfDeleteOrderFragment.setArguments(bundle);
            loadData(true);
        }
    }

    @Override
    public void onItemDaiFaHuo(Object object, int position) {
        // Only a local toast is shown; no request is sent to the server.
        Toast.makeText(getActivity(), "已通知店家发货~~", Toast.LENGTH_SHORT).show();
    }

    /**
     * 确认收货
     */
    @Override
    public void onItemQueRenShouHuo(Object object, int position) {
        GiftOrderBean giftOrderBean = (GiftOrderBean) object;
        // On a success reply the list is reloaded from the server, so the order moves out of this
        // tab. On a failure reply the server's error text is shown and the list is left as it is.
        retrofit.create(GiftShoppingApiService.class)
                .receipt(giftOrderBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GiftOrderListStructure>(getActivity(), false) {
                    @Override
                    public void onSuccess(GiftOrderListStructure giftOrderListStructure) {
                        if (giftOrderListStructure.getSuccess()) {
                            Toast.makeText(getActivity(), "收货成功", Toast.LENGTH_SHORT).show();
                            adapter.notifyDataSetChanged();
                            loadData(true);
                        } else {
                            Toast.makeText(getActivity(), giftOrderListStructure.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onItemDetail(Object object, int position) {

    }

    /**
     * 删除订单确认后的回调
     *
     * @param flag     为 "deleteOrderFinish" 时执行删除
     * @param orderId  订单id
     * @param position 订单在列表中的位置
     */
    @Override
    public void deleteordercancelcomplete(String flag, String orderId, int position) {
        // Only the "deleteOrderFinish" flag starts a deletion. A null flag or any other value,
        // such as a cancelled dialog, does nothing.
        if (flag != null && flag.equals("deleteOrderFinish")) {
            retrofit.create(GiftShoppingApiService.class)
                    .deleteOrder(orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<GiftOrderListStructure>(getActivity(), false) {
                        @Override
                        public void onSuccess(GiftOrderListStructure giftOrderListStructure) {
                            if (giftOrderListStructure.getSuccess()) {

                                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                // The row is removed locally by the position recorded when the
                                // dialog opened, so no reload is needed. A reply with success
                                // false changes nothing and shows no message.
                                adapter.removeAt(position);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

}
