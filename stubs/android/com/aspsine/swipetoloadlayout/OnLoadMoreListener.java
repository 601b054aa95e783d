package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for SwipeToLoadLayout's OnLoadMoreListener: called when loading more starts.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
