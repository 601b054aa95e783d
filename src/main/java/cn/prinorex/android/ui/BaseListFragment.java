/*
 * Generic paged list screen on top of BaseFragment: onViewCreated wires a RecyclerView inside a
 * SwipeToLoadLayout, where pull to refresh calls onRefresh and reaching the bottom calls
 * onLoadMore, both ending in the subclass's loadData. The subclass fetches the page named by
 * pageFiled or startFiled and reports back through onLoadSuccess or onLoadFail, which fill the
 * adapter, switch to the empty or failure view and stop the spinners. Item clicks, deletes and
 * cancels from the adapter are forwarded to the onChild hooks.
 */
package cn.prinorex.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.prinorex.android.R;
import cn.prinorex.android.adapter.BaseRecylerAdapter;
import cn.prinorex.android.component.AppComponent;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表Fragment
 **/
public abstract class BaseListFragment<E> extends BaseFragment implements BaseRecylerAdapter.ItemClickListener<E>, OnRefreshListener, OnLoadMoreListener {


    public TextView emptyContent;
    public TextView loadFail;

    //单个数据点击
    public abstract void onChildItemClick(E e);

    //单个子数据删除（非必要）
    public void onChildItemDelete(E e, int pos) {
    }

    public void onChildItemCancel(E e, int pos) {
    }

    @Override
    public void onItemClick(E e) {
        onChildItemClick(e);
    }

    @Override
    public void onItemDelete(E e, int pos) {
        onChildItemDelete(e, pos);
    }

    @Override
    public void onItemCancel(E e, int pos) {
        onChildItemCancel(e, pos);
    }

    public RecyclerView recyclerView;
    public SwipeToLoadLayout swipeToLoadLayout;


    //是否刷新时候加载动画 0 加载 ，1 不加载（防止刷新时候都闪一下）
    public int showAnimator = 0;

    //是否是第一次加载
    public boolean firstLoad = true;

    //是否上拉加载 false 没有上拉加载
    public boolean loadMore = true;

    //列表适配器
    public BaseRecylerAdapter adapter;

    //页码---page 页码标识
    public Map<String, String> pageFiled = new HashMap<>();
    //页码 ---start 起始标识
    public Map<String, String> startFiled = new HashMap<>();

    //数据是否是准备好了
    public boolean isPrepared;

    public String flag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * total is the row count from the last refresh that returned rows; currentPage is the
     * zero-based page last requested.
     */
    public int records = 0;
    public int currentPage = 0;
    public int total = 0;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(true);
        // Paging parameters are reset on every view creation: page and start begin at "0" and
        // limit at "10", the page size onLoadMore assumes.
        pageFiled.put("page", "0");
        startFiled.put("start", "0");
        pageFiled.put("limit", "10");
        startFiled.put("limit", "10");
        // The layout must supply swipe_target, empty_content, load_fail and swipeToLoadLayout
        // views, or the calls below throw a NullPointerException.
        recyclerView = view.findViewById(R.id.swipe_target);
        emptyContent = view.findViewById(R.id.empty_content);
        loadFail = view.findViewById(R.id.load_fail);
        // The listener reads swipeToLoadLayout at click time, after it has been assigned below;
        // tapping the empty view retries a full refresh.
        emptyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyContent.setVisibility(View.GONE);
                swipeToLoadLayout.setVisibility(View.VISIBLE);
                loadData(true);
            }
        });
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Set showAnimator to a non-zero value before this runs to turn off change animations, so
        // rows updated by a refresh don't flash.
        if (showAnimator != 0) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // adapter must already be assigned at this point; setAdapter is not called anywhere in
        // this class.
        recyclerView.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        // With loadMore false no load-more listener is set and the footer view is removed from the
        // layout, so the bottom gesture cannot show it.
        if (loadMore) {
            swipeToLoadLayout.setOnLoadMoreListener(this);
        } else {
            View loadMoreFooter = view.findViewById(R.id.swipe_load_more_footer);
            swipeToLoadLayout.removeView(loadMoreFooter);
        }
        //滚动到底部时触发加载更多
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires once scrolling stops with no room left to scroll down, putting the layout
                // into load-more mode as if the user had pulled up.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    //这是滚动到达底部所做的事情
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }

        });
        if (firstLoad) {
            // Posted so the refresh spinner starts after the view is laid out; starting the
            // refresh is what leads to the first loadData call.
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        // Another page is asked for while the pages loaded so far hold fewer rows than the total;
        // otherwise the spinner stops and the user is told there is no more data.
        if (total > (currentPage + 1) * 10) {
            // With a page size of 10 and total 25: page 0 gives 25 > 10 and loads page 1, page 1
            // gives 25 > 20 and loads page 2, page 2 gives 25 > 30, which fails, so the toast
            // appears. start receives the same page index as page, not a row offset.
            currentPage++;
            pageFiled.put("page", String.valueOf(currentPage));
            startFiled.put("start", String.valueOf(currentPage));
            loadData(false);
        } else {
            dismissLoadMoreOrRefresh();
            Toast.makeText(getActivity(), "已无最新数据", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 0; loadData is skipped when the fragment has no
        // activity.
        currentPage = 0;
        pageFiled.put("page", String.valueOf(currentPage));
        startFiled.put("start", String.valueOf(currentPage));
        if (getActivity() != null) {
            loadData(true);
        }
    }

    public abstract void setAdapter();

    //加载数据
    public abstract void loadData(boolean refresh);

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any spinner so it doesn't keep running while the fragment is not in front.
        dismissLoadMoreOrRefresh();
    }

    /**
     * 全部按成功数据处理
     */
    public void onLoadSuccess(List data, boolean refresh, int total) {
        if (swipeToLoadLayout != null) {
            if (refresh) {
                swipeToLoadLayout.bringToFront();
                if (data != null && data.size() > 0) {
                    emptyContent.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                    // A refresh replaces the list and records total only when rows came back; an
                    // empty refresh keeps the old total and shows the empty view instead.
                    adapter.setList(data);
                    this.total = total;
                } else {
                    emptyContent.setVisibility(View.VISIBLE);
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
                // This tests the total parameter, not the field: a total of 0 raises the empty
                // view even when rows were returned.
                if (total <= 0) {
                    emptyContent.bringToFront();
                }
            } else {
                swipeToLoadLayout.bringToFront();
                if (data != null) {
                    // Appending never changes total, so onLoadMore keeps comparing against the
                    // count from the last refresh.
                    adapter.append(data);
                }
            }
            dismissLoadMoreOrRefresh();
        }
    }

    /**
     * 全部按失败处理
     */
    public void onLoadFail(boolean refresh, int total) {
        if (swipeToLoadLayout != null) {
            if (refresh) {
                // A failed refresh raises the failure view; a failed page load only stops the
                // spinner, with currentPage already advanced by onLoadMore.
                loadFail.bringToFront();
            }
            dismissLoadMoreOrRefresh();
        }
    }

    /**
     * 隐藏加载更多或者刷新
     */
    public void dismissLoadMoreOrRefresh() {
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    @Override
    public void setActivityInAnim() {
        getActivity().overridePendingTransition(R.anim.activity_out_right_anim, R.anim.activity_out_left_anim);
    }

    @Override
    public abstract void setAppComponent(AppComponent appComponent);
}
