package com.ixvolin.view;

public interface FCardPayKeySDKItem$OnPayFocusChangedWatcher {

    /**
     * Receives the field's full text after every change.
     */
    public abstract void saveCurrentText(String text);

}
