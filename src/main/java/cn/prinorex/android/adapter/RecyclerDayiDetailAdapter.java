/*
 * Shows one post in the first row of a RecyclerView and further rows below it, all from the same
 * list of DYStudentListBean. getItemViewType gives row 0 the title type and every later row the
 * content type. createSelfViewHolder inflates a different layout for each type and wires click
 * callbacks that look up the row at click time, and onBindSelfChildHolder fills the views.
 * Depending on its filetype, the title row shows a voice clip, a video cover, one picture or a
 * grid of pictures. notifyVoice flips a row's playing flag and rebinds it to start or stop the
 * record animation, and picture taps open PhotoActivity with the list of paths.
 */
package cn.prinorex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.prinorex.android.R;
import cn.prinorex.android.adapter.viewholder.BaseViewHolder;
import cn.prinorex.android.custemview.GridViewNoScroll;
import cn.prinorex.android.custemview.PhotoActivity;
import cn.prinorex.android.data.dayi.DYPicturesBean;
import cn.prinorex.android.data.dayi.DYStudentListBean;
import cn.prinorex.android.utils.GlideUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * mData and inflate come from BaseRecylerAdapter. The plain item click listener goes to the base,
 * while the two DaYi listeners are kept here for the callbacks of individual views.
 */
public class RecyclerDayiDetailAdapter extends BaseRecylerAdapter<DYStudentListBean> {

    private Context mContext;
    /**
     * Holds only the grid adapter made by the most recent multi-picture bind, and each such bind
     * replaces it.
     */
    private CommonAdapter<DYPicturesBean> commonAdapter;
    private DaYiItemClickListener childItemClickListener;
    private int showTypePosition;
    private DaYiDetailMoreClick daYiDetailMoreClick;
    /**
     * Row 0 gets TYPE_TITLE and every other row gets TYPE_CONTENT, as decided in getItemViewType.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    /**
     * Both DaYi listeners are called without a null check in the holder callbacks, so they must be
     * non-null once rows can be tapped. childItemClickListener is null-checked only around picture
     * taps.
     */
    public RecyclerDayiDetailAdapter(Context mContext,List<DYStudentListBean> mData, int layoutId, int showTypePosition, ItemClickListener itemClickListener, DaYiItemClickListener childItemClickListener, DaYiDetailMoreClick daYiDetailMoreClick) {
        super(mData, layoutId, itemClickListener);
        this.childItemClickListener = childItemClickListener;
        this.showTypePosition = showTypePosition;
        this.daYiDetailMoreClick = daYiDetailMoreClick;
        this.mContext = mContext;
    }



