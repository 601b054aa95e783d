/*
 * Shows gift order line items in a RecyclerView with one fixed row layout. onCreateViewHolder
 * inflates a row, and MyHolder looks up its four views once for that holder. onBindViewHolder then
 * loads the picture and writes the name, price and quantity for the item at that position. The
 * list is held by reference and read again on every bind and count.
 */
package cn.prinorex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.prinorex.android.R;
import cn.prinorex.android.data.gift.model.GiftOrderItemBean;
import cn.prinorex.android.utils.GlideUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class GiftChildAdapter extends RecyclerView.Adapter<GiftChildAdapter.MyHolder> {
    List<GiftOrderItemBean> list;
    private LayoutInflater inflater;
    private View view;
    /**
     * Formats with exactly two decimals; for example, 12.5 is shown as 12.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private Context context;


    public GiftChildAdapter(Context context, List<GiftOrderItemBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = inflater.inflate(R.layout.list_item_gift_order_item, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int i) {
        // Marks the holder as non-recyclable, so it is not reused to show another position.
        holder.setIsRecyclable(false);
        GiftOrderItemBean giftListData = list.get(i);
        GlideUtils.loadImagePlaceholder(context, giftListData.getPicture(), holder.gift_order_img,R.color.bg_darkgray);
        holder.gift_order_coursename.setText(giftListData.getGiftName());
        // The price goes through BigDecimal before formatting, so a price of 12.5 renders as
        // ¥：12.50元.
        holder.gift_order_money.setText("¥：" + df.format(new BigDecimal(giftListData.getPrice())) + "元");
        holder.gift_order_num.setText("数量：" + giftListData.getNum());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the row's image and three text views so binding does not search the layout again.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView gift_order_img;
        private TextView gift_order_coursename;
        private TextView gift_order_money;
        private TextView gift_order_num;

        public MyHolder(View view) {
            super(view);
            gift_order_img = (ImageView) view.findViewById(R.id.gift_order_img);
            gift_order_coursename = (TextView) view.findViewById(R.id.gift_order_coursename);
            gift_order_money = (TextView) view.findViewById(R.id.gift_order_money);
            gift_order_num = (TextView) view.findViewById(R.id.gift_order_num);
        }


    }
}
