/*
 * Base RecyclerView adapter over a caller-supplied list. Subclasses build holders in
 * createSelfViewHolder and fill them in onBindSelfChildHolder, while this class answers item count
 * and view type. setList, append and removeAt change the list, and each of them refreshes every
 * row through notifyDataSetChanged. The list is kept by reference rather than copied, so changes
 * made to it elsewhere appear on the next rebind.
 */
package cn.prinorex.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecylerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final static int TYPE_HEAD = 0;//  头部
    protected final static int TYPE_CHILD = 2;//     子View
    /**
     * Shared with the caller, so it must be non-null and mutable, because setList clears it and
     * append and removeAt modify it.
     */
    List<T> mData;
    public int page;
    public ItemClickListener itemClickListener;

    /**
     * The list is cleared before adding, so passing the adapter's own list leaves it empty.
     */
    public void setList(List<T> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void append(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end return null, but a negative position still reaches List.get and
     * throws.
     */
    public T get(int position) {
        if (position < mData.size())
            return mData.get(position);
        else return null;
    }

    public BaseRecylerAdapter(List<T> data, int page, ItemClickListener itemClickListener) {
        mData = data;
        this.page = page;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createSelfViewHolder(viewGroup,viewType);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == TYPE_CHILD) {
            onBindSelfChildHolder(viewHolder, i);

        } else {
            onBindSelfChildHolder(viewHolder, i);
        }

    }

    public interface ItemClickListener<T> {
        public void onItemClick(T t);

        void onItemDelete(T t, int position);

        void onItemCancel(T t, int position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public abstract  RecyclerView.ViewHolder createSelfViewHolder(@NonNull ViewGroup parent, int viewType);

    public View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /**
     * Every row reports TYPE_CHILD, so TYPE_HEAD is not produced by this method.
     */
    @Override
    public int getItemViewType(int position) {
            return TYPE_CHILD;
    }

    public abstract void onBindSelfChildHolder(RecyclerView.ViewHolder viewHolder, int i);
}
