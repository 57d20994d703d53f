/*
 * A dialog with the MyDialog style and the dialog_info_progress layout whose message text can be
 * changed. Touching outside the dialog does not close it.
 */
package com.mellavan.ddaddgas.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;

/**
 * Modal "working" dialog: a spinner and a message.
 */
public class InfoProgressDialog extends Dialog {

    private TextView message;

    public InfoProgressDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_info_progress);
        setCanceledOnTouchOutside(false);
        message = (TextView) findViewById(R.id.progress_message);
    }

    /**
     * Uses the TextView found once in the constructor.
     */
    public void setMessage(String text) {
        message.setText(text);
    }
}
