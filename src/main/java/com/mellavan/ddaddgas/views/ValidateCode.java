/*
 * A lazily created single instance. Each createBitmap call draws four random characters in dark
 * grey on a new 100×40 white bitmap and remembers that text, so getCode returns the code of the
 * last image made.
 */
package com.mellavan.ddaddgas.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Local image captcha: createBitmap draws a new random 4-character code, getCode returns it.
 */
public class ValidateCode {
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static ValidateCode instance;
    private final Random random = new Random();
    private String code;

    public static ValidateCode getInstance() {
        if (instance == null) {
            instance = new ValidateCode();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(28);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(code, 12, 30, paint);
        return bitmap;
    }

    /**
     * Null until createBitmap has run once. Each new bitmap replaces the code.
     */
    public String getCode() {
        return code;
    }
}
