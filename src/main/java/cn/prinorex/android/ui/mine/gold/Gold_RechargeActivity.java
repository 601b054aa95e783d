/*
 * Lets the user type a gold count, asks the server for a price quote on each edit, and then pays
 * for that count through Alipay or WeChat Pay. The text watcher keeps mMoney and the quote in
 * tvGoldnum in step with the input. The pay button opens GiftPayDialogFragment with the quote, and
 * its callback picks payZhiFuBao or payWeiXin. Both send mMoney to the server for an order and
 * hand the reply to the matching SDK. Success ends in paySuccess, either from mHandler after the
 * Alipay thread returns or from an ActivityPayFinishEventMessage with code 23, and paySuccess
 * shows a toast and closes the screen a second later.
 */
package cn.prinorex.android.ui.mine.gold;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.apis.UserService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.gold.DaggerGoldRechargeComponent;
import cn.prinorex.android.data.event.ActivityPayFinishEventMessage;
import cn.prinorex.android.data.pay.PayAlipayDetailStructure;
import cn.prinorex.android.data.pay.PayResult;
import cn.prinorex.android.data.pay.PayWXpayDetailStructure;
import cn.prinorex.android.data.user.GoldDetailStructure;
import cn.prinorex.android.ui.gift.fragment.GiftPayDialogFragment;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Gold_RechargeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_view)
    View titleView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.edittext_goldnum)
    EditText edittextGoldnum;
    @BindView(R.id.tv_goldnum)
    TextView tvGoldnum;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tiele)
    LinearLayout tiele;
    @BindView(R.id.rl_gold_recharge)
    RelativeLayout rlGoldRecharge;

    //商品支付金额
    private String mMoney;
    //商品支付类型
    private String mPayType = null;
    private IWXAPI iwxapi; //微信支付api

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold__recharge);
        // Views are bound before initView and setListener because both use the bound fields, which
        // are still null before this call.
        ButterKnife.bind(this);
        // Below API 19 titleView is set to GONE, so it takes no space in the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            titleView.setVisibility(View.GONE);
        initView();
        setListener();

    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        // Fills the injected fields this class uses, such as retrofit and context, which are
        // declared outside this class.
        DaggerGoldRechargeComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so the system still runs its own handling. A back press
        // first calls finish() and then plays the exit animation.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            setActivityOutAnim();
        }
        return false;
    }

    private void initView() {

        edittextGoldnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Fires on every edit, so each keystroke sends its own getGold request. Replies can
            // arrive out of order, so the old quote is cleared and only the reply for the count
            // still typed fills tvGoldnum.
            @Override
            public void afterTextChanged(Editable editable) {
                // mMoney takes the raw text on every edit, even when the text is empty or too
                // long, so it always mirrors the field; this value, not the quote, is what the pay
                // requests send.
                mMoney = edittextGoldnum.getText().toString();
                // Only texts of at most five characters are quoted. For example, "12345" passes,
                // while "100000" has six characters, so it shows the over-limit toast and clears
                // the quote, which also blocks the pay button.
                if (edittextGoldnum.getText().toString().length() < 6) {
                    if (edittextGoldnum.getText() != null && !edittextGoldnum.getText().toString().equals("")) {
                        // Parses the decimal text, so "250" becomes the count 250 that is sent to
                        // getGold.
                        int goldCount = Integer.valueOf(edittextGoldnum.getText().toString());
                        final String quoted = mMoney;
                        tvGoldnum.setText("");
                        retrofit.create(UserService.class)
                                .getGold(goldCount)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<GoldDetailStructure>(Gold_RechargeActivity.this, false) {
                                    @Override
                                    public void onSuccess(GoldDetailStructure goldDetailStructure) {
                                        // A reply with getSuccess() false leaves tvGoldnum blank,
                                        // so paying stays blocked.
                                        if (goldDetailStructure.getSuccess() && quoted.equals(mMoney)) {
                                            tvGoldnum.setText(goldDetailStructure.getMoney());
                                        }
                                    }
                                });
                    } else {
                        // Emptying the field clears the quote too, so the pay button asks for an
                        // amount again.
                        Toast.makeText(context, "请输入要充值的金额", Toast.LENGTH_SHORT).show();
                        tvGoldnum.setText("");
                    }
                } else {
                    Toast.makeText(context, "超额啦，最高单笔充值不得超过一万。", Toast.LENGTH_SHORT).show();
                    tvGoldnum.setText("");
                }

            }
        });
    }

    private void setListener() {
        back.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        rlGoldRecharge.setOnClickListener(this);
    }

    /**
     * 监听支付成功的消息回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(ActivityPayFinishEventMessage activityPayFinishEventMessage) {
        // Only event code 23 leads to paySuccess; other codes carried by this message type are
        // ignored. It runs on the main thread because paySuccess builds a toast and posts to the
        // window.
        if (activityPayFinishEventMessage.getEventCode() == 23) {
            paySuccess();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The on-screen back button behaves like the hardware back key: finish, then the
                // exit animation.
                finish();
                setActivityOutAnim();
                break;
            case R.id.tv_pay:
                // Payment is allowed only once a server quote has filled tvGoldnum. The dialog is
                // handed the quoted money.
                if (tvGoldnum.getText() != null && !tvGoldnum.getText().toString().equals("")) {
                    GiftPayDialogFragment giftPayDialogFragment = GiftPayDialogFragment.newInstance(tvGoldnum.getText().toString());
                    giftPayDialogFragment.show(getSupportFragmentManager(), null);
                    giftPayDialogFragment.setCallBack(new GiftPayDialogFragment.ClackCallBack() {
                        @Override
                        public void PayClickCallBack(String payType) {
                            // The dialog reports "wx" or "zfb". Any other value, or an empty one,
                            // starts no payment.
                            if (!TextUtils.isEmpty(payType) && "wx".equals(payType)) {
                                payWeiXin();
                            } else if (!TextUtils.isEmpty(payType) && "zfb".equals(payType)) {
                                payZhiFuBao();
                            }
                        }

                    });

                } else {
                    Toast.makeText(context, "请输入要充值的金额", Toast.LENGTH_SHORT).show();
                }

                break;
            // Reached by taps on rlGoldRecharge, the only other view given this listener, so
            // tapping the background hides the soft keyboard.
            default:
                hideSoftInput();
                break;
        }

    }

    /**
     * Alipay recharge: the server returns an order string, which is passed to the Alipay SDK.
     */
    private void payZhiFuBao() {
        // The progress dialog is shown before the length check, so the over-limit branch has to
        // hide it again.
        showProgressDialog("跳转支付中");
        String payType = "1"; //	支付类型(1:支付宝，2:微信)
        // Uses the same five-character limit as the text watcher; if mMoney passes, it is sent
        // with payType "1".
        if (mMoney.length() < 6)
            retrofit.create(UserService.class)
                    .rechargeGold(mMoney, payType)
                    //网络请求子线程
                    .subscribeOn(Schedulers.io())
                    //处理在主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    //订阅事件
                    .subscribe(new BaseSubscriber<PayAlipayDetailStructure>(Gold_RechargeActivity.this, false) {
                        @Override
                        public void onSuccess(PayAlipayDetailStructure structure) {
                            // An unsuccessful reply starts no payment.
                            if (structure.getSuccess()) {
                                zhifubaopay(structure.getRows());
                            }
                        }
                    });
        else {
            hideProgressDialog();
            Toast.makeText(context, "超额啦，最高单笔充值不得超过一万。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 支付宝支付
     *
     * @param orderString (post请求接口返回的代表商品信息的字符串)
     */
    private void zhifubaopay(final String orderString) {
        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread. Its
        // result map is then sent to mHandler with what = 1, to be handled on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(Gold_RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderString, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付宝支付回调
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // The no-argument Handler is created while the activity's fields are set up on the
            // main thread, so handleMessage runs on the main looper. Only what = 1 is handled.
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // Any status other than "9000" shows the failure toast and keeps the screen
                    // open.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        paySuccess();
                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    //微信支付
    private void payWeiXin() {
        showProgressDialog("跳转支付中");
        String payType = "2"; //	支付类型(1:支付宝，2:微信)
        // Sends mMoney with payType "2". A successful reply holds the fields of a WeChat pay
        // request and is passed whole to wewixinpay.
        retrofit.create(UserService.class)
                .payWXpay(mMoney, payType)
                //网络请求子线程
                .subscribeOn(Schedulers.io())
                //处理在主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅事件
                .subscribe(new BaseSubscriber<PayWXpayDetailStructure>(Gold_RechargeActivity.this, false) {
                    @Override
                    public void onSuccess(PayWXpayDetailStructure structure) {
                        if (structure.getSuccess()) {
                            wewixinpay(structure);

                        }
                    }
                });


    }

    private void wewixinpay(PayWXpayDetailStructure wxpayDetailStructures) {

        // The API is created and later registered with the app id from the server reply. The
        // reply's seven fields are copied one to one into PayReq.
        iwxapi = WXAPIFactory.createWXAPI(this, wxpayDetailStructures.getAppid(), false); // 初始化微信api
        PayReq request = new PayReq();

        request.appId = wxpayDetailStructures.getAppid();

        request.partnerId = wxpayDetailStructures.getPartnerid();

        request.prepayId = wxpayDetailStructures.getPrepayid();

        request.nonceStr = wxpayDetailStructures.getNoncestr();

        request.timeStamp = wxpayDetailStructures.getTimestamp();

        request.packageValue = wxpayDetailStructures.getPackagevalue();

        request.sign = wxpayDetailStructures.getSign();
        // Exceptions from registering or sending are printed and dropped, with no message shown to
        // the user.
        try {
            iwxapi.registerApp(wxpayDetailStructures.getAppid());
            iwxapi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 充值成功
     */
    private void paySuccess() {
        LayoutInflater inflater = Gold_RechargeActivity.this.getLayoutInflater();
        View mPopupViews = inflater.inflate(R.layout.gift_pay_success_dialog_fragment, null);
        Toast toast = new Toast(Gold_RechargeActivity.this);
        // The success layout is shown as a custom toast view, centred and moved by 12 and 20
        // pixels.
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(mPopupViews);
        toast.show();
        // finish() is delayed by 1000 ms through the decor view, so the toast is visible before
        // the screen closes.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}
