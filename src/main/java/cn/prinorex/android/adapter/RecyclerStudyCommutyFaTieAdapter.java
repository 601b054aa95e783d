/*
 * Shows a picture list whose last element is always treated as an add slot and whose other
 * elements are picture Files. getItemViewType chooses the type by position alone.
 * createSelfViewHolder sends picture taps to the base item listener and delete and add taps to
 * FaTieDeleteClickListener. Binding loads pictures through GlideUtils and collapses the add slot
 * once the picture count reaches picLength, so callers must keep the slot element at the end when
 * they add or remove pictures.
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
 * 发帖图片Adapter
 */
public class RecyclerStudyCommutyFaTieAdapter<T> extends BaseRecylerAdapter<T> {

    /**
     * View types returned by getItemViewType: 0 for a picture row, 1 for the trailing add slot.
     */
    private final static int TYPE_PIC = 0;
    private final static int TYPE_ADD = 1;

    private Context mContext;
    private FaTieDeleteClickListener faTieDeleteClickListener;
    /**
     * Picture limit. The add slot hides when its index equals this value. For example, with
     * picLength 9, nine files plus the slot put the slot at index 9, so it hides; with eight files
     * it sits at index 8 and shows.
     */
    private int picLength;

    public RecyclerStudyCommutyFaTieAdapter(Context context, List<T> list, int TYPE, int picLength, ItemClickListener itemClickListener, FaTieDeleteClickListener faTieDeleteClickListener) {
        super(list, TYPE, itemClickListener);
        this.faTieDeleteClickListener = faTieDeleteClickListener;
        this.mContext = context;
        this.picLength = picLength;
    }

    /**
     * onItemShanchu comes from a picture's delete icon, and onItemAdd from the add slot.
     */
    public interface FaTieDeleteClickListener<T> {
        void onItemShanchu(T model, int position);
        void onItemAdd(T model, int position);
    }


    @Override
    public RecyclerView.ViewHolder createSelfViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType here yields only TYPE_PIC or TYPE_ADD; any other value returns null.
        if (viewType == TYPE_PIC){
            View view = inflate(parent, R.layout.listitem_fatie_image);
            final PicHolder holder = new PicHolder(view);
            holder.img_fatie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The base item listener receives only the model, without its position.
                    itemClickListener.onItemClick(mData.get(holder.getLayoutPosition()));
                }
            });
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    faTieDeleteClickListener.onItemShanchu(mData.get(holder.getLayoutPosition()),holder.getLayoutPosition());
                }
            });
            return holder;
        }else if (viewType == TYPE_ADD){
            View view = inflate(parent, R.layout.listitem_fatie_add);
            final AddHolder holder = new AddHolder(view);
            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the add slot's own list element, which is not necessarily a picture.
                    faTieDeleteClickListener.onItemAdd(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
            return holder;
        }
        return null;
    }

    @Override
    public void onBindSelfChildHolder(RecyclerView.ViewHolder holder, int position) {
        // Picture elements must be File instances; the cast below throws ClassCastException for
        // any other non-null type.
        final T model = mData.get(position);
        if (holder instanceof PicHolder){
            PicHolder picHolder = (PicHolder) holder;
            // A null element skips the image load.
            if (model!= null){
                File file = (File)model;
                GlideUtils.loadImagePlaceholder(mContext, file, picHolder.img_fatie, R.color.bg_darkgray);
            }
        }else if (holder instanceof AddHolder){
            AddHolder addHolder = (AddHolder) holder;
            // The add slot only ever sits at the last index, so this compares mData.size() - 1
            // with picLength.
            if (picLength == position){
                addHolder.setVisibility(false);
            }else {
                addHolder.setVisibility(true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a single element, the list shows just the add slot; an empty list has no positions,
        // so this is never reached.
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
            // Casts to RecyclerView.LayoutParams because the item is laid out by the RecyclerView.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibility) {
                //显示
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                // Zeroing width and height along with GONE keeps the hidden slot from taking room
                // in the list.
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            // Reapplying the params makes the view lay out again with the new size.
            itemView.setLayoutParams(param);
        }
    }
}
