/*
 * Lists delivery addresses in a RecyclerView whose rows reveal actions when swiped.
 * onCreateViewHolder inflates each row, binds its views through ButterKnife, and wires the delete,
 * set-default, row and edit clicks to the AddressItemClickListener. Each click looks up the item
 * by the holder's position at the moment of the click. onBindViewHolder fills in the name, masked
 * phone, full address and default marker. The address list is held by reference and read on every
 * bind, click and count.
 */
package cn.prinorex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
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
import cn.prinorex.android.custemview.SwipeLayout;
import cn.prinorex.android.data.address.AddressBean;

import java.util.List;

public class GiftListAddressAdapter extends RecyclerView.Adapter<GiftListAddressAdapter.ViewHolder> {

    private List<AddressBean> list;
    /**
     * Receives each row action together with the clicked AddressBean and its position.
     */
    private AddressItemClickListener itemOnClick;
    private LayoutInflater inflater;
    private View view;
    private Context context;


    public GiftListAddressAdapter(Context context, List<AddressBean> list, AddressItemClickListener itemOnClick) {
        this.context = context;
        this.list = list;
        this.itemOnClick = itemOnClick;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = inflater.inflate(R.layout.list_item_giftaddress, viewGroup, false);
        ViewHolder myholder = new GiftListAddressAdapter.ViewHolder(view);
        // Listeners are attached once per holder rather than on every bind. getLayoutPosition at
        // click time picks whatever item the holder is showing then.
        myholder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClick.onItemDelete(list.get(myholder.getLayoutPosition()), myholder.getLayoutPosition());
            }
        });
        myholder.tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClick.onItemDefault(list.get(myholder.getLayoutPosition()), myholder.getLayoutPosition());
            }
        });
        myholder.listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClick.onItemClick(list.get(myholder.getLayoutPosition()), myholder.getLayoutPosition());
            }
        });
        myholder.ivAddressBianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClick.onItemEdit(list.get(myholder.getLayoutPosition()), myholder.getLayoutPosition());
            }
        });
        return myholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Keeps this holder out of the recycled pool, so it is not reused for a different
        // position.
        viewHolder.setIsRecyclable(false);
        AddressBean myAddress = list.get(i);
        String phone = myAddress.getPhone();
        // Masks the middle four digits of an eleven-digit run, so 13812345678 becomes 138****5678.
        // A string with no such run is shown unchanged.
        String maskedPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        viewHolder.tvName.setText(myAddress.getName());
        viewHolder.tvPhone.setText(maskedPhone);
        // Province, city, area and street are joined with no separator between them.
        viewHolder.tvAddress.setText(myAddress.getProvice() + myAddress.getCity() + myAddress.getArea() + myAddress.getAddress());
        // Only a default flag of exactly 1 shows the marker. GONE also frees the space the marker
        // would take.
        if (myAddress.getDefaultValue() == 1) {
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_default)
        TextView tvDefault;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.iv_address_bianji)
        ImageView ivAddressBianji;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.list_item)
        RelativeLayout listItem;
        @BindView(R.id.recyclerview_swipe)
        SwipeLayout recyclerviewSwipe;
        @BindView(R.id.giftaddress_item)
        RelativeLayout giftaddressItem;

        /**
         * Binding must run before the swipe setup because it assigns recyclerviewSwipe. Dragging
         * from the right edge pulls out the dragChild view.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            recyclerviewSwipe.setDrag(SwipeLayout.DragEdge.Right, R.id.dragChild);
            recyclerviewSwipe.setShowMode(SwipeLayout.ShowMode.PullOut);
        }

    }

    /**
     * Each callback gets the row's item and its layout position at the time of the click.
     */
    public interface AddressItemClickListener<T> {
        public void onItemClick(T t, int position);

        public void onItemDelete(T t, int position);

        public void onItemDefault(T t, int position);

        public void onItemEdit(T t, int position);
    }
}
