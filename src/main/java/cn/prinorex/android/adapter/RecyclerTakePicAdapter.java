/*
 * Shows taken pictures followed by a final add slot. Position alone picks the row type: the last
 * element of mData is the add slot and every earlier one is a picture File. Picture taps go to the
 * base item listener, while delete and add taps go to TakePicClickListener. Binding loads each
 * File through GlideUtils and collapses the add slot once picLength pictures precede it, so the
 * slot element has to remain last whenever the list changes.
 */
package cn.prinorex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.prinorex.android.R;
import cn.prinorex.android.utils.GlideUtils;

import java.io.File;
import java.util.List;

/**
 * 拍照Adapter
 */
public class RecyclerTakePicAdapter<T> extends BaseRecylerAdapter<T> {

    /**
     * View types from getItemViewType: 0 for a picture and 1 for the add slot.
     */
    private final static int TYPE_PIC = 0;
    private final static int TYPE_ADD = 1;

    private Context mContext;
    private TakePicClickListener takePicClickListener;
    /**
     * Picture limit compared against the add slot's index. For example, with picLength 3, three
     * files plus the slot place it at index 3 and hide it, while two files leave it at index 2 and
     * visible.
     */
    private int picLength;

    public RecyclerTakePicAdapter(Context context, List<T> list, int TYPE, int picLength, ItemClickListener itemClickListener, TakePicClickListener takePicClickListener) {
        super(list, TYPE, itemClickListener);
        this.takePicClickListener = takePicClickListener;
        this.mContext = context;
        this.picLength = picLength;
    }

    /**
     * onItemRemove comes from a picture's delete icon, and onItemAdd from the add slot.
     */
    public interface TakePicClickListener<T> {
        void onItemRemove(T model, int position);
        void onItemAdd(T model, int position);
    }


    @Override
    public RecyclerView.ViewHolder createSelfViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_PIC and TYPE_ADD come from getItemViewType here; any other value returns null.
        if (viewType == TYPE_PIC){
            View view = inflate(parent, R.layout.listitem_fatie_image);
            final PicHolder holder = new PicHolder(view);
            holder.img_fatie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the layout position at tap time, so a reused holder reports the
                    // picture it currently shows.
                    itemClickListener.onItemClick(mData.get(holder.getLayoutPosition()));
                }
            });
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePicClickListener.onItemRemove(mData.get(holder.getLayoutPosition()),holder.getLayoutPosition());
                }
            });
            return holder;
        }else if (viewType == TYPE_ADD){
            View view = inflate(parent, R.layout.listitem_fatie_add);
            final AddHolder holder = new AddHolder(view);
            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the add slot's own element and index, which equals mData.size() - 1.
                    takePicClickListener.onItemAdd(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
            return holder;
        }
        return null;
    }

    @Override
    public void onBindSelfChildHolder(RecyclerView.ViewHolder holder, int position) {
        // Picture elements must be Files; the cast below throws ClassCastException for other
        // non-null types.
        final T model = mData.get(position);
        if (holder instanceof PicHolder){
            PicHolder picHolder = (PicHolder) holder;
            // The image load is skipped when the element is null.
            if (model!= null){
                File file = (File)model;
                GlideUtils.loadImagePlaceholder(mContext, file, picHolder.img_fatie, R.color.bg_darkgray);
            }
        }else if (holder instanceof AddHolder){
            AddHolder addHolder = (AddHolder) holder;
            // The add slot's position is always mData.size() - 1, so this hides it once the
            // pictures before it number picLength.
            if (picLength == position){
                addHolder.setVisibility(false);
            }else {
                addHolder.setVisibility(true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the index; a one-element list shows just the add slot.
        if (position == mData.size()-1){
            return TYPE_ADD;
        }else {
            return TYPE_PIC;
        }
    }

    private static class PicHolder extends RecyclerView.ViewHolder {
        public RelativeLayout list_item;
        private ImageView img_fatie;
        private ImageView img_delete;

        private PicHolder(View itemView) {
            super(itemView);
            list_item = itemView.findViewById(R.id.list_item);
            img_fatie = itemView.findViewById(R.id.img_fatie);
            img_delete = itemView.findViewById(R.id.img_delete);
        }
    }

    private static class AddHolder extends RecyclerView.ViewHolder {
        private ImageView iv_add;

        private AddHolder(View itemView) {
            super(itemView);
            iv_add = itemView.findViewById(R.id.iv_add);
        }

        public void setVisibility(boolean visibility) {
            // The item is a child of the RecyclerView, so its params are
            // RecyclerView.LayoutParams.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibility) {
                //显示
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                // GONE together with a zero size keeps the hidden slot from occupying space in the
                // list.
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            // Setting the params again triggers a new layout so the size change takes effect.
            itemView.setLayoutParams(param);
        }
    }
}
