/*
 * Shows a list of image URL strings as rounded-corner thumbnails in a RecyclerView and reports a
 * tap on an image with its URL and adapter position. onCreateViewHolder hands the current listener
 * to each new holder, and the holder keeps that reference. A listener set through
 * setItemClickListener therefore reaches only holders created afterwards.
 */
package cn.prinorex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.prinorex.android.R;
import cn.prinorex.android.utils.GlideUtils;

import java.util.List;

public class RecyclerGiftShaiDanAdapter extends RecyclerView.Adapter<RecyclerGiftShaiDanAdapter.ChildHolder>{

    Context mContext;
    List<String> mData;
    /**
     * Holds only the most recently inflated item view.
     */
    private View view;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public RecyclerGiftShaiDanAdapter(Context context, List<String> datas) {
        super();
        this.mContext = context;
        this.mData = datas;
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       view=inflater.inflate(R.layout.gift_shaidan_item,parent,false);
        return new ChildHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(ChildHolder holder, int position) {
        // Marking the holder not recyclable keeps RecyclerView from reusing it for other rows.
        holder.setIsRecyclable(false);
        String url = mData.get(position);
        GlideUtils.loadRounedCorners(mContext,url,holder.gift_img);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holders that already exist keep the listener they were created with.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Declared as an inner class so onClick can read the adapter's mData.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView gift_img;
        public RelativeLayout list_item;
        private OnItemClickListener mItemListener;


        public ChildHolder(View view, OnItemClickListener mItemListener) {
            super(view);
            this.mItemListener = mItemListener;
            gift_img= (ImageView) view.findViewById(R.id.gift_item_imgs);
            gift_img.setOnClickListener(this);
        }

        /**
         * This constructor stores no listener and attaches no click handler, unlike the
         * two-argument one that onCreateViewHolder uses.
         */
        public ChildHolder(View inflate) {
            super(inflate);
            gift_img= (ImageView) inflate.findViewById(R.id.gift_item_imgs);
            list_item=(RelativeLayout)inflate.findViewById(R.id.list_item);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the data is changing; such a tap is
            // dropped.
            final int position = getAdapterPosition();
            if (mItemListener != null && position != RecyclerView.NO_POSITION){
                mItemListener.onItemClick(mData.get(position),position);
            }
        }
    }


    public interface OnItemClickListener<T>{
        void onItemClick(T parent, int position);
    }
}
