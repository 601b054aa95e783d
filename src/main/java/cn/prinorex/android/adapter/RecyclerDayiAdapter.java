/*
 * Binds each DYStudentListBean into a list_item_dayi row: author, time, text, address, comment and
 * like counts, plus one media area chosen by filetype. That area is a voice bar, a video cover
 * with play overlay, a single picture or a picture grid. Click handlers that only report back are
 * wired once per holder in createSelfViewHolder and find their row through getLayoutPosition at
 * click time, while handlers that depend on the row's media are attached again on every bind.
 * Voice playback state lives in each bean's isPlay value; notifyVoice sets it and rebinds the row,
 * so the bar switches between a still icon and a looping animation.
 */
package cn.prinorex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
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
 * 学生详情的adapter
 */

public class RecyclerDayiAdapter extends BaseRecylerAdapter<DYStudentListBean> {

    /**
     * Holds the grid adapter made by the most recent multi-picture bind; each such bind replaces
     * it with a new one built on that row's pictures.
     */
    private CommonAdapter<DYPicturesBean> commonAdapter;
    //多种类型的item点击事件的实现
    private DaYiItemClickListener childItemClickListener;
    private int showTypePosition;
    private Context mContext;

    /**
     * itemClickListener goes to the base adapter, while childItemClickListener receives the
     * per-control callbacks; the context is kept for image loading, resources and starting
     * PhotoActivity.
     */
    public RecyclerDayiAdapter(Context context, List<DYStudentListBean> data, int itemLayout, int showTypePosition, ItemClickListener itemClickListener, DaYiItemClickListener childItemClickListener) {
        super(data, itemLayout, itemClickListener);
        this.childItemClickListener = childItemClickListener;
        this.showTypePosition = showTypePosition;
        mContext = context;

    }