    @Override
    public RecyclerView.ViewHolder createSelfViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder here, not in bind. getLayoutPosition is read at
        // click time, so a recycled holder reports the row it currently shows.
        if (viewType == TYPE_TITLE) {
            View view = inflate(parent, R.layout.list_item_dayi);
            final ChildHolder holder = new ChildHolder(view);
            holder.ll_list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childItemClickListener.onItemDetail(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
            // Both the play icon and the layout around it start video playback for the row.
            holder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childItemClickListener.onItemPlayVideo(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
            holder.rl_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childItemClickListener.onItemPlayVideo(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
            holder.rl_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childItemClickListener.onItemPlayRecord(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
            holder.tv_dy_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childItemClickListener.onGood(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
            return holder;
        } else if (viewType == TYPE_CONTENT) {
            View view = inflate(parent, R.layout.list_item_dayi_detail);
            final DetailHolder detailHolder = new DetailHolder(view);
            detailHolder.tv_comment_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    daYiDetailMoreClick.onItemClick(mData.get(detailHolder.getLayoutPosition()), detailHolder.getLayoutPosition());
                }
            });
            return detailHolder;
        }

        // getItemViewType returns only 0 or 1, so this line is reached only for some other view
        // type.
        return null;
    }

    @Override
    public void onBindSelfChildHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildHolder) {
            final ChildHolder childHolder = (ChildHolder) holder;
            final DYStudentListBean dyStudentListBean = mData.get(position);
            GlideUtils.loadCircleImage(mContext, dyStudentListBean.getCreatorPicture(), childHolder.iv_user_icon);
            childHolder.tv_user_name.setText(dyStudentListBean.getCreatorName());
            childHolder.address.setText(dyStudentListBean.getAddress());
            if (!TextUtils.isEmpty(dyStudentListBean.getCreated())) {
                // created holds epoch milliseconds as a string, and a non-numeric value makes
                // Long.valueOf throw NumberFormatException. When created is empty, the title row
                // keeps whatever time text it already had.
                childHolder.tv_dayi_time.setText(stampToDate(Long.valueOf(dyStudentListBean.getCreated())));
            }
            childHolder.tv_dy_goods.setText(dyStudentListBean.getGoodCount());
            childHolder.tv_dy_comments.setText(dyStudentListBean.getEvalCount());
            // The like icon is filled only when the flag equals "1"; a missing flag shows it empty.
            if("1".equals(dyStudentListBean.getGoodFlag())){
                childHolder.goodImage.setImageResource(R.mipmap.dayi_like_true);
            }else{
                childHolder.goodImage.setImageResource(R.mipmap.dayi_like_false);
            }

            // A non-empty name wins over content, and whichever is used is parsed as HTML. For
            // example, name "<b>Hi</b>" shows a bold Hi and content is ignored.
            if (TextUtils.isEmpty(dyStudentListBean.getName())) {
                if (!TextUtils.isEmpty(dyStudentListBean.getContent())) {
                    childHolder.tv_dayi_content.setText(Html.fromHtml(dyStudentListBean.getContent()));
                } else {
                    childHolder.tv_dayi_content.setText("");
                }
            } else {
                childHolder.tv_dayi_content.setText(Html.fromHtml(dyStudentListBean.getName()));
            }

            // Visibility is judged on the rendered text, so HTML that renders to nothing also
            // hides the view.
            if(TextUtils.isEmpty(childHolder.tv_dayi_content.getText().toString())){
                childHolder.tv_dayi_content.setVisibility(View.GONE);
            }
            else {
                childHolder.tv_dayi_content.setVisibility(View.VISIBLE);
            }

            // Each case sets the visibility of every media view it does not use, so state from an
            // earlier bind does not leak. A null filetype hides all of them, while a filetype
            // other than the three listed leaves them as they were.
            if (dyStudentListBean.getFiletype() != null) {
                switch (dyStudentListBean.getFiletype()) {
                    case "voice":
                        childHolder.iv_dayi_single.setVisibility(View.GONE);
                        childHolder.iv_play.setVisibility(View.GONE);
                        childHolder.rl_play.setVisibility(View.GONE);
                        childHolder.gv_dayi_pics.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(dyStudentListBean.getVoicePath())) {
                            childHolder.rl_record.setVisibility(View.VISIBLE);
                            childHolder.iv_record.setVisibility(View.VISIBLE);
                            childHolder.tv_record.setVisibility(View.VISIBLE);
                            // pad the duration label so longer clips get a wider bubble
                            String tips = " ";
                            // i grows by 5 per pass (4 in the body plus the loop step), so one
                            // space is added per started five units. For a voice time of 12, i is
                            // 0, 5 and 10 on the passes, tips ends with 4 spaces, and the label
                            // reads 12'' followed by those spaces.
                            for (int i = 0; i < dyStudentListBean.getVoiceTime(); i++) {
                                i = i + 4;
                                tips += " ";
                            }
                            childHolder.tv_record.setText(dyStudentListBean.getVoiceTime() + "''" + tips);
                            // A fresh looping three-frame animation at 500 ms per frame is built
                            // on every bind. An isPlay of 0 shows the static first frame, and any
                            // other value shows and starts the animation.
                            AnimationDrawable animationDrawable = new AnimationDrawable();
                            animationDrawable.addFrame(mContext.getResources().getDrawable(R.drawable.dy_rocord_png), 500);
                            animationDrawable.addFrame(mContext.getResources().getDrawable(R.drawable.dy_rocord_one), 500);
                            animationDrawable.addFrame(mContext.getResources().getDrawable(R.drawable.dy_rocord_two), 500);
                            animationDrawable.setOneShot(false);
                            if (dyStudentListBean.getIsPlay() == 0) {
                                childHolder.iv_record.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dy_rocord_png));
                            } else {
                                childHolder.iv_record.setImageDrawable(animationDrawable);
                                if (!animationDrawable.isRunning()) {

                                    animationDrawable.start();
                                }
                            }
                        } else {
                            childHolder.rl_record.setVisibility(View.GONE);
                            childHolder.iv_record.setVisibility(View.GONE);
                            childHolder.tv_record.setVisibility(View.GONE);
                        }
                        break;
                    case "video":
                        childHolder.gv_dayi_pics.setVisibility(View.GONE);
                        childHolder.rl_record.setVisibility(View.GONE);
                        childHolder.iv_record.setVisibility(View.GONE);
                        childHolder.tv_record.setVisibility(View.GONE);
                        // With no video path the cover and both play controls are hidden, so the
                        // row shows only its text.
                        if (!TextUtils.isEmpty(dyStudentListBean.getVideoPath())) {
                            childHolder.iv_dayi_single.setVisibility(View.VISIBLE);
                            childHolder.iv_play.setVisibility(View.VISIBLE);
                            childHolder.rl_play.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(mContext, dyStudentListBean.getVideoCoverPath(), childHolder.iv_dayi_single);
                        } else {
                            childHolder.iv_dayi_single.setVisibility(View.GONE);
                            childHolder.iv_play.setVisibility(View.GONE);
                            childHolder.rl_play.setVisibility(View.GONE);
                        }
                        break;
                    case "picture":
                        childHolder.iv_play.setVisibility(View.GONE);
                        childHolder.rl_play.setVisibility(View.GONE);
                        childHolder.rl_record.setVisibility(View.GONE);
                        childHolder.iv_record.setVisibility(View.GONE);
                        childHolder.tv_record.setVisibility(View.GONE);
                        // One picture uses the single image view, two or more use the grid, and a
                        // null or empty list hides both.
                        if (dyStudentListBean.getPictures() != null && dyStudentListBean.getPictures().size() > 0) {
                            if (1 == dyStudentListBean.getPictures().size()) {
                                childHolder.iv_dayi_single.setVisibility(View.VISIBLE);
                                childHolder.gv_dayi_pics.setVisibility(View.GONE);
                                GlideUtils.loadImage(mContext, dyStudentListBean.getPictures().get(0).getPicturePath(), childHolder.iv_dayi_single);
                                // The listener is set in bind and captures this row's bean, so it
                                // opens the picture of whatever row was last bound to this holder.
                                childHolder.iv_dayi_single.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (childItemClickListener != null) {
                                            childItemClickListener.onItemJumpPic(mData.get(childHolder.getLayoutPosition()), childHolder.getLayoutPosition());
                                        }
                                        // The viewer receives a one-element path list under "pic"
                                        // and its index 0 under "num".
                                        Intent intent = new Intent(mContext, PhotoActivity.class);
                                        List<String> list = new ArrayList<>();
                                        list.add(dyStudentListBean.getPictures().get(0).getPicturePath());
                                        intent.putExtra("pic", (Serializable) list);
                                        intent.putExtra("num", 0);
                                        mContext.startActivity(intent);
                                    }
                                });
                            } else if (1 < dyStudentListBean.getPictures().size()) {
                                childHolder.iv_dayi_single.setVisibility(View.GONE);
                                // A new grid adapter is built on every bind of a multi-picture
                                // row, each cell loading its path through GlideUtils.
                                commonAdapter = new CommonAdapter<DYPicturesBean>(mContext, dyStudentListBean.getPictures(), R.layout.listitem_dayi_image) {
                                    @Override
                                    protected void setViewData(int position, BaseViewHolder holder, DYPicturesBean mItem) {
                                        ImageView img = holder.getView(R.id.img);
                                        GlideUtils.loadImage(mContext, mItem.getPicturePath(), img);
                                    }
                                };
                                childHolder.gv_dayi_pics.setVisibility(View.VISIBLE);
                                childHolder.gv_dayi_pics.setAdapter(commonAdapter);
                                childHolder.gv_dayi_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        if (childItemClickListener != null) {
                                            childItemClickListener.onItemJumpPic(mData.get(childHolder.getLayoutPosition()), childHolder.getLayoutPosition());
                                        }
                                        Intent intent = new Intent(mContext, PhotoActivity.class);
                                        List<String> list = new ArrayList<>();
                                        for (int i = 0; i < dyStudentListBean.getPictures().size(); i++) {
                                            list.add(dyStudentListBean.getPictures().get(i).getPicturePath());
                                        }
                                        intent.putExtra("pic", (Serializable) list);
                                        intent.putExtra("num", position);
                                        mContext.startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            childHolder.iv_dayi_single.setVisibility(View.GONE);
                            childHolder.gv_dayi_pics.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                childHolder.iv_dayi_single.setVisibility(View.GONE);
                childHolder.iv_play.setVisibility(View.GONE);
                childHolder.rl_play.setVisibility(View.GONE);
                childHolder.gv_dayi_pics.setVisibility(View.GONE);
                childHolder.rl_record.setVisibility(View.GONE);
                childHolder.iv_record.setVisibility(View.GONE);
                childHolder.tv_record.setVisibility(View.GONE);
            }
            // The divider is hidden only under the last row. With 3 rows, positions 0 and 1 show
            // it and position 2 does not.
            if (position != mData.size() - 1) {
                childHolder.v_divider.setVisibility(View.VISIBLE);
            } else {
                childHolder.v_divider.setVisibility(View.GONE);
            }
        } else {
            // Any holder that is not a ChildHolder is cast to DetailHolder, since
            // createSelfViewHolder makes only these two kinds.
            DetailHolder detailHolder = (DetailHolder) holder;
            DYStudentListBean bean = mData.get(position);
            GlideUtils.loadCircleImage(mContext, bean.getCreatorPicture(), detailHolder.iv_user_icon);
            detailHolder.tv_user_name.setText(bean.getCreatorName());
            if (!TextUtils.isEmpty(bean.getCreated())) {
                // Unlike the title row, an empty created clears the time text here, so a recycled
                // holder does not keep an old time.
                detailHolder.tv_dayi_time.setText(stampToDate(Long.valueOf(bean.getCreated())));
            } else {
                detailHolder.tv_dayi_time.setText("");
            }
            if (TextUtils.isEmpty(bean.getName())) {
                if (!TextUtils.isEmpty(bean.getContent())) {
                    detailHolder.tv_dayi_content.setText(Html.fromHtml(bean.getContent()));
                } else {
                    detailHolder.tv_dayi_content.setText("");
                }
            } else {
                detailHolder.tv_dayi_content.setText(Html.fromHtml(bean.getName()));
            }
            if (TextUtils.isEmpty(detailHolder.tv_dayi_content.getText().toString())) {
                detailHolder.tv_dayi_content.setVisibility(View.GONE);
            } else {
                detailHolder.tv_dayi_content.setVisibility(View.VISIBLE);
            }
            if (position != mData.size() - 1) {
                detailHolder.v_divider.setVisibility(View.VISIBLE);

            } else {
                detailHolder.v_divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the upper bound is checked, so currentPosition must not be negative. The flag is stored
     * in the row's bean and notifyItemChanged rebinds that row, which shows or starts the voice
     * animation based on isPlay.
     */
    public void notifyVoice(int currentPosition, int isPlay) {
        if (currentPosition < mData.size()) {
            mData.get(currentPosition).setIsPlay(isPlay);
            notifyItemChanged(currentPosition);
        }

    }

    /**
     * Reads a frame from the media at url with MediaMetadataRetriever. It returns null when the
     * source is rejected or no frame is found.
     */
    public static Bitmap getBitmapFormUrl(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // On API 14 and later, the overload taking a header map is used, here with an empty
            // map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // getFrameAtTime with no time argument returns a frame of the retriever's own
            // choosing, or null.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }  finally {
            // release runs whether or not reading succeeded, and any error it throws is only
            // printed.
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Formats epoch milliseconds in the device's default time zone. For example, 0 gives
     * "1970-01-01 00:00:00" when that zone is UTC.
     */
    public String stampToDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    /**
     * Looks up every view of the list_item_dayi layout once, so bind and the click callbacks use
     * these references instead of searching again.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_list_item;
        private ImageView iv_user_icon, iv_dayi_single, iv_play, iv_record, goodImage;
        private TextView tv_user_name, tv_dayi_time, tv_dayi_content, tv_dy_goods, tv_record, tv_dy_comments, address;
        private GridViewNoScroll gv_dayi_pics;
        private RelativeLayout rl_play, rl_record;
        private View v_divider;

        ChildHolder(View itemView) {
            super(itemView);
            ll_list_item = (LinearLayout) itemView.findViewById(R.id.ll_list_item);
            iv_user_icon = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_dayi_time = (TextView) itemView.findViewById(R.id.tv_dayi_time);
            tv_dayi_content = (TextView) itemView.findViewById(R.id.tv_dayi_content);
            iv_dayi_single = (ImageView) itemView.findViewById(R.id.iv_dayi_single);
            rl_play = (RelativeLayout) itemView.findViewById(R.id.rl_play);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            gv_dayi_pics = (GridViewNoScroll) itemView.findViewById(R.id.gv_dayi_pics);
            rl_record = (RelativeLayout) itemView.findViewById(R.id.rl_record);
            iv_record = (ImageView) itemView.findViewById(R.id.iv_record);
            tv_record = (TextView) itemView.findViewById(R.id.tv_record);
            tv_dy_comments = (TextView) itemView.findViewById(R.id.tv_dy_comments);
            tv_dy_goods = (TextView) itemView.findViewById(R.id.tv_dy_goods);
            v_divider = itemView.findViewById(R.id.v_divider);
            address = (TextView) itemView.findViewById(R.id.tv_dayi_address);
            goodImage = (ImageView) itemView.findViewById(R.id.tv_dy_goods_image);
        }
    }

    /**
     * Holds the smaller set of views from the list_item_dayi_detail layout, including the
     * tv_comment_more control that fires DaYiDetailMoreClick.
     */
    static class DetailHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_list_item;
        private ImageView iv_user_icon;
        private TextView tv_user_name, tv_dayi_time, tv_dayi_content, tv_comment_more;
        private View v_divider;

        DetailHolder(View itemView) {
            super(itemView);
            ll_list_item = (LinearLayout) itemView.findViewById(R.id.ll_list_item);
            iv_user_icon = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_dayi_time = (TextView) itemView.findViewById(R.id.tv_dayi_time);
            tv_dayi_content = (TextView) itemView.findViewById(R.id.tv_dayi_content);
            tv_comment_more = (TextView) itemView.findViewById(R.id.tv_comment_more);
            v_divider = itemView.findViewById(R.id.v_divider);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is a title. With 4 rows, position 0 gets TYPE_TITLE and
        // positions 1 to 3 get TYPE_CONTENT.
        if (position == 0) {
            return TYPE_TITLE;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * The adapter passes the row's DYStudentListBean as parent along with its layout position.
     */
    public interface DaYiDetailMoreClick<M> {
        void onItemClick(M parent, int position);
    }

    /**
     * Each method receives the row's bean and layout position. onItemJumpPic is called before
     * PhotoActivity is started.
     */
    public interface DaYiItemClickListener<M> {
        void onGood(M parent, int position);

        void onItemJumpPic(M parent, int position);

        void onItemDetail(M parent, int position);

        void onItemPlayVideo(M parent, int position);

        void onItemPlayRecord(M parent, int position);
    }
}
