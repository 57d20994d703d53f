package com.mellavan.ddaddgas.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.mellavan.ddaddgas.shop.utils.NoDoubleClickUtils;

/**
 * A Button that ignores a click coming less than 1 s after the previous one.
 */
public class NoDoubleClickButton extends Button {

    public NoDoubleClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        return NoDoubleClickUtils.avoidRepeatClick(this) && super.performClick();
    }
}
