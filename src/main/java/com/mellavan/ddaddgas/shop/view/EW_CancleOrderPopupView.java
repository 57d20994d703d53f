/*
 * Fills the shared ew_popup_reason layout with a fixed refund-reason title and adds one
 * ew_item_reason row per RefundReasonBean to ew_ll_reasons. Tapping a row dismisses the popup and
 * passes only that row's reason text to SetOnConfirmClick.getReson.
 */
package com.mellavan.ddaddgas.shop.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.refund.RefundReasonBean;

import java.util.List;

/**
 * Bottom list of refund reasons; tapping one hands its text on.
 */
public class EW_CancleOrderPopupView extends BottomPopupView {

    /**
     * Called once per row tap with the text shown on that row, not an id.
     */
    public interface SetOnConfirmClick {
        void getReson(String reason);
    }

    private final List<RefundReasonBean> reasons;
    private final SetOnConfirmClick listener;

    public EW_CancleOrderPopupView(Context context, List<RefundReasonBean> reasons, SetOnConfirmClick listener) {
        super(context);
        this.reasons = reasons;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ew_popup_reason;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.ew_tv_reason_title)).setText("退款原因");
        // Cancel only closes the popup; no callback is made.
        findViewById(R.id.ew_tv_reason_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout list = findViewById(R.id.ew_ll_reasons);
        // A null list adds no rows.
        for (int i = 0; reasons != null && i < reasons.size(); i++) {
            // Text captured per row, so each click reports its own reason.
            final String reason = reasons.get(i).getReason();
            TextView item = (TextView) inflate(getContext(), R.layout.ew_item_reason, null);
            item.setText(reason);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.getReson(reason);
                }
            });
            list.addView(item);
        }
    }
}
