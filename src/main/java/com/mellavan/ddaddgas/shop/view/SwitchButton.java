/*
 * Adapts Switch's check-change callback to a listener that receives this SwitchButton as its
 * source, so callers need no cast.
 */
package com.mellavan.ddaddgas.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * An on/off switch that reports changes with itself as the source.
 */
public class SwitchButton extends Switch {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the listener in a platform listener; a later call replaces the earlier one, since the
     * platform keeps only one.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The platform's buttonView is dropped and this instance is passed instead.
                listener.onCheckedChanged(SwitchButton.this, isChecked);
            }
        });
    }
}
