package com.mellavan.ddaddgas.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The number input of the quantity dialog.
 */
public class InputEditText extends EditText {

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
