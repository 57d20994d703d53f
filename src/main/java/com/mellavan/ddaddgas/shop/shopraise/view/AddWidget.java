/*
 * Builds three text views in code (minus, count and plus) and keeps a local count copied from the
 * goods in setData. Each tap on minus or plus changes the count by that button's tag, writes it
 * back to the goods, updates the display and then calls the OnAddClick listener. Taps do nothing
 * until setData has set the listeners, and calling setData again rebinds both buttons to the new
 * goods.
 */
package com.mellavan.ddaddgas.shop.shopraise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavan.ddaddgas.shop.bean.GoodsBaseBean;

/**
 * "-  count  +" buttons of a goods line; each tap changes the goods' count and is reported.
 */
public class AddWidget extends LinearLayout {

    public interface OnAddClick {
        void onAddClick(View view, GoodsBaseBean goods);

        void onSubClick(GoodsBaseBean goods);
    }

    private final TextView countView;
    private int count;

    public AddWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView sub = button("-");
        countView = button("0");
        TextView add = button("+");
        // The tags hold the step each button applies, -1 or +1, which the shared listener reads.
        sub.setTag(-1);
        add.setTag(1);
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(20, 0, 20, 0);
        addView(view);
        return view;
    }

    public void setData(final OnAddClick onAddClick, final GoodsBaseBean goods) {
        count = goods.getCount();
        countView.setText(String.valueOf(count));
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at zero: with count 0, a minus tap returns before any change or
                // callback, so the count never goes negative. There is no upper limit.
                if ((int) v.getTag() < 0 && count == 0) return;
                count += (int) v.getTag();
                // The goods bean is updated before the listener is called, so onAddClick and
                // onSubClick see the new count.
                goods.setCount(count);
                countView.setText(String.valueOf(count));
                if ((int) v.getTag() > 0) {
                    onAddClick.onAddClick(v, goods);
                } else {
                    onAddClick.onSubClick(goods);
                }
            }
        };
        // Children 0 and 2 are the minus and plus buttons made in the constructor; the count view
        // at index 1 gets no listener.
        getChildAt(0).setOnClickListener(listener);
        getChildAt(2).setOnClickListener(listener);
    }

    public int getCount() {
        return count;
    }
}
