/*
 * Confirms a gift order and takes it through payment. onCreate wires the views and starts two
 * requests. loadGift fixes the total and the gold that may be used, and loadAddress picks the
 * shipping address, which the picker can replace through onActivityResult. submit creates the
 * order once and keeps its id and amount due. pay then finishes at once when nothing is due, or
 * else offers a payment dialog. Results reach paySuccess from the Alipay callback or from an event
 * after WeChat; paySuccess shows a toast and closes the screen after one second.
 */
package cn.prinorex.android.ui.gift.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.apis.AddressApiService;
import cn.prinorex.android.apis.GiftShoppingApiService;
import cn.prinorex.android.apis.UserService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.gift.DaggerGiftOrderComponent;
import cn.prinorex.android.data.address.AddressBean;
import cn.prinorex.android.data.address.AddressListStructure;
import cn.prinorex.android.data.event.ActivityPayFinishEventMessage;
import cn.prinorex.android.data.gift.GiftDetailStructure;
import cn.prinorex.android.data.gift.GiftShoppingPayNowDataStructure;
import cn.prinorex.android.data.gift.model.GiftDetailBean;
import cn.prinorex.android.data.pay.PayAlipayDetailStructure;
import cn.prinorex.android.data.pay.PayWXpayDetailStructure;
import cn.prinorex.android.data.user.GoldDetailStructure;
import cn.prinorex.android.ui.gift.fragment.GiftPayDialogFragment;
import cn.prinorex.android.utils.GlideUtils;


import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Confirm an order: the gift and its number, the shipping address (the default one, or another
 * picked in GiftAddressActivity) and whether gold pays part of it. 提交订单 creates the order once;
 * what the gold leaves to pay is paid by WeChat or Alipay. Extras: "id" the gift, "num" how many.
 */