    @Override
    public RecyclerView.ViewHolder createSelfViewHolder(ViewGroup parent, int viewType) {
        // Inflates list_item_dayi for every viewType.
        View view = inflate(parent, R.layout.list_item_dayi);
        // Final so the handlers can ask it for its position when tapped; getLayoutPosition is read
        // at click time, so a recycled holder reports the row it shows now, not the row it was
        // created for.
        final ChildHolder holder = new ChildHolder(view);
        holder.ll_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                childItemClickListener.onItemDetail(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
            }
        });
        // The play icon and the play overlay at rl_play both report onItemPlayVideo for the same
        // row.
        holder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                childItemClickListener.onItemPlayVideo(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
            }
        });
        holder.rl_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                childItemClickListener.onItemPlayVideo(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
            }
        });
        // The voice bar's look only changes after notifyVoice updates isPlay and the row is
        // rebound.
        holder.rl_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                childItemClickListener.onItemPlayRecord(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
            }
        });

        // Both this goods area and the heart icon bound later call goodPlay with the row's bean.
        holder.ll_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childItemClickListener.goodPlay(mData.get(holder.getLayoutPosition()));
            }
        });
        return holder;
    }

    @Override
    public void onBindSelfChildHolder(RecyclerView.ViewHolder childHolder, final int position) {
        // 这里对 holder 操作等
        final ChildHolder holder = (ChildHolder) childHolder;
        final DYStudentListBean dyStudentListBean = mData.get(position);
        // The avatar is loaded as a circle through GlideUtils into the recycled ImageView.
        GlideUtils.loadCircleImage(mContext, dyStudentListBean.getCreatorPicture(), holder.iv_user_icon);

        holder.tv_user_name.setText(dyStudentListBean.getCreatorName());

        // An empty created value clears the time. The value is parsed as epoch milliseconds, so a
        // non-numeric string throws NumberFormatException here.
        if (!TextUtils.isEmpty(dyStudentListBean.getCreated())) {
            holder.tv_dayi_time.setText(stampToDate(Long.valueOf(dyStudentListBean.getCreated())));
        } else {
            holder.tv_dayi_time.setText("");
        }

        // Name wins over content: name "Maths" with content "2+2?" shows "Maths"; an empty name
        // shows the content, and if that is empty as well the check below hides the view.
        holder.tv_dayi_content.setText(TextUtils.isEmpty(dyStudentListBean.getName()) ? dyStudentListBean.getContent() : dyStudentListBean.getName());
        if (TextUtils.isEmpty(holder.tv_dayi_content.getText().toString())) {
            holder.tv_dayi_content.setVisibility(View.GONE);
        } else {
            holder.tv_dayi_content.setVisibility(View.VISIBLE);
        }
        holder.addressView.setText(dyStudentListBean.getAddress());

        holder.tv_dy_comments.setText(dyStudentListBean.getEvalCount());
        holder.tv_dy_goods.setText(dyStudentListBean.getGoodCount());
        // Only the exact string "1" shows the liked icon; null, empty or any other value shows the
        // unliked one.
        if (!TextUtils.isEmpty(dyStudentListBean.getGoodFlag()) && dyStudentListBean.getGoodFlag().equals("1")) {
            holder.dayiGood.setImageResource(R.mipmap.dayi_like_true);
        } else {
            holder.dayiGood.setImageResource(R.mipmap.dayi_like_false);
        }

        // Set anew on each bind; it picks the bean with this bind's position argument and does
        // nothing when no child listener was given.
        holder.dayiGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(childItemClickListener!=null){
                    childItemClickListener.goodPlay(mData.get(position));
                }
            }
        });


        // A null filetype hides every media view in the else branch; a value other than "voice",
        // "video" or "picture" matches no case and leaves the media views untouched.
        if (dyStudentListBean.getFiletype() != null) {
            switch (dyStudentListBean.getFiletype()) {
                case "voice":
                    // Voice rows hide the picture and video views first, so a holder recycled from
                    // another type shows none of them.
                    holder.iv_dayi_single.setVisibility(View.GONE);
                    holder.iv_play.setVisibility(View.GONE);
                    holder.rl_play.setVisibility(View.GONE);
                    holder.gv_dayi_pics.setVisibility(View.GONE);
                    // Without a voice path the whole voice bar is hidden.
                    if (!TextUtils.isEmpty(dyStudentListBean.getVoicePath())) {
                        holder.rl_record.setVisibility(View.VISIBLE);
                        holder.iv_record.setVisibility(View.VISIBLE);
                        holder.tv_record.setVisibility(View.VISIBLE);
                        // 每 5 秒时长多加一个空格，拉长语音条
                        String str = " ";
                        // With the loop's own i++, the i += 4 steps i by 5, so one space is added
                        // per started five seconds: voiceTime 12 runs at i = 0, 5, 10 and ends
                        // with four spaces, while voiceTime 0 keeps the single space.
                        for (int i = 0; i < dyStudentListBean.getVoiceTime(); i++) {
                            i += 4;
                            str = str + " ";
                        }
                        // Shows the length followed by two single quotes, for example 12'' and
                        // then the padding.
                        holder.tv_record.setText(dyStudentListBean.getVoiceTime() + "''" + str);

                        // A new three-frame drawable is built on every bind; each frame lasts 500
                        // ms, so one cycle takes 1.5 s, and setOneShot(false) repeats it while the
                        // view holds it.
                        final AnimationDrawable animDrawable = new AnimationDrawable();
                        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.dy_rocord_png);
                        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.dy_rocord_one);
                        Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.dy_rocord_two);
                        animDrawable.addFrame(drawable1, 500);
                        animDrawable.addFrame(drawable2, 500);
                        animDrawable.addFrame(drawable3, 500);
                        animDrawable.setOneShot(false);

                        // isPlay 0 shows the still icon; any other value installs the animation
                        // and starts it.
                        if (dyStudentListBean.getIsPlay() == 0) {
                            holder.iv_record.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dy_rocord_png));
                        } else {
                            holder.iv_record.setImageDrawable(animDrawable);
                            if (!animDrawable.isRunning()) {
                                animDrawable.start();
                            }
                        }
                    } else {
                        holder.rl_record.setVisibility(View.GONE);
                        holder.iv_record.setVisibility(View.GONE);
                        holder.tv_record.setVisibility(View.GONE);
                    }
                    break;
                case "video":
                    // The cover takes no picture tap of a picture row that used this holder before.
                    holder.iv_dayi_single.setOnClickListener(null);
                    // Video rows hide the grid and voice bar; the single image view is reused as
                    // the cover.
                    holder.gv_dayi_pics.setVisibility(View.GONE);
                    holder.rl_record.setVisibility(View.GONE);
                    holder.iv_record.setVisibility(View.GONE);
                    holder.tv_record.setVisibility(View.GONE);
                    // Visibility depends on the video path, but the cover image comes from
                    // getVideoCoverPath.
                    if (!TextUtils.isEmpty(dyStudentListBean.getVideoPath())) {
                        holder.iv_dayi_single.setVisibility(View.VISIBLE);
                        holder.iv_play.setVisibility(View.VISIBLE);
                        holder.rl_play.setVisibility(View.VISIBLE);
                        // 视频缩略图
                        GlideUtils.loadImage(mContext, dyStudentListBean.getVideoCoverPath(), holder.iv_dayi_single);
                    } else {
                        holder.iv_dayi_single.setVisibility(View.GONE);
                        holder.iv_play.setVisibility(View.GONE);
                        holder.rl_play.setVisibility(View.GONE);
                    }

                    break;
                case "picture":
                    // Picture rows hide the video overlay and voice bar before choosing between
                    // single image and grid.
                    holder.iv_play.setVisibility(View.GONE);
                    holder.rl_play.setVisibility(View.GONE);
                    holder.rl_record.setVisibility(View.GONE);
                    holder.iv_record.setVisibility(View.GONE);
                    holder.tv_record.setVisibility(View.GONE);

                    // A null or empty picture list hides both the single image and the grid.
                    if (dyStudentListBean.getPictures() != null && dyStudentListBean.getPictures().size() > 0) {
                        // Exactly one picture uses the large single image; two or more use the
                        // grid.
                        if (1 == dyStudentListBean.getPictures().size()) {
                            holder.iv_dayi_single.setVisibility(View.VISIBLE);
                            holder.gv_dayi_pics.setVisibility(View.GONE);
                            GlideUtils.loadImage(mContext, dyStudentListBean.getPictures().get(0).getPicturePath(), holder.iv_dayi_single);
                            // The click listener on the single image is attached only in this
                            // branch; a video row clears it.
                            holder.iv_dayi_single.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (childItemClickListener != null) {
                                        childItemClickListener.onItemJumpPic(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                                    }
                                    // PhotoActivity receives the list of paths under "pic" and the
                                    // zero-based start index under "num", as the grid below.
                                    Intent intent = new Intent(mContext, PhotoActivity.class);
                                    List<String> datas = new ArrayList<>();
                                    datas.add(dyStudentListBean.getPictures().get(0).getPicturePath());
                                    intent.putExtra("pic", (Serializable) datas);
                                    intent.putExtra("num", 0);

                                    mContext.startActivity(intent);
                                }
                            });
                        } else if (1 < dyStudentListBean.getPictures().size()) {
                            holder.iv_dayi_single.setVisibility(View.GONE);
                            // A new CommonAdapter is made on each bind over this row's picture
                            // list; setViewData loads each picture path into the cell's img view.
                            commonAdapter = new CommonAdapter<DYPicturesBean>(mContext, dyStudentListBean.getPictures(), R.layout.listitem_dayi_image) {
                                @Override
                                protected void setViewData(int position, BaseViewHolder helper, DYPicturesBean item) {
                                    ImageView imageView = helper.getView(R.id.img);
                                    GlideUtils.loadImage(mContext, item.getPicturePath(), imageView);



                                }

                            };
                            holder.gv_dayi_pics.setVisibility(View.VISIBLE);
                            holder.gv_dayi_pics.setAdapter(commonAdapter);
                            // The grid index i becomes the start index in PhotoActivity, so
                            // tapping the third of four pictures sends num 2 with all four paths
                            // in list order.
                            holder.gv_dayi_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    if (childItemClickListener != null) {
                                        childItemClickListener.onItemJumpPic(mData.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                                    }
                                    Intent intent = new Intent(mContext, PhotoActivity.class);
                                    List<String> datas = new ArrayList<>();
                                    for (int j = 0; j < dyStudentListBean.getPictures().size(); j++) {
                                        datas.add(dyStudentListBean.getPictures().get(j).getPicturePath());
                                    }

                                    intent.putExtra("pic", (Serializable) datas);
                                    intent.putExtra("num", i);

                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    } else {
                        holder.iv_dayi_single.setVisibility(View.GONE);
                        holder.gv_dayi_pics.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            holder.iv_dayi_single.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.GONE);
            holder.rl_play.setVisibility(View.GONE);
            holder.gv_dayi_pics.setVisibility(View.GONE);
            holder.rl_record.setVisibility(View.GONE);
            holder.iv_record.setVisibility(View.GONE);
            holder.tv_record.setVisibility(View.GONE);
        }

        // Only the last row hides its divider: with five rows, positions 0 to 3 show it and
        // position 4 does not.
        if (position != mData.size() - 1) {
            holder.v_divider.setVisibility(View.VISIBLE);
        } else {
            holder.v_divider.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the play state on the bean and rebinds only that row, which rebuilds the voice bar
     * from isPlay; positions at or beyond the list size are ignored.
     */
    public void notifyVoice(int position, int isPlay) {
        if (position < mData.size()) {
            mData.get(position).setIsPlay(isPlay);
            notifyItemChanged(position);
        }
    }


    /**
     * Looks up each view of list_item_dayi once, so binding reads fields instead of searching the
     * view tree.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_list_item;
        private ImageView iv_user_icon;
        private TextView tv_user_name;
        private TextView tv_dayi_time;
        private TextView tv_dayi_content;
        private ImageView iv_dayi_single;
        private RelativeLayout rl_play;
        private ImageView iv_play;
        private GridViewNoScroll gv_dayi_pics;
        private RelativeLayout rl_record;
        private ImageView iv_record;
        private TextView tv_record;
        private TextView tv_dy_comments;
        private TextView tv_dy_goods;
        private View v_divider;
        private TextView addressView;

        private ImageView dayiGood;
        private RelativeLayout messageLayout;

        private LinearLayout ll_goods;
        ChildHolder(View v) {
            super(v);
            ll_list_item = (LinearLayout) v.findViewById(R.id.ll_list_item);
            iv_user_icon = (ImageView) v.findViewById(R.id.iv_user_icon);
            tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
            tv_dayi_time = (TextView) v.findViewById(R.id.tv_dayi_time);
            tv_dayi_content = (TextView) v.findViewById(R.id.tv_dayi_content);
            iv_dayi_single = (ImageView) v.findViewById(R.id.iv_dayi_single);
            rl_play = (RelativeLayout) v.findViewById(R.id.rl_play);
            iv_play = (ImageView) v.findViewById(R.id.iv_play);
            gv_dayi_pics = (GridViewNoScroll) v.findViewById(R.id.gv_dayi_pics);
            rl_record = (RelativeLayout) v.findViewById(R.id.rl_record);
            iv_record = (ImageView) v.findViewById(R.id.iv_record);
            tv_record = (TextView) v.findViewById(R.id.tv_record);
            tv_dy_comments = (TextView) v.findViewById(R.id.tv_dy_comments);
            tv_dy_goods = (TextView) v.findViewById(R.id.tv_dy_goods);
            v_divider = v.findViewById(R.id.v_divider);
            // The address text and the like icon use ids that differ from their field names:
            // tv_dayi_address and tv_dy_goods_image.
            addressView = (TextView) v.findViewById(R.id.tv_dayi_address);
            dayiGood = (ImageView) v.findViewById(R.id.tv_dy_goods_image);
            messageLayout = (RelativeLayout) v.findViewById(R.id.rl_dayi_message);
            ll_goods = (LinearLayout) v.findViewById(R.id.ll_goods);
        }
    }

    /**
     * 获取视频文件截图
     *
     * @param url 视频的路径
     * @return Bitmap 返回获取的Bitmap
     */
    public static Bitmap getBitmapFormUrl(String url) {
        // On API 14 and above the overload taking a header map is used, here with no headers,
        // which also accepts network URLs.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        Bitmap bitmap = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                retriever.setDataSource(url, new HashMap<String, String>());
            else
                retriever.setDataSource(url);
            // With no time argument the retriever returns a frame at a position it chooses.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            // An unreadable source throws IllegalArgumentException; it is logged and null is
            // returned.
            ex.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever is freed whether or not a frame was read; a
                // failure while releasing is only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;

    }

    /**
     * Formats epoch milliseconds in the device's default time zone, using a new SimpleDateFormat
     * per call; in a UTC zone, 0 gives 1970-01-01 00:00:00.
     */
    public String stampToDate(long s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }

    /**
     * 子 item 的点击回调接口
     *
     * @param <T> 与数据源集合类型有关
     */
    public interface DaYiItemClickListener<T> {
        /**
         * Reported by a tap on the row body.
         */
        void onItemDetail(T data, int position);

        /**
         * Reported just before PhotoActivity is started from the single image or the grid.
         */
        void onItemJumpPic(T data, int position);

        /**
         * Reported by both the play icon and the play overlay.
         */
        void onItemPlayVideo(T data, int position);

        /**
         * Reported by a tap on the voice bar.
         */
        void onItemPlayRecord(T data, int position);

        /**
         * Reported by the goods area and by the heart icon, with the bean only.
         */
        void goodPlay(T data);

    }
}
