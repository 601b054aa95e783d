/*
 * Supplies the pages of an MZBanner carousel for BannerRows items. createView inflates the banner
 * page layout with no parent and keeps its ImageView in mImg. onBind then passes the item's
 * picture and that view to GlideUtils.loadImageWithLocation, so createView must run first on the
 * same holder.
 */
package cn.prinorex.android.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.prinorex.android.R;
import cn.prinorex.android.data.BannerRows;
import cn.prinorex.android.utils.GlideUtils;

import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerViewHolder implements MZViewHolder<BannerRows> {

    private ImageView mImg;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_mian_banner, null);
        mImg = (ImageView) view.findViewById(R.id.list_item_img);
        return view;
    }

    @Override
    public void onBind(Context context, int position, BannerRows data) {
        GlideUtils.loadImageWithLocation(context, data.getPicture(), mImg);
    }
}
