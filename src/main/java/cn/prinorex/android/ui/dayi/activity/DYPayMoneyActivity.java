/*
 * Drives a buy flow over three server calls: the product list fills the ListView, an item tap
 * creates an order whose id is kept in mOrderId, and the chosen pay method asks the server for
 * that order's Alipay or WeChat pay data. Alipay success reaches paySuccess through the Runnable
 * given to payAlipay, while WeChat success arrives as an EventBus event with code 23. Every
 * request runs on the io scheduler and delivers on the main thread, and a response whose success
 * flag is false only shows its error.
 */
package cn.prinorex.android.ui.dayi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.CommonAdapter;
import cn.prinorex.android.adapter.viewholder.BaseViewHolder;
import cn.prinorex.android.apis.UserService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.dayi.DaggerDYPayMoneyComponent;
import cn.prinorex.android.data.dayi.DYPayMoneyOrderStructure;
import cn.prinorex.android.data.event.ActivityPayFinishEventMessage;
import cn.prinorex.android.data.pay.PayAlipayDetailStructure;
import cn.prinorex.android.data.pay.PayWXpayDetailStructure;
import cn.prinorex.android.data.pay.ProductListStructure;
import cn.prinorex.android.ui.gift.fragment.GiftPayDialogFragment;



import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 购买答疑：lists the Q&A packages; a tap on one creates its order, and the pay dialog then pays
 * it by Alipay ("zfb") or WeChat ("wx"). Only a paid order closes the screen.
 */
public class DYPayMoneyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Starts with no data. The rows from loadProducts replace it, and onItemClick reads the
     * product at the tapped position from it.
     */
    private CommonAdapter<ProductListStructure.Product> productAdapter;
    //当前订单id
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dy_pay_money);
        findViewById(R.id.back).setOnClickListener(this);
        ListView lvProduct = findViewById(R.id.lv_product);
        // The empty view shows until the adapter holds rows, including when the list request
        // fails.
        lvProduct.setEmptyView(findViewById(R.id.empty_content));
        productAdapter = new CommonAdapter<ProductListStructure.Product>(this, null, R.layout.list_item_dy_product) {
            @Override
            protected void setViewData(int position, BaseViewHolder holder, ProductListStructure.Product item) {
                holder.setText(R.id.tv_product_name, item.getName());
                // The price is shown as "¥" followed by the value's string form.
                holder.setText(R.id.tv_product_price, "¥" + item.getPrice());
            }
        };
        lvProduct.setAdapter(productAdapter);
        lvProduct.setOnItemClickListener(this);
        loadProducts();
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        DaggerDYPayMoneyComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    private void loadProducts() {
        retrofit.create(UserService.class)
                .productList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ProductListStructure>(this, true) {
                    @Override
                    public void onSuccess(ProductListStructure structure) {
                        // A false success flag leaves the list as it was and only shows the error.
                        if (structure.getSuccess()) {
                            productAdapter.setData(structure.getRows());
                        } else {
                            showToast(structure.getError());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click here leaves the
        // screen.
        finish();
        setActivityOutAnim();
    }

    /**
     * 选中套餐：创建订单，再选择支付方式
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap creates a new order on the server, even for the same product.
        retrofit.create(UserService.class)
                .dyOrderCreate(productAdapter.getItem(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DYPayMoneyOrderStructure>(this, true) {
                    @Override
                    public void onSuccess(DYPayMoneyOrderStructure structure) {
                        if (!structure.getSuccess()) {
                            showToast(structure.getError());
                            return;
                        }
                        // Stored before the pay dialog opens because both pay methods read it. A
                        // later tap on another product overwrites it, so payment applies to the
                        // latest order.
                        mOrderId = structure.getRows().getId();
                        GiftPayDialogFragment payDialogFragment = GiftPayDialogFragment.newInstance(structure.getRows().getPrice());
                        // The callback is attached after show(); it is only needed once the user
                        // picks a method, which happens later on the main thread.
                        payDialogFragment.show(getSupportFragmentManager(), null);
                        payDialogFragment.setCallBack(new GiftPayDialogFragment.ClackCallBack() {
                            @Override
                            public void PayClickCallBack(String payType) {
                                // Any pay type other than "wx" or "zfb" is ignored.
                                if ("wx".equals(payType)) {
                                    payWeiXin();
                                } else if ("zfb".equals(payType)) {
                                    payZhiFuBao();
                                }
                            }
                        });
                    }
                });
    }

    //支付宝支付：服务器给出订单串，在子线程中调起支付
    private void payZhiFuBao() {
        // Asks the server for the Alipay order string of mOrderId, which onItemClick must have set
        // first.
        retrofit.create(UserService.class)
                .dyPayAli(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PayAlipayDetailStructure>(this, true) {
                    @Override
                    public void onSuccess(final PayAlipayDetailStructure structure) {
                        if (!structure.getSuccess()) {
                            showToast(structure.getError());
                            return;
                        }
                        // payAlipay receives the order string and a Runnable, so closing the
                        // screen is left to it by running paySuccess.
                        payAlipay(structure.getRows(), new Runnable() {
                            @Override
                            public void run() {
                                paySuccess();
                            }
                        });
                    }
                });
    }

    //微信支付：结果由 WXPayEntryActivity 以 ActivityPayFinishEventMessage(23) 送回
    private void payWeiXin() {
        retrofit.create(UserService.class)
                .dyPayWX(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PayWXpayDetailStructure>(this, true) {
                    @Override
                    public void onSuccess(PayWXpayDetailStructure structure) {
                        if (!structure.getSuccess()) {
                            showToast(structure.getError());
                            return;
                        }
                        // A false return means WeChat pay was not launched; the order stays unpaid
                        // and the screen stays open.
                        if (!payWXpay(structure)) {
                            showToast("调起微信支付失败");
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayFinishEvent(ActivityPayFinishEventMessage event) {
        // Events with any other code are ignored here.
        if (event.getEventCode() == 23) {
            paySuccess();
        }
    }

    /**
     * Shared by both pay paths: a toast, then the screen closes with the exit animation.
     */
    private void paySuccess() {
        showToast("支付成功");
        finish();
        setActivityOutAnim();
    }
}
