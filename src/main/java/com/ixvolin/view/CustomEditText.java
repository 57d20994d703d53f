/*
 * EditText that paints a password box over its own text: a rounded border, an inset white area,
 * divider lines splitting the width into equal cells, and one filled dot per character. initRes
 * loads colours and sizes from the app's resources by name into two Paints, and onTextChanged
 * records the text length that onDraw uses as the dot count. The canRefleshed flag gates the
 * custom drawing; callers clear it through setCanRefleshed, and short text sets it back.
 */
package com.ixvolin.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.ixvolin.utils.SDKUtils;

public class CustomEditText extends EditText {

    private Context context;
    /**
     * Inset in pixels between the outer border rectangle and the inner white area, leaving a 5 px
     * band of border colour on each side.
     */
    private final int defaultContMargin = 5;
    private final int defaultSplitLineWidth = 3;
    /**
     * Cell count used by onDraw for both the divider lines and the dot positions.
     */
    int defaultPasswordLength = 6;
    private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int passwordLength;
    private int borderColor;
    private int passwordColor;
    private float borderWidth;
    private float passwordWidth;
    private float borderRadius;
    private float passwordRadius;
    private int textLength;
    /**
     * Starts true so the first draw already paints the box.
     */
    private boolean canRefleshed = true;

    public CustomEditText(Context ct) {
        super(ct);
        context = ct;

        initRes();
    }


    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initRes();
    }


    /**
     * Passes the package name, resource type and name to SDKUtils.getResourceID for each value,
     * then copies the results into the fields and Paints; onDraw later changes the border paint's
     * colour and stroke width again.
     */
    public void initRes() {
        Resources r = getResources();
        int bColor = r.getColor(SDKUtils.getResourceID(context, context.getPackageName(), "color", "default_ev_border_color"));
        float bWidth = r.getDimension(SDKUtils.getResourceID(context, context.getPackageName(), "dimen", "default_ev_border_width"));
        float bRadius = r.getDimension(SDKUtils.getResourceID(context, context.getPackageName(), "dimen", "default_ev_border_radius"));
        int pColor = r.getColor(SDKUtils.getResourceID(context, context.getPackageName(), "color", "default_ev_password_color"));
        float pWidth = r.getDimension(SDKUtils.getResourceID(context, context.getPackageName(), "dimen", "default_ev_password_width"));
        float pRadius = r.getDimension(SDKUtils.getResourceID(context, context.getPackageName(), "dimen", "default_ev_password_radius"));

        this.borderColor = bColor;
        this.borderWidth = bWidth;
        this.borderRadius = bRadius;

        this.passwordColor = pColor;
        this.passwordWidth = pWidth;
        this.passwordRadius = pRadius;

        this.borderPaint.setStrokeWidth(borderWidth);
        this.borderPaint.setColor(borderColor);
        this.passwordPaint.setStrokeWidth(passwordWidth);
        this.passwordPaint.setStyle(Paint.Style.FILL);
        this.passwordPaint.setColor(passwordColor);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing happens while canRefleshed is true: every pass, since the normal text drawing
        // above clears the field each time. setCanRefleshed(false) stops it.
        if (canRefleshed) {
            int width = getWidth();
            int height = getHeight();

            // Covers the whole view; a Paint's default FILL style makes this a solid block of
            // border colour.
            RectF outerRect = new RectF(0, 0, width, height);

            borderPaint.setColor(borderColor);
            canvas.drawRoundRect(outerRect, borderRadius, borderRadius, borderPaint);

            // Example: a 300x60 view gives an inner rect from (5,5) to (295,55), so the white fill
            // leaves the 5 px frame.
            RectF innerContainer = new RectF(outerRect.left + defaultContMargin,
                    outerRect.top + defaultContMargin, outerRect.right - defaultContMargin,
                    outerRect.bottom - defaultContMargin);

            borderPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(innerContainer, borderRadius, borderRadius, borderPaint);


            // Colour is restored after the white fill; the stroke width of 3 stays on borderPaint
            // for every later draw.
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(defaultSplitLineWidth);
            for (int i = 1; i < defaultPasswordLength; i++) {
                // Integer arithmetic before the float conversion: with width 300 and 6 cells, five
                // lines fall at x = 50, 100, 150, 200 and 250.
                float pos = width * i / defaultPasswordLength;
                canvas.drawLine(pos, 0, pos, height, borderPaint);
            }


            // Both are integer divisions; for a 300x61 view circleY is 30 and circleX is 25, the
            // centre of the first cell.
            float circleY = height / 2;
            float circleX = width / defaultPasswordLength / 2;
            for (int i = 0; i < textLength; i++) {
                // Dot i is centred in cell i, e.g. i = 2 gives x = 100 + 25 = 125; passwordWidth
                // serves as the radius.
                canvas.drawCircle(width * i / defaultPasswordLength + circleX, circleY, passwordWidth, passwordPaint);
            }

            Log.i("CustomEditText", "onDraw");
        }


    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {

        // Stores the length onDraw uses as the number of dots.
        textLength = text.toString().length();

        // Redraw is re-enabled only while the text has fewer than seven characters.
        if (textLength < 7) {
            canRefleshed = true;
        }

    }

    /**
     * Passing false stops the custom drawing until a text change leaves fewer than seven
     * characters; the Boolean is unboxed, so null throws a NullPointerException.
     */
    public void setCanRefleshed(Boolean canRefleshed) {
        this.canRefleshed = canRefleshed;
    }

}
