/*
 * Keeps a local copy of the server's address list and refreshes it from the server when the screen
 * is created and whenever it returns to the front. Adding and editing happen in
 * GiftAddressAddActivity, so changes made there show up through the reload in onRestart. Deleting
 * edits the local list directly, while setting a default reloads the whole list. The adapter
 * reports row actions back through the four listener methods.
 */
package cn.prinorex.android.ui.gift.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.GiftListAddressAdapter;
import cn.prinorex.android.apis.AddressApiService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.gift.DaggerGiftAddressComponent;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.address.AddressBean;
import cn.prinorex.android.data.address.AddressListStructure;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shipping addresses: swipe a row for 设为默认 / 删除, the pencil edits it, 新增收货地址 adds one.
 * Opened from settings (int extra "isSetting" 1) it only manages them; opened to pick, a row tap
 * hands the address back as the result extra "address".
 */
public class GiftAddressActivity extends BaseActivity implements GiftListAddressAdapter.AddressItemClickListener<AddressBean> {

    /**
     * Changed in place and never reassigned, since it is the list handed to the adapter; showList
     * tells the adapter to redraw.
     */
    private final List<AddressBean> mList = new ArrayList<>();
    private GiftListAddressAdapter mAdapter;
    private View tvEmpty;
    private boolean isSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_address);
        // Only the value 1 turns on settings mode. A missing extra reads as 0, which means pick
        // mode.
        isSetting = getIntent().getIntExtra("isSetting", 0) == 1;
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GiftListAddressAdapter(this, mList, this);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                setActivityOutAnim();
            }
        });
        findViewById(R.id.tv_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null address opens the form in add mode.
                edit(null);
            }
        });
        loadData();
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        DaggerGiftAddressComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    /**
     * Back from adding or editing: the list may have changed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this screen comes back after being stopped, such as after the form
        // closes. It does not run on first creation, which onCreate already covers.
        loadData();
    }

    private void loadData() {
        retrofit.create(AddressApiService.class).getList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AddressListStructure>(this, false) {
                    @Override
                    public void onSuccess(AddressListStructure structure) {
                        if (structure.getSuccess()) {
                            // Cleared only on success, so a failed reload keeps the previous rows
                            // on screen. Null rows leave the list empty and show the empty view.
                            mList.clear();
                            if (structure.getRows() != null) {
                                mList.addAll(structure.getRows());
                            }
                            showList();
                        } else {
                            showError(structure.getError());
                        }
                    }
                });
    }

    private void showList() {
        mAdapter.notifyDataSetChanged();
        // The empty view is tied to the list after every change, including after the last row is
        // deleted.
        tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void edit(AddressBean address) {
        // The form reads the address back with getSerializableExtra; null there means add mode.
        startActivity(new Intent(this, GiftAddressAddActivity.class).putExtra("address", address));
        setActivityInAnim();
    }

    @Override
    public void onItemClick(AddressBean address, int position) {
        // In settings mode a row tap does nothing. In pick mode the tapped address becomes the
        // result and the screen closes.
        if (!isSetting) {
            setResult(RESULT_OK, new Intent().putExtra("address", address));
            finish();
            setActivityOutAnim();
        }
    }

    @Override
    public void onItemDelete(AddressBean address, int position) {
        retrofit.create(AddressApiService.class).deleteAddress(address.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(this, true) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (bean.getSuccess()) {
                            // Removes the item by equality rather than by position, so a position
                            // shifted by an earlier change cannot remove the wrong row; no reload
                            // is made.
                            mList.remove(address);
                            showList();
                        } else {
                            showError(bean.getError());
                        }
                    }
                });
    }

    @Override
    public void onItemDefault(AddressBean address, int position) {
        retrofit.create(AddressApiService.class).setDefaultAddress(address.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(this, true) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (bean.getSuccess()) {
                            // Instead of patching the local rows, the list is fetched again so the
                            // default shown comes from the server.
                            loadData();
                        } else {
                            showError(bean.getError());
                        }
                    }
                });
    }

    @Override
    public void onItemEdit(AddressBean address, int position) {
        // Opens the same form used for adding, prefilled with this address.
        edit(address);
    }
}
