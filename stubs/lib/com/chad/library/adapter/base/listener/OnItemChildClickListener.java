// Stand-in for BaseRecyclerViewAdapterHelper's listener.OnItemChildClickListener (com.chad.library, 2.x API): an
// item touch listener that reports taps on a row's registered child views (BaseViewHolder.addOnClickListener).
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * This stub implements the touch listener directly and reports only taps on registered child
 * views, unlike the library's class, which extends SimpleClickListener and also covers item clicks
 * and long presses.
 */
public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    onTap(rv, ev.getX(), ev.getY());
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private void onTap(RecyclerView rv, float x, float y) {
        View item = rv.findChildViewUnder(x, y);
        if (item == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(item);
        if (!(holder instanceof BaseViewHolder) || holder.getLayoutPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        Rect rect = new Rect();
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View child = item.findViewById(id);
            if (child == null || !child.isShown()) {
                continue;
            }
            rect.set(0, 0, child.getWidth(), child.getHeight());
            rv.offsetDescendantRectToMyCoords(child, rect);
            if (rect.contains((int) x, (int) y)) {
                onItemChildClick((BaseQuickAdapter) rv.getAdapter(), child, holder.getLayoutPosition());
                return;
            }
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
