/*
 * A dialog built from the dialog_my layout. The private constructor finds the views and wires both
 * buttons. The public constructors either leave the texts to the setters or fill in the title,
 * first content line and button texts at once. Each button passes the dialog to the listener when
 * one is set and otherwise only dismisses it, so a listener has to call dismiss itself. The
 * content lines become visible only when their setters run.
 */
package com.mellavan.ddaddgas.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;

/**
 * Confirm dialog: a title, two optional lines of content and two buttons (left = cancel, right = confirm).
 */
public class MyDialog extends Dialog {

    private TextView title;
    private TextView subContent1;
    private TextView subContent2;
    private Button leftBtn;
    private Button rightBtn;
    /**
     * Read when a button is clicked, so it can be set or replaced after construction. Null means
     * both buttons just dismiss.
     */
    private DialogClickListener listener;

    public interface DialogClickListener {
        void onLeftBtnClick(Dialog dialog);

        void onRightBtnClick(Dialog dialog);
    }

    public MyDialog(Context context) {
        // Uses the MyDialog style and leaves the texts and listener as the layout and fields start
        // out.
        this(context, R.style.MyDialog);
    }

    public MyDialog(Context context, int theme, String title, String content, String right, String left,
                    DialogClickListener listener) {
        this(context, theme);
        setDialogTitle(title);
        setSubContent1(content);
        setConfirmText(right);
        setCancelText(left);
        // A null or empty left text hides the cancel button and leaves only confirm. The right
        // button always stays visible.
        leftBtn.setVisibility(TextUtils.isEmpty(left) ? View.GONE : View.VISIBLE);
        setListener(listener);
    }

    private MyDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_my);
        title = (TextView) findViewById(R.id.dialog_title);
        subContent1 = (TextView) findViewById(R.id.dialog_sub_content1);
        subContent2 = (TextView) findViewById(R.id.dialog_sub_content2);
        leftBtn = (Button) findViewById(R.id.dialog_left_btn);
        rightBtn = (Button) findViewById(R.id.dialog_right_btn);
        // Passing MyDialog.this lets one listener serve several dialogs and dismiss the right one.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftBtnClick(MyDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightBtnClick(MyDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void setDialogTitle(String text) {
        title.setText(text);
    }

    public void setConfirmText(String text) {
        rightBtn.setText(text);
    }

    public void setCancelText(String text) {
        leftBtn.setText(text);
    }

    /** Links (ClickableSpan) in the text are clickable. */
    public void setSubContent1(CharSequence text) {
        subContent1.setText(text);
        // Without this movement method the spans would be drawn but would not react to taps. The
        // line is also made visible here.
        subContent1.setMovementMethod(LinkMovementMethod.getInstance());
        subContent1.setVisibility(View.VISIBLE);
    }

    /**
     * No movement method is set, so spans on this line do not respond to taps.
     */
    public void setSubContent2(CharSequence text) {
        subContent2.setText(text);
        subContent2.setVisibility(View.VISIBLE);
    }

    /**
     * Sets a listener for taps on the first content line as a whole.
     */
    public void setListenerOncontent1_subcontent1(View.OnClickListener l) {
        subContent1.setOnClickListener(l);
    }
}
