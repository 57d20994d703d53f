/*
 * Looks up a loading panel inside a given root view once, then sets its message through the child
 * view with id textId and shows, hides or reports its visibility.
 */
package com.mellavan.ddaddgas.helper;

import android.view.View;
import android.widget.TextView;

/**
 * 功能：在底层activity中显示的加载框
 */
public class StandardLoadView {
    private View activity;
    private View loadView;
    private int textId;

    public StandardLoadView(View activity, int loadViewResId, int textId) {
        this.activity = activity;
        // findViewById returns null when the id is absent, and every later call would then throw
        // NullPointerException.
        this.loadView = activity.findViewById(loadViewResId);
        this.textId = textId;
    }

    public void setText(String text) {
        ((TextView) loadView.findViewById(textId)).setText(text);
    }

    public void setVisibility(int visibility) {
        loadView.setVisibility(visibility);
    }

    /**
     * Only VISIBLE counts as open; INVISIBLE and GONE both report closed.
     */
    public boolean isOpen() {
        if (loadView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }
}
