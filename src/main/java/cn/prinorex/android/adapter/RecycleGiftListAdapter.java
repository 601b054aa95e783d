/*
 * Renders gift list rows on top of BaseRecylerAdapter, which calls createSelfViewHolder and
 * onBindSelfChildHolder for every row. Each holder's row click passes its current item to the
 * inherited ItemClickListener. Binding fills in the name, price, ordered count and a
 * rounded-corner picture, but only when the item is a GiftListBean.
 */
package cn.prinorex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.R;
import cn.prinorex.android.data.gift.GiftListBean;
import cn.prinorex.android.utils.GlideUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class RecycleGiftListAdapter<T> extends BaseRecylerAdapter<T> {
    private Context mContext;
    private View view;
    /**
     * Two-decimal price format; for example, a price of 99 is shown as ￥99.00元.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public RecycleGiftListAdapter(Context context, List<T> data, int page, BaseRecylerAdapter.ItemClickListener itemClickListener) {
        super(data, page, itemClickListener);
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder createSelfViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = inflate(parent, R.layout.list_item_gift_list);
        ViewHolder childHolder = new ViewHolder(view);
        childHolder.listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the item the row shows now is passed, not
                // the one it showed when it was created.
                itemClickListener.onItemClick(mData.get(childHolder.getLayoutPosition()));
            }
        });
        return childHolder;
    }

    @Override
    public void onBindSelfChildHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Non-recyclable holders are not reused for other positions.
        viewHolder.setIsRecyclable(false);
        ViewHolder childHolder = (ViewHolder) viewHolder;
        T t = mData.get(i);

        // An item of any other type leaves the row's views as they were inflated.
        if (t instanceof GiftListBean) {
            GiftListBean dataBean = (GiftListBean) t;
            childHolder.tvGiftName.setText(dataBean.getName());
            childHolder.tvGiftPrice.setText("￥" + df.format(new BigDecimal(dataBean.getPrice())) + "元");
            childHolder.tvGiftPriceSale.setText("已订购：" + dataBean.getOrdered());
            GlideUtils.loadRounedCorners(mContext, dataBean.getPicture(), childHolder.ivGiftPic, R.color.bg_darkgray);

        }


    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_gift_pic)
        ImageView ivGiftPic;
        @BindView(R.id.tv_gift_name)
        TextView tvGiftName;
        @BindView(R.id.tv_gift_price)
        TextView tvGiftPrice;
        @BindView(R.id.tv_gift_price_sale)
        TextView tvGiftPriceSale;
        @BindView(R.id.list_item)
        RelativeLayout listItem;

        /**
         * ButterKnife fills the annotated fields from this row view before the adapter uses them.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
