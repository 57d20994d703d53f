/*
 * AlertDialog whose content is a password layout found by resource name. onCreate sets that layout
 * and init binds a PassGuardEdit field and a next button, whose PayDialogClickListener passes the
 * field's protected value to the OnFCardPaySDKDialogListener. setCipherKey and getEdTextByKey call
 * create() first so the views exist even before the dialog is shown; create() runs onCreate only
 * the first time, so repeated calls keep the same views.
 */
package com.ixvolin.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import cn.passguard.PassGuardEdit;

import com.ixvolin.utils.SDKUtils;

public class FCardPaySDKDialog extends AlertDialog {

    Button ButtonSDKdialogNext;
    PassGuardEdit EdittextSDKdialogText;
    OnFCardPaySDKDialogListener cardPaySDKDialogListener;
    private Context context;

    /**
     * Only stores the context and listener; the views stay null until onCreate runs.
     */
    public FCardPaySDKDialog(Context context, String style, OnFCardPaySDKDialogListener cardPaySDKDialogListener) {
        super(context);
        this.context = context;
        this.cardPaySDKDialogListener = cardPaySDKDialogListener;
    }

    /**
     * Must run after setContentView, since a dialog's findViewById searches its content view.
     */
    private void init() {
        EdittextSDKdialogText = findViewById(SDKUtils.getResourceID(context, context.getPackageName(), "id", "ed_fcard_remainder_payment_pwd"));
        EdittextSDKdialogText.setMaxLength(20);
        EdittextSDKdialogText.setButtonPressAnim(true);
        EdittextSDKdialogText.setEncrypt(true);
        EdittextSDKdialogText.initPassGuardKeyBoard();

        ButtonSDKdialogNext = (Button) findViewById(SDKUtils.getResourceID(context, context.getPackageName(), "id", "f_card_remainder_payment_nextbtn"));
        ButtonSDKdialogNext.setOnClickListener(new PayDialogClickListener(this));
    }

    /**
     * Like setCipherKey, this creates the dialog first (onCreate) when it has not been shown yet,
     * so the field exists.
     */
    public String getEdTextByKey() {
        create();
        return EdittextSDKdialogText.getOutput1();
    }

    /**
     * Needs onCreate to have run (through show, create, setCipherKey or getEdTextByKey); before
     * that the field is null.
     */
    public String getEdtext() {
        return EdittextSDKdialogText.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SDKUtils.getResourceID(context, context.getPackageName(), "layout", "f_card_pay_password_dialog"));
        init();
    }

    /**
     * 设置密钥
     *
     * @param cipherKey
     */
    public void setCipherKey(String cipherKey) {
        create();
        EdittextSDKdialogText.setCipherKey(cipherKey);
    }

    /**
     * Receives getEdTextByKey's result each time the next button is clicked.
     */
    public interface OnFCardPaySDKDialogListener {

        public abstract void toPay(String text);

    }
}
