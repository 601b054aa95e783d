/*
 * Builds gift-shop banner pages for the MZBanner carousel. createView inflates the gift banner
 * layout and keeps its ImageView in mImg; onBind relies on that field and loads the item's picture
 * into it through GlideUtils, with bg_darkgray as the placeholder.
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

public class GiftBannerViewHolder implements MZViewHolder<BannerRows> {

	private ImageView mImg;

	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_gift_banner, null);
		mImg = (ImageView) view.findViewById(R.id.list_item_img);
		return view;
	}

	@Override
	public void onBind(Context context, int position, BannerRows data) {
		GlideUtils.loadImagePlaceholder(context, data.getPicture(), mImg, R.color.bg_darkgray);
	}
}
