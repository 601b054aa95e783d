/*
 * Collects four inputs, with the region held as a three-part array that is set only through
 * showRegion, and sends them to the server either as a new address or as an update to mAddress's
 * id. Editing prefills every input from the passed address, so unchanged data can be saved without
 * reopening the picker. The screen closes only after the server reports success; the list screen
 * picks up the change on its own reload.
 */
package cn.prinorex.android.ui.gift.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.apis.AddressApiService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.gift.DaggerGiftAddressAddComponent;
import cn.prinorex.android.custemview.ChooseCityInterface;
import cn.prinorex.android.custemview.ChooseCityUtil;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.address.AddressBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds a shipping address, or edits the one passed as the extra "address": name, phone, region
 * (province - city - district from the picker) and street. Every field is required.
 */
public class GiftAddressAddActivity extends BaseActivity {

    private EditText etName;
    private EditText etPhone;
    private TextView tvRegion;
    private EditText etAddress;
    /**
     * Null means add mode. It is set once in onCreate from the intent, and save uses it to pick
     * the request.
     */
    private AddressBean mAddress;
    /** {province, city, district} */
    private String[] mRegion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_address_add);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        tvRegion = findViewById(R.id.tv_region);
        etAddress = findViewById(R.id.et_address);
        // getSerializableExtra returns null when the extra is missing or null, which is what
        // GiftAddressActivity sends for a new address.
        mAddress = (AddressBean) getIntent().getSerializableExtra("address");
        if (mAddress != null) {
            ((TextView) findViewById(R.id.tv_title)).setText("编辑收货地址");
            etName.setText(mAddress.getName());
            etPhone.setText(mAddress.getPhone());
            // Going through showRegion also sets mRegion, so the region check in save passes for
            // an edited address.
            showRegion(new String[]{mAddress.getProvice(), mAddress.getCity(), mAddress.getArea()});
            etAddress.setText(mAddress.getAddress());
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                setActivityOutAnim();
            }
        });
        tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // The picker is seeded with the current region, or with an empty array when none
                // has been chosen yet. Its result replaces mRegion through showRegion.
                new ChooseCityUtil().createDialog(GiftAddressAddActivity.this, mRegion != null ? mRegion : new String[0], true, new ChooseCityInterface() {
                    @Override
                    public void sure(String[] data) {
                        showRegion(data);
                    }
                });
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        DaggerGiftAddressAddComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    /**
     * Expects at least three entries; a shorter array throws on the index. Example: {"A","B","C"}
     * is shown as "A-B-C".
     */
    private void showRegion(String[] region) {
        mRegion = region;
        tvRegion.setText(region[0] + "-" + region[1] + "-" + region[2]);
    }

    private void save() {
        // The text fields are trimmed, so input made only of spaces counts as empty.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // The checks run in screen order and stop at the first gap, showing one toast. Only
        // mRegion itself is checked for null, not its parts.
        if (TextUtils.isEmpty(name)) {
            showToast("请填写收货人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请填写手机号码");
        } else if (mRegion == null) {
            showToast("请选择所在地区");
        } else if (TextUtils.isEmpty(address)) {
            showToast("请填写详细地址");
        } else {
            AddressApiService service = retrofit.create(AddressApiService.class);
            // Example: with mAddress null, the fields go to saveAddress; with an address passed
            // in, they go to editAddress along with its id.
            Observable<BaseBean> request = mAddress == null
                    ? service.saveAddress(name, phone, mRegion[0], mRegion[1], mRegion[2], address)
                    : service.editAddress(mAddress.getId(), name, phone, mRegion[0], mRegion[1], mRegion[2], address);
            request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseBean>(this, true) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            if (bean.getSuccess()) {
                                showSuccess("保存成功");
                                // On failure the form stays open with its input, so the user can
                                // retry.
                                finish();
                                setActivityOutAnim();
                            } else {
                                showError(bean.getError());
                            }
                        }
                    });
        }
    }
}
