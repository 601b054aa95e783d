/*
 * Shows the gift items of one order, passed in through the starting intent, as a list, and opens
 * the unboxing screen for a tapped item. onCreate binds the views with ButterKnife, then initView
 * reads the "orderId" and "giftId" extras and builds the adapter. onRestart runs initView again,
 * rebuilding the adapter and click handler from the same intent. A tapped row forwards that item's
 * gift id and the order id to GiftUnboxingActivity, then closes this screen.
 */
package cn.prinorex.android.ui.gift.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.CommonAdapter;
import cn.prinorex.android.adapter.viewholder.BaseViewHolder;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.gift.DaggerSelfGiftOrderListCompontent;
import cn.prinorex.android.data.gift.model.GiftOrderItemBean;
import cn.prinorex.android.utils.GlideUtils;

import java.util.List;

public class SelfGiftOrderListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.lv_gift_order)
    ListView lvGiftOrder;
    /**
     * Kept from the intent so the row click handler can pass it on.
     */
    private String giftOrderId;
    /**
     * Arrives under the "giftId" extra as a Serializable list, not under an id key.
     */
    private List<GiftOrderItemBean> giftOrderItems;
    private CommonAdapter<GiftOrderItemBean> commonAdapter;

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        // Builds the component from getAppComponent() and ignores the parameter passed in.
        DaggerSelfGiftOrderListCompontent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The intent is unchanged, so the rebuilt list shows the same items as before.
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_gift_order_list);
        // Must follow setContentView so the bound views exist; initView below needs lvGiftOrder.
        ButterKnife.bind(this);
        initView();
        setListener();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
            finish();
            setActivityOutAnim();
        }
        return false;
    }

    private void initView() {
        Intent intent = getIntent();
        giftOrderId = intent.getStringExtra("orderId");
        // Unchecked cast: a list holding other element types fails only later, when an element is
        // read as GiftOrderItemBean.
        giftOrderItems = (List<GiftOrderItemBean>) intent.getSerializableExtra("giftId");
        commonAdapter = new CommonAdapter<GiftOrderItemBean>(getApplicationContext(), giftOrderItems, R.layout.list_item_gift_order_item) {
            @Override
            protected void setViewData(int position, BaseViewHolder holder, GiftOrderItemBean data) {
                ImageView orderImg = holder.getView(R.id.gift_order_img);
                // Shows the item_load drawable while the picture loads.
                GlideUtils.loadImagePlaceholder(getApplicationContext(), data.getPicture(), orderImg, R.drawable.item_load);
                holder.setText(R.id.gift_order_coursename, data.getGiftName());
                // The price is appended after a yen sign and a full-width colon, so a price of 99
                // reads "¥：99".
                holder.setText(R.id.gift_order_money, "¥：" + data.getPrice());
            }
        };
        lvGiftOrder.setAdapter(commonAdapter);
        lvGiftOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resolves the bean through the adapter by row position, so it matches the list
                // built in initView.
                GiftOrderItemBean item = commonAdapter.getItem(position);
                Intent intent = new Intent(SelfGiftOrderListActivity.this,GiftUnboxingActivity.class);
                intent.putExtra("giftId",item.getGiftId());
                intent.putExtra("orderId",giftOrderId);
                startActivity(intent);
                // Finishing after the start keeps this list off the back stack, so backing out of
                // the unboxing screen skips it.
                finish();
                setActivityInAnim();
            }
        });
    }

    /**
     * Only the back button is registered, which is why onClick never checks which view was tapped.
     */
    private void setListener() {
        back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Any click reaching here is the back button, so it closes with the exit animation.
        finish();
        setActivityOutAnim();
    }
}
