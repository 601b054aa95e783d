/*
 * Binds DYStudentListBean items into list_item_dayi_detail rows showing the author's circular
 * avatar, name, formatted creation time and text, with a divider under each row except the last.
 * It wires no click handlers of its own; the item click listener is handed to the base adapter.
 */
package cn.prinorex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.prinorex.android.R;
import cn.prinorex.android.data.dayi.DYPicturesBean;
import cn.prinorex.android.data.dayi.DYStudentListBean;
import cn.prinorex.android.utils.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecyclerDayiCommentAdapter extends BaseRecylerAdapter<DYStudentListBean> {

    private CommonAdapter<DYPicturesBean> commonAdapter;
    private Context mContext;

    public RecyclerDayiCommentAdapter(Context context, List<DYStudentListBean> data, int itemLayout, ItemClickListener itemClickListener) {
        super(data, itemLayout, itemClickListener);
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder createSelfViewHolder(ViewGroup parent, int viewType) {
        // Inflates list_item_dayi_detail for every viewType.
        View view = inflate(parent, R.layout.list_item_dayi_detail);
        return new ChildHolder(view);
    }

    @Override
    public void onBindSelfChildHolder(RecyclerView.ViewHolder childHolder, final int position) {
        // 这里对 holder 操作等
        ChildHolder holder = (ChildHolder) childHolder;
        final DYStudentListBean dyStudentListBean = mData.get(position);
        // The "more" label is hidden on every row.
        holder.tv_comment_more.setVisibility(View.GONE);
        GlideUtils.loadCircleImage(mContext,dyStudentListBean.getCreatorPicture() ,holder.iv_user_icon);

        holder.tv_user_name.setText(dyStudentListBean.getCreatorName());

        // An empty created value clears the time text. A non-numeric value throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(dyStudentListBean.getCreated())) {
            holder.tv_dayi_time.setText(stampToDate(Long.valueOf(dyStudentListBean.getCreated())));
        } else {
            holder.tv_dayi_time.setText("");
        }

        // Name is shown when non-empty, else content; if both are empty the check below hides the
        // view.
        holder.tv_dayi_content.setText(TextUtils.isEmpty(dyStudentListBean.getName()) ? dyStudentListBean.getContent() : dyStudentListBean.getName());
        if (TextUtils.isEmpty(holder.tv_dayi_content.getText().toString())) {
            holder.tv_dayi_content.setVisibility(View.GONE);
        } else {
            holder.tv_dayi_content.setVisibility(View.VISIBLE);
        }


        // The last row hides its divider; all others show it, so with three rows only position 2
        // has none.
        if (position != mData.size() - 1) {
            holder.v_divider.setVisibility(View.VISIBLE);
        } else {
            holder.v_divider.setVisibility(View.GONE);
        }
    }


    /**
     * Sets isPlay on the bean and asks for that row to be rebound; positions at or past the list
     * size are ignored.
     */
    public void notifyVoice(int position, int isPlay) {
        if (position < mData.size()) {
            mData.get(position).setIsPlay(isPlay);
            notifyItemChanged(position);
        }
    }


    /**
     * Caches the detail row's views once per holder so binding reads fields instead of searching
     * the view tree.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_list_item;
        private ImageView iv_user_icon;
        private TextView tv_user_name;
        private TextView tv_dayi_time;
        private TextView tv_dayi_content;
        private TextView tv_comment_more;
        private View v_divider;

        ChildHolder(View v) {
            super(v);
            ll_list_item = (LinearLayout) v.findViewById(R.id.ll_list_item);
            iv_user_icon = (ImageView) v.findViewById(R.id.iv_user_icon);
            tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
            tv_dayi_time = (TextView) v.findViewById(R.id.tv_dayi_time);
            tv_dayi_content = (TextView) v.findViewById(R.id.tv_dayi_content);
            tv_comment_more = (TextView) v.findViewById(R.id.tv_comment_more);
            v_divider = v.findViewById(R.id.v_divider);
        }
    }


    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone; in UTC, 1000
     * gives 1970-01-01 00:00:01.
     */
    public String stampToDate(long s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }
}
