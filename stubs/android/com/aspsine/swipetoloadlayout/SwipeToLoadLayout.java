package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeToLoadLayout (pull to refresh, pull up to load more). Its children are found
 * by the app's ids swipe_refresh_header, swipe_target and swipe_load_more_footer. The header shows
 * above the list while refreshing and the footer below it while loading more. Refreshing starts
 * when the list is pulled down from its top by the header's height, or by setRefreshing(true);
 * loading more when it is pulled up from its bottom by the footer's height, or by
 * setLoadingMore(true). Starting either calls its listener; only one runs at a time.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private final int touchSlop;
    private View header;
    private View target;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int drag;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = child("swipe_refresh_header");
        target = child("swipe_target");
        footer = child("swipe_load_more_footer");
        if (footer != null) {
            ((LayoutParams) footer.getLayoutParams()).gravity = Gravity.BOTTOM;
        }
    }

    private View child(String idName) {
        return findViewById(getResources().getIdentifier(idName, "id",
                getContext().getPackageName()));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing
                || refreshing && (loadingMore || refreshListener == null)) {
            return;
        }
        this.refreshing = refreshing;
        // Children jump into place without animation and the listener runs at once, unlike
        // SwipeToLoadLayout, which scrolls them first and calls it afterwards.
        moveChildren();
        if (refreshing) {
            refreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore
                || loadingMore && (refreshing || loadMoreListener == null)) {
            return;
        }
        this.loadingMore = loadingMore;
        moveChildren();
        if (loadingMore) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveChildren();
    }

    /** Shifts the list down by the pull or the header, or up by the footer; the rest is cut off. */
    private void moveChildren() {
        int offset = drag != 0 ? drag
                : refreshing ? height(header) : loadingMore ? -height(footer) : 0;
        if (header != null) {
            header.setTranslationY(offset - header.getHeight());
        }
        if (target != null) {
            target.setTranslationY(offset);
        }
        if (footer != null) {
            footer.setTranslationY(footer.getHeight() + offset);
        }
    }

    private static int height(View view) {
        return view == null ? 0 : view.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(pull(event)) > touchSlop;
        }
        return false;
    }

    /** How far the finger pulls the list past its top (+) or bottom (-), where that is allowed. */
    private float pull(MotionEvent event) {
        float dy = event.getY() - downY;
        if (refreshing || loadingMore || target == null) {
            return 0;
        }
        if (dy > 0 && header != null && refreshListener != null && !target.canScrollVertically(-1)
                || dy < 0 && footer != null && loadMoreListener != null
                && !target.canScrollVertically(1)) {
            return dy;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                drag = (int) (pull(event) / 2);
                moveChildren();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pulled = drag;
                drag = 0;
                if (pulled > 0 && pulled >= header.getHeight()) {
                    setRefreshing(true);
                } else if (pulled < 0 && -pulled >= footer.getHeight()) {
                    setLoadingMore(true);
                } else {
                    moveChildren();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
