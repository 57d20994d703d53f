/*
 * An AlertDialog whose negative 取消 button only closes it and whose positive 确定 button is added by
 * setOnRightClickListener.
 */
package com.mellavan.ddaddgas.shop.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A yes/no question about an order; "确定" runs the right-button listener.
 */
public class OrderListDialog extends AlertDialog {

    public interface OnRightClickListener {
        void onClick();
    }

    public OrderListDialog(Context context) {
        super(context);
        // A null listener means the button just dismisses the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public void setOnRightClickListener(final OnRightClickListener listener) {
        // Replaces any earlier positive button; without this call the dialog has no 确定 button.
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick();
            }
        });
    }
}
