/*
 * Adds a single checked row position to a BaseQuickAdapter and refreshes the new and old checked
 * rows when it changes; -1 means none is checked.
 */
package com.mellavan.ddaddgas.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseClassAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected int mCheckedPosition = -1;

    public BaseClassAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Setting the same position does nothing. A position outside the data range, such as -1 to
     * clear, is stored but not refreshed.
     */
    public void setCheckedPosition(int position) {
        if(position == mCheckedPosition) {
            return;
        }
        int oldPosition = mCheckedPosition;
        mCheckedPosition = position;
        if(mCheckedPosition >= 0 && mCheckedPosition < getData().size()) {
            notifyItemChanged(mCheckedPosition);
        }
        if(oldPosition >= 0 && oldPosition < getData().size()) {
            notifyItemChanged(oldPosition);
        }
    }

    public int getCheckedPosition() {
        return mCheckedPosition;
    }
}
