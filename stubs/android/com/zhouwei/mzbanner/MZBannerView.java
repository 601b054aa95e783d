/*
 * Unlike the library's endless banner, which loops past its last page, this view's page turns go
 * from the last page back to page 0, and it draws no page indicator.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

/**
 * Stand-in for MZBannerView (a banner of pages): a ViewPager showing one page per item, each made
 * and filled by its own holder; while started it turns to the next page every few seconds.
 */
public class MZBannerView<T> extends FrameLayout {

    private static final long TURN_DELAY_MS = 3000;

    private final ViewPager pager;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, TURN_DELAY_MS);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<T> pages, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MZViewHolder<T> holder = creator.createViewHolder();
                View page = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, pages.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Starts turning the pages. */
    public void start() {
        pause();
        postDelayed(turn, TURN_DELAY_MS);
    }

    /** Stops turning the pages. */
    public void pause() {
        removeCallbacks(turn);
    }
}
