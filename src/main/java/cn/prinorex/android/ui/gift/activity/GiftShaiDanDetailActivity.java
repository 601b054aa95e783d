/*
 * Shows the paged list of comments left on one gift, identified by the "giftId" intent extra.
 * onCreate sets the layout, binds views and builds the adapter before calling the base onCreate.
 * loadData fetches one page on an IO thread and hands the rows and total back to the base list
 * logic on the main thread.
 */
package cn.prinorex.android.ui.gift.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prinorex.android.BaseListActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.RecycleShaiDanDetailAdapter;
import cn.prinorex.android.apis.GiftShoppingApiService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.gift.DaggerGiftShaiDanDetailComponent;
import cn.prinorex.android.data.gift.GiftShaiDanDataStructure;

import java.util.ArrayList;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GiftShaiDanDetailActivity extends BaseListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gift_shai_dan_detail);
        ButterKnife.bind(this);
        // The adapter is assigned before super.onCreate runs, so the field is already set when the
        // base onCreate executes.
        setAdapter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        DaggerGiftShaiDanDetailComponent.builder()
        .appComponent(getAppComponent()).build().inject(this);
    }

    @Override
    public void loadData(final boolean refresh) {
        // giftId is written into the shared paging map on every load, replacing any earlier value
        // under that key.
        pageFiled.put("giftId", getIntent().getStringExtra("giftId"));
        // The raw double cast only changes the static type; the same map object is passed, not a
        // copy.
        retrofit.create(GiftShoppingApiService.class).getShaiDan((Map<String, Object>) (Map) pageFiled)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<GiftShaiDanDataStructure>(this,false) {
            @Override
            public void onSuccess(GiftShaiDanDataStructure giftShaiDanDataStructure) {
                // A response whose success flag is false adds no rows and only stops the spinner.
                if(giftShaiDanDataStructure.getSuccess()){
                    onLoadSuccess(giftShaiDanDataStructure.getCommentRows(),refresh,giftShaiDanDataStructure.getCommentTotal());
                } else {
                    dismissLoadMoreOrRefresh();
                }
            }
        });
    }

    @Override
    public void onChildItemClick(Object obj) {
    }

    @Override
    public void setAdapter() {
        // The adapter starts with an empty list; rows reach it later through onLoadSuccess.
        adapter = new RecycleShaiDanDetailAdapter(this,new ArrayList(),0,this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
        setActivityOutAnim();
    }
}
