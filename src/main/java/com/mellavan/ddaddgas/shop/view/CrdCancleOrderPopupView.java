/*
 * Builds a bottom popup from ew_popup_reason: the title goes into the header, the cancel text only
 * dismisses, and each reason bean becomes an inflated ew_item_reason row in ew_ll_reasons. A row
 * tap dismisses first, then passes that bean's id and reason text to MyOnItemClickListener. The
 * rows are created in onCreate from the list given to the constructor.
 */
package com.mellavan.ddaddgas.shop.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.orderlist.bean.OrderCancleReasonBean;

import java.util.List;

/**
 * Bottom list of the reasons for cancelling an order, under a title; tapping one hands its id and
 * text on.
 */
public class CrdCancleOrderPopupView<T> extends BottomPopupView {

    /**
     * Receives the chosen reason's id first and its display text second.
     */
    public interface MyOnItemClickListener {
        void onItemClick(String reason, String cancleReasonText);
    }

    private final List<OrderCancleReasonBean.DataBean> reasons;
    private final String title;
    private final MyOnItemClickListener listener;

    public CrdCancleOrderPopupView(Context context, List<OrderCancleReasonBean.DataBean> reasons, String selected,
                                   Context owner, String title, MyOnItemClickListener listener) {
        super(context);
        this.reasons = reasons;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ew_popup_reason;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.ew_tv_reason_title)).setText(title);
        findViewById(R.id.ew_tv_reason_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout list = findViewById(R.id.ew_ll_reasons);
        // A null list counts as empty, leaving only the title and the cancel row.
        for (int i = 0; reasons != null && i < reasons.size(); i++) {
            // Taken as a final local in each pass, so each row's click handler keeps its own bean.
            final OrderCancleReasonBean.DataBean reason = reasons.get(i);
            TextView item = (TextView) inflate(getContext(), R.layout.ew_item_reason, null);
            item.setText(reason.getReason());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the listener runs while the popup is
                    // already closing.
                    dismiss();
                    listener.onItemClick(reason.getId(), reason.getReason());
                }
            });
            list.addView(item);
        }
    }
}
