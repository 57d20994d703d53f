/*
 * Shows the given phone number in ew_popup_store with two actions: cancel dismisses, and call
 * dismisses and then passes the same number to the listener. The number is fixed at construction,
 * and the popup does no dialling itself.
 */
package com.mellavan.ddaddgas.shop.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.mellavan.ddaddgas.R;

/**
 * Asks whether to call the station's phone; "呼叫" hands the number on.
 */
public class StorePopup extends BasePopupView {

    public interface SetOnConfirmClickListener {
        void onConfirmClick(String phone);
    }

    private final String phone;
    private final SetOnConfirmClickListener listener;

    /**
     * The phone number comes first in the argument order, before the context.
     */
    public StorePopup(String phone, Context context, SetOnConfirmClickListener listener) {
        super(context);
        this.phone = phone;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ew_popup_store;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.ew_tv_store_phone)).setText(phone);
        findViewById(R.id.ew_tv_store_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ew_tv_store_call).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismiss runs before the callback, so the listener starts while the popup is
                // closing.
                listener.onConfirmClick(phone);
            }
        });
    }
}
