package com.ixvolin.view;

public interface FCardPaySDKItem$OnFocusChangedWatcher {

    /**
     * Called when the field gains or loses focus, with its trimmed text.
     */
    public abstract void onFocusChanged(boolean hasFocus, String text);

    /**
     * Receives the field's untrimmed text after every change.
     */
    public abstract void saveCurrentText(String text);

}
