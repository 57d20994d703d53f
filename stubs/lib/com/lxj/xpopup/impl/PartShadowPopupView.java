// Stand-in for XPopup's PartShadowPopupView (com.lxj.xpopup, 1.x API): a full-width popup beside the view given to
// the builder's atView, on the side with room (above it when it lies in the lower half of the screen; at the top of
// the screen without one).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void layoutWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (popupInfo.atView != null) {
            int[] location = new int[2];
            popupInfo.atView.getLocationOnScreen(location);
            int screen = getResources().getDisplayMetrics().heightPixels;
            if (location[1] + popupInfo.atView.getHeight() / 2 > screen / 2) {
                params.gravity = Gravity.BOTTOM;
                params.y = screen - location[1];
            } else {
                params.y = location[1] + popupInfo.atView.getHeight();
            }
        }
        window.setAttributes(params);
    }
}
