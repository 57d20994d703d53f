/*
 * A hidden, centred TextView. On its first show it takes the target's place in the target's
 * parent: a new FrameLayout takes the target's index and layout params, the target fills the
 * FrameLayout, and the badge is added last so it draws on top. Later shows only set the corner
 * gravity again and make the badge visible. Hiding leaves the wrapper in place.
 */
package com.mellavan.ddaddgas.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count label drawn over a corner of a target view (1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right).
 * The target is wrapped in a FrameLayout that also holds the badge.
 */
public class BadgeView extends TextView {

    private final View target;
    private int position = 2;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }

    public void setBadgePosition(int position) {
        this.position = position;
    }

    public void show() {
        // A null parent means the badge has not been attached yet. The target must already sit in
        // a ViewGroup at this point.
        if (getParent() == null) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            // The target is removed before the container is inserted at its old index, which keeps
            // the sibling order and the target's layout params.
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, lp);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
        // Positions 1 and 2 put the badge at the top, and 3 and 4 at the bottom. An odd position
        // means left. For example, 3 gives bottom (3 <= 2 is false) and left (3 % 2 == 1).
        int vertical = position <= 2 ? Gravity.TOP : Gravity.BOTTOM;
        int horizontal = position % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT;
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, vertical | horizontal));
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
