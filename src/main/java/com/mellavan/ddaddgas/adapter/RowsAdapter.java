/*
 * Base class for the ListView and Spinner adapters. It keeps the list of items, inflates the
 * subclass's row layout only when there is no view to reuse, and calls bind so the subclass fills
 * that row. The data methods change the list only; none of them notifies the attached view.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Collection;
import java.util.List;

/**
 * Base of the list adapters: holds the rows, inflates the row layout for a new view and lets the
 * subclass fill it.
 */
public abstract class RowsAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Holds the list given by the caller, so addData and removeAll change that same list object.
     */
    protected List<T> data;
    private int layout;

    protected RowsAdapter(Context context, List<T> data, int layout) {
        this.context = context;
        this.data = data;
        this.layout = layout;
    }

    /**
     * Replaces the list; the view picks it up only after notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * Appends to the current list. A null collection is ignored, and the list must accept
     * additions.
     */
    public void addData(Collection<? extends T> collection) {
        if (collection != null) {
            data.addAll(collection);
        }
    }

    /**
     * Empties the list in place instead of replacing it.
     */
    public void removeAll() {
        if (data != null) {
            data.clear();
        }
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old contents, so bind has to set every view it uses.
        if (convertView == null) {
            convertView = View.inflate(context, layout, null);
        }
        bind(convertView, data.get(position), position);
        return convertView;
    }

    protected abstract void bind(View row, T item, int position);

    /**
     * The id must name a TextView inside the row.
     */
    protected static void text(View row, int id, CharSequence text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
