package com.ixvolin.view;

public interface FCardPaySDKDialog$OnFCardPaySDKDialogListener {

    /**
     * Called with getOutput1 from the dialog field each time the next button is pressed.
     */
    public abstract void toPay(String text);

}
