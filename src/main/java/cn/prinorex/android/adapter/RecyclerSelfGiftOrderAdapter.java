/*
 * Shows a list of gift orders in which each row holds its own vertical RecyclerView of the order's
 * items and a set of action buttons. createSelfViewHolder attaches click listeners once per
 * holder. Each listener reports the order at the holder's current layout position to the
 * ChildItemClickListener given at construction. onBindSelfChildHolder then rebuilds the nested
 * list and sets which buttons show from the order's state. mData, inflate and the generic item
 * listener come from the base adapter.
 */
package cn.prinorex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.prinorex.android.R;
import cn.prinorex.android.data.gift.model.GiftOrderBean;

import java.util.List;

/**
 * 自定义礼物订单列表Adapter
 */
public class RecyclerSelfGiftOrderAdapter extends BaseRecylerAdapter<GiftOrderBean> {

    /**
     * Used to build each row's nested adapter and layout manager during binding.
     */
    private Context mContext;
    /**
     * Reassigned on every bind, so it refers only to the nested adapter of the most recently bound
     * row.
     */
    private GiftChildAdapter giftChildAdapter;
    /**
     * Receives every button and row tap; the click handlers call it without a null check, so it
     * must be non-null.
     */
    private ChildItemClickListener childItemClickListener;

    /**
     * TYPE and itemClickListener go to the base adapter unchanged; the child listener and context
     * are kept here for the click handlers and binding.
     */
    public RecyclerSelfGiftOrderAdapter(Context context, List<GiftOrderBean> list, int TYPE, ItemClickListener itemClickListener, ChildItemClickListener giftChildItemClickListener) {
        super(list, TYPE, itemClickListener);
        this.childItemClickListener = giftChildItemClickListener;
        this.mContext = context;
    }

    /**
     * onItemFuKuan is not called from this adapter.
     */
    public interface ChildItemClickListener<T> {
        /**
         * Called from tv_cancel. The other taps map as follows: tv_shaidan calls onItemShaiDan,
         * tv_waiting calls onItemDaiFaHuo, tv_affirm calls onItemQueRenShouHuo and the row
         * container calls onItemDetail.
         */
        void onItemShanchu(T model, int position);

        void onItemFuKuan(T model, int position);

        void onItemShaiDan(T model, int position);

        void onItemQueRenShouHuo(T model, int position);

        void onItemDaiFaHuo(T model, int position);

        void onItemDetail(T model, int position);
    }

    @Override
    public RecyclerView.ViewHolder createSelfViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row; viewType is not consulted.
        View view = inflate(parent, R.layout.list_item_gift_order);
        // Final so the anonymous listeners below can read the holder's position when a tap
        // happens.
        final ChildHolder holder = new ChildHolder(view);
        //晒单
        holder.tv_shaidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured here, so a reused holder reports
                // the order it shows now. For example, a holder created for row 2 and later
                // rebound to row 7 passes mData.get(7) and 7.
                childItemClickListener.onItemShaiDan(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
            }
        });
        //代发货
        holder.tv_waiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childItemClickListener.onItemDaiFaHuo(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
            }
        });
        //取消订单
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childItemClickListener.onItemShanchu(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
            }
        });
        //确认收货
        holder.tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childItemClickListener.onItemQueRenShouHuo(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
            }
        });

        // A tap on the row container reports the order for its detail view.
        holder.rl_gift_order_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childItemClickListener.onItemDetail(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
            }
        });

        // Listeners are set once here rather than in binding, so rebinding a reused holder does
        // not attach new ones.
        return holder;
    }

    @Override
    public void onBindSelfChildHolder(final RecyclerView.ViewHolder holder, int position) {
        ChildHolder childHolder = (ChildHolder) holder;
        GiftOrderBean giftOrderBean = mData.get(position);
        int state = giftOrderBean.getState();
        // A new nested adapter and layout manager are created on every bind, so a reused holder
        // never keeps the previous order's items.
        giftChildAdapter = new GiftChildAdapter(mContext, giftOrderBean.getList());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        childHolder.recycle_gift.setLayoutManager(linearLayoutManager);
        childHolder.recycle_gift.setAdapter(giftChildAdapter);
        // The state picks which single action button is shown: 1 shows tv_waiting, 3 shows
        // tv_affirm, 4 shows tv_shaidan, and any other value hides all three. Every branch sets
        // all three buttons because holders are reused, so a button left visible from an earlier
        // order would otherwise remain. An unpaid order (0) can be cancelled.
        childHolder.tv_cancel.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        if (state == 1) {
            //代发货
            childHolder.tv_waiting.setVisibility(View.VISIBLE);
            childHolder.tv_affirm.setVisibility(View.GONE);
            childHolder.tv_shaidan.setVisibility(View.GONE);
        } else if (state == 3) {
            //确认收货
            childHolder.tv_affirm.setVisibility(View.VISIBLE);
            childHolder.tv_waiting.setVisibility(View.GONE);
            childHolder.tv_shaidan.setVisibility(View.GONE);
        } else if (state == 4) {
            //晒单
            childHolder.tv_shaidan.setVisibility(View.VISIBLE);
            childHolder.tv_affirm.setVisibility(View.GONE);
            childHolder.tv_waiting.setVisibility(View.GONE);
        } else {
            childHolder.tv_shaidan.setVisibility(View.GONE);
            childHolder.tv_affirm.setVisibility(View.GONE);
            childHolder.tv_waiting.setVisibility(View.GONE);
        }

    }

    //子view
    static class ChildHolder extends RecyclerView.ViewHolder {
        /**
         * Row container whose tap triggers onItemDetail.
         */
        public LinearLayout rl_gift_order_list_item;
        /**
         * Nested list that shows the order's own items.
         */
        public RecyclerView recycle_gift;
        public TextView tv_shaidan;
        public TextView tv_waiting;
        public TextView tv_affirm;
        public TextView tv_cancel;

        /**
         * Looks each view up once, so binding and clicks reuse these references instead of
         * searching the view tree again.
         */
        public ChildHolder(View itemView) {
            super(itemView);
            rl_gift_order_list_item = itemView.findViewById(R.id.rl_gift_order_list_item);
            recycle_gift = itemView.findViewById(R.id.recycle_gift);
            tv_shaidan = itemView.findViewById(R.id.tv_shaidan);
            tv_waiting = itemView.findViewById(R.id.tv_waiting);
            tv_affirm = itemView.findViewById(R.id.tv_affirm);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
        }
    }
}
