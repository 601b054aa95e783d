/*
 * Binds a list of MineWriting records into RecyclerView rows, each showing a round avatar, a name,
 * a creation date, the answer text and up to three answer pictures. The base adapter receives the
 * same list, type and listener and calls createSelfViewHolder and onBindSelfChildHolder. This
 * class keeps its own references to the list and listener, so binding and clicks read entries by
 * position. Each row holder gathers its three picture views into an array so the bind step can
 * fill them in a loop.
 */
package cn.prinorex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.prinorex.android.R;
import cn.prinorex.android.data.user.MineWriting;
import cn.prinorex.android.utils.GlideUtils;

import java.util.List;

public class RecycleMineWritingAdapter extends BaseRecylerAdapter<MineWriting>{

    private Context context;
    private List<MineWriting> mineWritings;
    /**
     * Optional; when null, rows get no click handler at all.
     */
    private BaseRecylerAdapter.ItemClickListener itemClickListener;

    public RecycleMineWritingAdapter(Context context, List<MineWriting> mineWritings, int type, BaseRecylerAdapter.ItemClickListener itemClickListener){
        super(mineWritings, type, itemClickListener);
        this.context = context;
        this.mineWritings = mineWritings;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder createSelfViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached (false), because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_mine_writing_item, parent, false);
        return new MineWritingHolde(view);
    }

    @Override
    public void onBindSelfChildHolder(RecyclerView.ViewHolder holder, int position) {

        // Only holders of this class get their views filled; any other holder skips straight to
        // the click wiring below.
        if(holder instanceof MineWritingHolde){
            MineWritingHolde holde = (MineWritingHolde) holder;

            // The user_head mipmap is passed as the placeholder for the circular avatar.
            GlideUtils.loadCircleImagePlaceholder(context, mineWritings.get(position).getStudentPicture(), holde.userImage, R.mipmap.user_head);

            holde.userName.setText(mineWritings.get(position).getStudentName());

            holde.dateText.setText(mineWritings.get(position).getCreated());

            holde.content.setText(mineWritings.get(position).getStudentAnswer());

            // A null or empty picture list hides the whole strip with GONE, so the row collapses
            // and a recycled holder keeps no pictures from an earlier item.
            if(mineWritings.get(position).getAnswerPictures() != null && mineWritings.get(position).getAnswerPictures().size() > 0){
                holde.imageLinear.setVisibility(View.VISIBLE);
                // Only the first three pictures are drawn, since the holder has exactly three
                // image views; with five pictures, indexes 3 and 4 are skipped. With fewer than
                // three, the unused views are hidden, so a recycled holder shows nothing stale.
                for(int m = 0; m < 3; m++){
                    boolean shown = m < mineWritings.get(position).getAnswerPictures().size();
                    // INVISIBLE rather than GONE keeps an unused slot's space in the strip, so the
                    // shown pictures don't move when only one or two are present.
                    holde.imageViews[m].setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
                    if(shown){
                        GlideUtils.loadImagePlaceholderCenter(context, mineWritings.get(position).getAnswerPictures().get(m), holde.imageViews[m], R.color.bg_darkgray);
                    }
                }
            }else{
                holde.imageLinear.setVisibility(View.GONE);
            }
        }
        // The listener reports the MineWriting at the position this bind was given, looked up
        // again when the row is tapped.
        if(itemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(mineWritings.get(position));
                }
            });
        }
    }

    /**
     * Looks up the row's views once per holder; imageViews orders the three picture slots so that
     * index m in the bind loop maps to the m-th picture.
     */
    public class MineWritingHolde extends RecyclerView.ViewHolder{

        public ImageView userImage;
        private TextView userName, dateText, content;
        private LinearLayout imageLinear;
        private ImageView imageView1, imageView2, imageView3;
        private ImageView[] imageViews;

        public MineWritingHolde(@NonNull View itemView) {
            super(itemView);

            userImage = itemView.findViewById(R.id.mine_writing_user_image);

            imageLinear = itemView.findViewById(R.id.mine_writing_image);

            userName = itemView.findViewById(R.id.mine_writing_name);

            dateText = itemView.findViewById(R.id.mine_writing_date);

            content = itemView.findViewById(R.id.mine_writing_content);

            imageView1 = itemView.findViewById(R.id.mine_writing_image_one);

            imageView2 = itemView.findViewById(R.id.mine_writing_image_two);

            imageView3 = itemView.findViewById(R.id.mine_writing_image_three);

            imageViews = new ImageView[]{imageView1, imageView2, imageView3};
        }
    }
}
