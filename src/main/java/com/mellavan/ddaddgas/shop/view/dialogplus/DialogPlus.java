/*
 * Wraps a platform Dialog whose window holds a transparent, full-screen FrameLayout overlay, with
 * the holder's content placed inside by the builder's width and gravity. Overlay taps dismiss when
 * cancelable, content taps are absorbed, and bindClicks walks the content tree to send clicks on
 * views with an id to the builder's listener. show, dismiss and isShowing pass straight to the
 * wrapped Dialog.
 */
package com.mellavan.ddaddgas.shop.view.dialogplus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A full-screen overlay with the content placed by gravity. Every view with an id inside the content
 * reports its taps to the builder's OnClickListener; a tap on the overlay closes a cancelable dialog.
 */
public class DialogPlus {

    private final Dialog dialog;

    public static DialogPlusBuilder newDialog(Context context) {
        return new DialogPlusBuilder(context);
    }

    /**
     * Package-private, so it is built only through DialogPlusBuilder.create(); the holder must be
     * set, since its view is used unconditionally.
     */
    DialogPlus(final DialogPlusBuilder builder) {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(builder.cancelable);
        FrameLayout overlay = new FrameLayout(builder.context);
        // Zero means no resource was set, so the default background is kept.
        if (builder.overlayBackgroundResource != 0) {
            overlay.setBackgroundResource(builder.overlayBackgroundResource);
        }
        View content = builder.holder.getView();
        if (builder.contentBackgroundResource != 0) {
            content.setBackgroundResource(builder.contentBackgroundResource);
        }
        overlay.addView(content, new FrameLayout.LayoutParams(builder.contentWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.gravity));
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder's flag is read at tap time rather than copied at construction.
                if (builder.cancelable) {
                    dismiss();
                }
            }
        });
        // Makes the content consume taps, so they don't fall through to the overlay and dismiss
        // the dialog.
        content.setClickable(true);
        if (builder.onClickListener != null) {
            bindClicks(content, builder.onClickListener);
        }
        dialog.setContentView(overlay);
        Window window = dialog.getWindow();
        // A transparent window background and a full-size layout let the overlay cover the whole
        // screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Recursive depth-first pass: every view with an id, groups included, gets a click handler,
     * e.g. a LinearLayout with an id holding two buttons with ids gets three handlers. Views
     * without an id keep their own listeners, and views added to the content after construction
     * are not bound.
     */
    private void bindClicks(View view, final OnClickListener listener) {
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(DialogPlus.this, v);
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindClicks(group.getChildAt(i), listener);
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
