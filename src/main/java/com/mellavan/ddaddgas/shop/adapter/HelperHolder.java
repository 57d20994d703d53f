package com.mellavan.ddaddgas.shop.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child of a list row once and keeps it in the row's tag for later binds.
 */
public class HelperHolder {

    @SuppressWarnings("unchecked")
    public static <V extends View> V get(View row, int id) {
        SparseArray<View> holder = (SparseArray<View>) row.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            row.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = row.findViewById(id);
            holder.put(id, child);
        }
        return (V) child;
    }
}
