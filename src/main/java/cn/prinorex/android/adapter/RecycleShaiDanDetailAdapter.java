/*
 * Shows posts as rows with the creator's round avatar, name, text and pictures, choosing a grid, a
 * single image or no image by how many pictures a post has. It is generic over T but fills rows
 * only for GiftShaiDan items; the base adapter supplies mData, inflate and itemClickListener and
 * drives createSelfViewHolder and then onBindSelfChildHolder. Row views are bound through
 * ButterKnife, and multiple pictures go to a nested RecyclerGiftShaiDanAdapter.
 */
package cn.prinorex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.R;
import cn.prinorex.android.data.gift.GiftShaiDan;
import cn.prinorex.android.utils.GlideUtils;

import java.util.List;

public class RecycleShaiDanDetailAdapter<T>  extends BaseRecylerAdapter<T> {
    private Context mContext;
    /**
     * Overwritten by every createSelfViewHolder call, so it refers only to the most recently
     * inflated row.
     */
    private View view;
    public RecycleShaiDanDetailAdapter(Context mContext,  List<T> mData, int type, ItemClickListener listener) {
        super(mData,type,listener);
        this.mContext=mContext;
    }

    @Override
    public RecyclerView.ViewHolder createSelfViewHolder(ViewGroup parent, int viewType) {
        view = inflate(parent, R.layout.list_item_shaidan_detail);

        final ViewHolder viewHolder = new ViewHolder(view);

        // The handler is attached once per holder and reads getLayoutPosition at tap time, so it
        // reports the item the holder currently shows rather than the one it was created for.
        viewHolder.listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(mData.get(viewHolder.getLayoutPosition()));
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindSelfChildHolder(RecyclerView.ViewHolder holder, int position) {
        // With recycling turned off, RecyclerView does not hand this holder to another position,
        // so the nested grid and adapter set below stay with this row.
        holder.setIsRecyclable(false);
        ViewHolder itemHolder = (ViewHolder) holder;
        GiftShaiDan dan;
        // Items that are not GiftShaiDan leave the row's views as inflated.
        T itemT = mData.get(position);
        if (itemT instanceof GiftShaiDan) {
            dan = (GiftShaiDan) itemT;
            itemHolder.tvUserName.setText(dan.getCreator());
            GlideUtils.loadCircleImage(mContext,dan.getCreatorPicture(),itemHolder.ivUserImage);
            itemHolder.tvContext.setText(dan.getContent());
            if (dan.getPictures()!=null&&dan.getPictures().size()>0){
                // Two or more pictures: the single image is hidden and a three-column grid shows
                // them through a new RecyclerGiftShaiDanAdapter built on each bind.
                if (1<dan.getPictures().size()) {
                    itemHolder.tvPic.setVisibility(View.GONE);
                    itemHolder.rlImg.setVisibility(View.VISIBLE);
                    itemHolder.recycleViewPic.setVisibility(View.VISIBLE);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                    itemHolder.recycleViewPic.setLayoutManager(gridLayoutManager);
                    RecyclerGiftShaiDanAdapter picAdapter = new RecyclerGiftShaiDanAdapter(mContext, dan.getPictures());
                    itemHolder.recycleViewPic.setAdapter(picAdapter);
                    picAdapter.setItemClickListener(new RecyclerGiftShaiDanAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object item, int position) {

                        }
                    });
                }else if (1==dan.getPictures().size()){
                    // Exactly one picture: the grid is hidden and that picture is loaded with
                    // rounded corners into tvPic.
                    itemHolder.recycleViewPic.setVisibility(View.GONE);
                    itemHolder.rlImg.setVisibility(View.VISIBLE);
                    itemHolder.tvPic.setVisibility(View.VISIBLE);
                    GlideUtils.loadRounedCorners(mContext,dan.getPictures().get(0),itemHolder.tvPic);
                }
            }else{
                // Null or empty pictures hide the container and both of its children, so the row
                // has no image area.
                itemHolder.rlImg.setVisibility(View.GONE);
                itemHolder.tvPic.setVisibility(View.GONE);
                itemHolder.recycleViewPic.setVisibility(View.GONE);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_image)
        ImageView ivUserImage;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_context)
        TextView tvContext;
        @BindView(R.id.recycle_view_pic)
        RecyclerView recycleViewPic;
        @BindView(R.id.tv_pic)
        ImageView tvPic;
        @BindView(R.id.rl_img)
        RelativeLayout rlImg;
        @BindView(R.id.list_item)
        RelativeLayout listItem;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
