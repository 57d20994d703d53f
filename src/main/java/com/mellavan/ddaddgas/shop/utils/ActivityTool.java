/*
 * Starts the given activity class from context, copying a non-null bundle into the intent's
 * extras; a null bundle starts it with none.
 */
package com.mellavan.ddaddgas.shop.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a screen, with the bundle as its extras.
 */
public class ActivityTool {

    public static void skipActivity(Context context, Class<?> cls) {
        skipActivity(context, cls, null);
    }

    public static void skipActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
