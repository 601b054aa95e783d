/*
 * Base for list screens that put a RecyclerView inside a SwipeToLoadLayout and load data page by
 * page. onCreate finds the views, attaches the subclass's adapter and starts a refresh once layout
 * has run. onRefresh and onLoadMore set the page in pageFiled and call loadData. The subclass
 * reports back through onLoadSuccess, which stores the total, fills or extends the adapter and
 * stops the spinner. Item clicks go from the adapter to onChildItemClick.
 */
package cn.prinorex.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.prinorex.android.adapter.BaseRecylerAdapter;

/**
 * 列表Activity: the activity form of BaseListFragment. The subclass sets its content view (with
 * swipeToLoadLayout, swipe_target, empty_content, load_fail) and its adapter before super.onCreate.
 */
public abstract class BaseListActivity<E> extends BaseActivity implements BaseRecylerAdapter.ItemClickListener<E>,
        OnRefreshListener, OnLoadMoreListener {

    public RecyclerView recyclerView;
    public SwipeToLoadLayout swipeToLoadLayout;
    public TextView emptyContent;
    public TextView loadFail;

    //列表适配器
    public BaseRecylerAdapter adapter;

    //页码---page 页码标识
    public Map<String, String> pageFiled = new HashMap<>();

    /**
     * currentPage counts from zero and mirrors the "page" entry in pageFiled. total is the row
     * count from the last onLoadSuccess and stays 0 until the first load.
     */
    public int currentPage = 0;
    public int total = 0;

    //单个数据点击
    public abstract void onChildItemClick(E e);

    public abstract void setAdapter();

    //加载数据
    public abstract void loadData(boolean refresh);

    @Override
    public void onItemClick(E e) {
        onChildItemClick(e);
    }

    @Override
    public void onItemDelete(E e, int position) {
    }

    @Override
    public void onItemCancel(E e, int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageFiled.put("page", "0");
        // This limit of 10 must stay equal to the 10 that onLoadMore uses as rows per page.
        pageFiled.put("limit", "10");
        recyclerView = findViewById(R.id.swipe_target);
        emptyContent = findViewById(R.id.empty_content);
        loadFail = findViewById(R.id.load_fail);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Posting waits until the layout is attached, so the refresh indicator can show. The first
        // page load comes from that refresh through the listener set above.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting currentPage as well as the map makes onLoadMore count from the first page
        // again.
        currentPage = 0;
        pageFiled.put("page", "0");
        loadData(true);
    }

    /**
     * Asks for the next page while the pages loaded so far hold fewer rows than the total.
     */
    @Override
    public void onLoadMore() {
        // With total 25: after page 0, 1*10 < 25 loads page 1. After page 1, 20 < 25 loads page 2.
        // After page 2, 30 < 25 is false, so the spinners stop and the no-more-data toast shows.
        if ((currentPage + 1) * 10 < total) {
            currentPage++;
            pageFiled.put("page", String.valueOf(currentPage));
            loadData(false);
        } else {
            dismissLoadMoreOrRefresh();
            Toast.makeText(this, "已无最新数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * total is taken from every answer, refresh or not. On refresh, a null or empty list shows
     * empty_content and hides the list, and any other list replaces the adapter's contents. On
     * load-more, a null list leaves the adapter unchanged. The spinners stop in every case.
     */
    public void onLoadSuccess(List data, boolean refresh, int total) {
        this.total = total;
        if (refresh) {
            boolean empty = data == null || data.isEmpty();
            emptyContent.setVisibility(empty ? View.VISIBLE : View.GONE);
            swipeToLoadLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
            adapter.setList(data);
        } else if (data != null) {
            adapter.append(data);
        }
        dismissLoadMoreOrRefresh();
    }

    public void dismissLoadMoreOrRefresh() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }
}