public class GiftOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    private static final int REQUEST_ADDRESS = 1;

    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvAddressDetail;
    private TextView tvNoAddress;
    private CheckBox cbDikou;
    private View rlAddress;

    private String mId;
    /**
     * Count as a string, sent unchanged to the detail and create-order requests.
     */
    private String mNum;
    /** Gold coins that may pay part of the whole order. */
    private int mDikou;
    private AddressBean mAddress;
    /** Set once the order is created; a second tap on 提交订单 only pays it. */
    private String mOrderId;
    /**
     * Amount still due as returned on order creation; pay compares it with zero.
     */
    private String mMoney;
    /** Price × number, before any gold. */
    private BigDecimal mTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_order);
        mId = getIntent().getStringExtra("id");
        mNum = getIntent().getStringExtra("num");
        tvAddressName = findViewById(R.id.tv_address_name);
        tvAddressPhone = findViewById(R.id.tv_address_phone);
        tvAddressDetail = findViewById(R.id.tv_address_detail);
        tvNoAddress = findViewById(R.id.tv_no_address);
        cbDikou = findViewById(R.id.cb_dikou);
        rlAddress = findViewById(R.id.rl_address);
        // The address row, back and submit all go to onClick; the checkbox listener is attached
        // only after the gift loads.
        rlAddress.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // Independent requests that may finish in either order.
        loadGift();
        loadAddress();
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        DaggerGiftOrderComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    private void loadGift() {
        // Asks for the detail of this single gift and count, each passed as a one-element array.
        retrofit.create(GiftShoppingApiService.class).getGiftListDetail(new String[]{mId}, new String[]{mNum})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GiftDetailStructure>(this, true) {
                    @Override
                    public void onSuccess(GiftDetailStructure structure) {
                        // A successful reply with no rows also goes to showError.
                        if (structure.getSuccess() && !structure.getRows().isEmpty()) {
                            GiftDetailBean gift = structure.getRows().get(0);
                            DecimalFormat df = new DecimalFormat("0.00");
                            GlideUtils.loadImagePlaceholder(GiftOrderActivity.this, gift.getPicture(), (ImageView) findViewById(R.id.gift_order_img), R.color.bg_darkgray);
                            ((TextView) findViewById(R.id.gift_order_coursename)).setText(gift.getName());
                            ((TextView) findViewById(R.id.gift_order_money)).setText("¥：" + df.format(new BigDecimal(gift.getPrice())) + "元");
                            ((TextView) findViewById(R.id.gift_order_num)).setText("数量：" + gift.getNum());
                            // Exact decimal total, e.g. price 19.9 × 2 = 39.8, shown as 39.80.
                            mTotal = new BigDecimal(gift.getPrice()).multiply(new BigDecimal(gift.getNum()));
                            // Gold per item times the count, e.g. "50" × 2 = 100 coins. An empty
                            // value means 0, which hides the box below.
                            mDikou = TextUtils.isEmpty(gift.getDikou()) ? 0 : Integer.parseInt(gift.getDikou()) * gift.getNum();
                            cbDikou.setText("使用" + mDikou + "金币抵扣");
                            cbDikou.setVisibility(mDikou > 0 ? View.VISIBLE : View.GONE);
                            // From here on, checking or unchecking the box recomputes the total
                            // through onCheckedChanged.
                            cbDikou.setOnCheckedChangeListener(GiftOrderActivity.this);
                            showTotal();
                        } else {
                            showError(structure.getError());
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        showTotal();
    }

    /**
     * 合计: price × number, less what the server says the gold is worth while the box is checked.
     */
    private void showTotal() {
        final DecimalFormat df = new DecimalFormat("0.00");
        final TextView total = findViewById(R.id.tv_order_total);
        // The full total is shown first on every call, so unchecking the box restores it without a
        // request.
        total.setText("合计：￥" + df.format(mTotal));
        if (!cbDikou.isChecked() || mDikou <= 0) {
            return;
        }
        // The server turns the coin count into money; e.g. if 100 coins are worth 1.00, a 39.80
        // total shows 38.80.
        retrofit.create(UserService.class).getGold(mDikou)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GoldDetailStructure>(this, false) {
                    @Override
                    public void onSuccess(GoldDetailStructure structure) {
                        // Checked again because the reply is asynchronous: if the box was
                        // unchecked in the meantime, the full total already shown must stay.
                        if (structure.getSuccess() && cbDikou.isChecked()) {
                            // max with zero keeps the total from going negative when the gold is
                            // worth more than the order.
                            total.setText("合计：￥" + df.format(mTotal.subtract(new BigDecimal(structure.getMoney())).max(BigDecimal.ZERO)));
                        }
                    }
                });
    }

    /**
     * Shows the default address, else the first one, else the hint to add one.
     */
    private void loadAddress() {
        retrofit.create(AddressApiService.class).getList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AddressListStructure>(this, false) {
                    @Override
                    public void onSuccess(AddressListStructure structure) {
                        if (structure.getSuccess() && structure.getRows() != null) {
                            // The first row is kept unless a later row has defaultValue 1 and the
                            // kept one does not. So the first default wins, and with no default
                            // the first row is used. An empty list leaves null and shows the hint.
                            AddressBean chosen = null;
                            for (AddressBean address : structure.getRows()) {
                                if (chosen == null || address.getDefaultValue() == 1 && chosen.getDefaultValue() != 1) {
                                    chosen = address;
                                }
                            }
                            showAddress(chosen);
                        }
                    }
                });
    }

    private void showAddress(AddressBean address) {
        // This is what submit sends; while it is null, submitting only shows a toast.
        mAddress = address;
        tvNoAddress.setVisibility(address == null ? View.VISIBLE : View.GONE);
        tvAddressName.setVisibility(address == null ? View.GONE : View.VISIBLE);
        tvAddressPhone.setVisibility(address == null ? View.GONE : View.VISIBLE);
        tvAddressDetail.setVisibility(address == null ? View.GONE : View.VISIBLE);
        if (address != null) {
            tvAddressName.setText(address.getName());
            tvAddressPhone.setText(address.getPhone());
            // The parts are joined with no separator.
            tvAddressDetail.setText(address.getProvice() + address.getCity() + address.getArea() + address.getAddress());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                setActivityOutAnim();
                break;
            case R.id.rl_address:
                startActivityForResult(new Intent(this, GiftAddressActivity.class), REQUEST_ADDRESS);
                setActivityInAnim();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address picker's result is handled here.
        if (requestCode == REQUEST_ADDRESS) {
            if (resultCode == RESULT_OK && data != null) {
                // The picked address comes back as the serializable "address" extra.
                showAddress((AddressBean) data.getSerializableExtra("address"));
            } else if (mAddress == null) {
                // One may have been added without being picked.
                loadAddress();
            }
        }
    }

    private void submit() {
        if (mOrderId != null) {
            pay();
            return;
        }
        if (mAddress == null) {
            showToast("请选择收货地址");
            return;
        }
        // Gold is sent only while the box is checked; otherwise 0 is sent.
        retrofit.create(GiftShoppingApiService.class)
                .createOrder(mId, mNum, mAddress.getId(), cbDikou.isChecked() ? mDikou : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GiftShoppingPayNowDataStructure>(this, true) {
                    @Override
                    public void onSuccess(GiftShoppingPayNowDataStructure structure) {
                        if (structure.getSuccess()) {
                            // Kept so that pay, and any later tap on submit, use this order.
                            mOrderId = structure.getRows().getId();
                            mMoney = structure.getRows().getMoney();
                            // The order holds its address and gold now.
                            rlAddress.setEnabled(false);
                            cbDikou.setEnabled(false);
                            pay();
                        } else {
                            showError(structure.getError());
                        }
                    }
                });
    }

    /**
     * An order the gold paid in full is done; otherwise the user picks WeChat or Alipay.
     */
    private void pay() {
        // Parsed as a decimal; zero or less, e.g. "0.00" when gold covered it all, counts as paid
        // with no dialog.
        if (new BigDecimal(mMoney).signum() <= 0) {
            paySuccess();
            return;
        }
        // The dialog is given the amount due.
        GiftPayDialogFragment giftPayDialogFragment = GiftPayDialogFragment.newInstance(mMoney);
        giftPayDialogFragment.show(getSupportFragmentManager(), null);
        // Any payType other than "wx" or "zfb" does nothing.
        giftPayDialogFragment.setCallBack(new GiftPayDialogFragment.ClackCallBack() {
            @Override
            public void PayClickCallBack(String payType) {
                if ("wx".equals(payType)) {
                    payWeiXin();
                } else if ("zfb".equals(payType)) {
                    payZhiFuBao();
                }
            }
        });
    }

    /**
     * The server signs an Alipay order string; the Alipay SDK pays it off the main thread.
     */
    private void payZhiFuBao() {
        retrofit.create(GiftShoppingApiService.class).payAlipay(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PayAlipayDetailStructure>(this, true) {
                    @Override
                    public void onSuccess(PayAlipayDetailStructure structure) {
                        if (!structure.getSuccess()) {
                            showError(structure.getError());
                            return;
                        }
                        // paySuccess is handed to payAlipay as the callback to run.
                        payAlipay(structure.getRows(), new Runnable() {
                            @Override
                            public void run() {
                                paySuccess();
                            }
                        });
                    }
                });
    }

    /**
     * The server's signed prepay fields go to WeChat; the result comes back as an
     * ActivityPayFinishEventMessage from WXPayEntryActivity.
     */
    private void payWeiXin() {
        retrofit.create(GiftShoppingApiService.class).payWXpay(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PayWXpayDetailStructure>(this, true) {
                    @Override
                    public void onSuccess(PayWXpayDetailStructure structure) {
                        if (!structure.getSuccess()) {
                            showError(structure.getError());
                            return;
                        }
                        // Hands the whole response to payWXpay. The outcome does not come back
                        // here; it arrives through onShowMessageEvent.
                        payWXpay(structure);
                    }
                });
    }

    /**
     * 23: WeChat reported the payment done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(ActivityPayFinishEventMessage message) {
        // Requires an order id, so an event that arrives before this screen has created an order
        // is ignored.
        if (message.getEventCode() == 23 && mOrderId != null) {
            paySuccess();
        }
    }

    private void paySuccess() {
        // A custom-view toast shows the success layout in the centre of the screen.
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(getLayoutInflater().inflate(R.layout.gift_pay_success_dialog_fragment, null));
        toast.show();
        // Posted on the decor view, so finish runs on the main thread 1000 ms later, after the
        // toast has appeared.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}
