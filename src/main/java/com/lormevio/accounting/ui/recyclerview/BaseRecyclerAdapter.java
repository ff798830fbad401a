/*
 * Keeps its own list of rows, replaced whole by setData or shrunk by removeData, and feeds it to
 * RecyclerView. The subclass's getLayoutId also serves as the view type, so onCreateViewHolder
 * receives a layout id and inflates it directly. onBindData then fills the row through the
 * ViewHolder, whose view lookups ViewFinder caches in the row's tag.
 */
package com.lormevio.accounting.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormevio.accounting.adapter.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of rows; the subclass names each row's layout and binds it.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    protected final Context context;
    private final List<T> data = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId(int position);

    public abstract void onBindData(ViewHolder holder, T item, int position);

    /**
     * Copies the rows into the adapter's own list, so later changes to the caller's list are not
     * seen.
     */
    public void setData(List<T> rows) {
        data.clear();
        data.addAll(rows);
        notifyDataSetChanged();
    }

    public void removeData(T item) {
        // indexOf compares with equals, so the first equal row is removed. An item not in the list
        // changes nothing and sends no notification.
        int position = data.indexOf(item);
        if (position >= 0) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Because the layout id is the view type, rows that share a layout share recycled holders.
        return getLayoutId(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindData(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            return ViewFinder.findView(itemView, id);
        }

        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }
    }
}
