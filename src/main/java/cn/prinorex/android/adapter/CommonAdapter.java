/*
 * ListView adapter that keeps its own copy of the data and inflates one fixed layout for every
 * row. getView creates a BaseViewHolder for a new row, or takes it from a recycled view's tag. It
 * then passes the position, holder and item to setViewData, which subclasses implement. setData
 * and clearList replace or empty the internal copy and refresh the list.
 */
package cn.prinorex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.prinorex.android.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 不是写RecycleView的小伙伴自己封装一下
 *
 * @param <T>
 *
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<T> mData = new ArrayList<>();
    private int mLayoutId;

    /**
     * @param context  上下文
     * @param data     数据源
     * @param layoutId 布局
     */
    public CommonAdapter(Context context, List<T> data, int layoutId) {
        // Items are copied into a private list, so later edits to the caller's list are not seen.
        // A null list leaves the adapter empty.
        if (data != null) {
            mData.addAll(data);
        }
        mLayoutId = layoutId;
        mInflater = LayoutInflater.from(context);
    }


    public void clearList() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }

    }

    public void setData(List<T> mData) {
        // A null argument is ignored and the current items stay.
        if (mData != null) {
            this.mData.clear();
            this.mData.addAll(mData);
            notifyDataSetChanged();
        }
    }

    /**
     * A null item is skipped. position must be between 0 and getCount() inclusive, otherwise add
     * throws IndexOutOfBoundsException.
     */
    public void addData(T item, int position) {

        if (item != null) {
            mData.add(position, item);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids move when items are inserted.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        BaseViewHolder baseViewHolder;

        if (view == null) {
            view = mInflater.inflate(mLayoutId, parent, false);
            baseViewHolder = new BaseViewHolder(view);
        } else {
            baseViewHolder = (BaseViewHolder) view.getTag();
        }

        setViewData(position, baseViewHolder, getItem(position));

        return view;
    }

    protected abstract void setViewData(int position, BaseViewHolder baseViewHolder, T item);
}
