/*
 * Draws an on/off switch from two bitmaps: a track background and a thumb, read from custom XML
 * attributes. A press inside the track starts a slide, moves update the finger position, and each
 * event redraws, with onDraw centering the thumb under the finger. On release, the side of the
 * track's midpoint decides the new state, and the listener, if one is set, is told only when the
 * state actually changed. When not sliding, the thumb rests at the left end for off or the right
 * end for on.
 */
package com.dratatec.basic.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自定义控件：滑动开关
 */
public class LSlipSwitch extends LinearLayout implements View.OnTouchListener {

    private Bitmap switchBtnBkg, slipBtn;

    /**
     * Attribute namespace in which the "switchbg" and "slipbg" drawable resource ids are looked
     * up; an id of 0 means the attribute is absent.
     */
    private final String namespace = "http://me.mslipswitch";

    private boolean isSlipping = false;

    private boolean isSwitchOn = false;

    private Matrix matrix = new Matrix();

    private Paint paint = new Paint();

    private float currentX, previousX;

    private boolean isSwitchListenerOn = false;

    private OnSwitchListener onSwitchListener;

    /**
     * Thumb rectangles at the right end (on) and left end (off) of the track; onDraw uses only
     * their left edges.
     */
    private Rect on_Rect, off_Rect;

    public LSlipSwitch(Context context) {
        super(context);
        this.isSwitchOn = true;
        init();
    }

    public LSlipSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isSwitchOn = true;
        int switchBtnBkg = attrs.getAttributeResourceValue(namespace, "switchbg", 0);
        if (switchBtnBkg != 0) {
            this.switchBtnBkg = BitmapFactory.decodeResource(getResources(), switchBtnBkg);
        }
        int slipBtn = attrs.getAttributeResourceValue(namespace, "slipbg", 0);
        if (slipBtn != 0) {
            this.slipBtn = BitmapFactory.decodeResource(getResources(), slipBtn);
        }
        init();
    }

    /**
     * Sizes the view to at least the track bitmap and uses the view itself as its touch listener;
     * both bitmaps must already be loaded.
     */
    private void init() {
        on_Rect = new Rect(switchBtnBkg.getWidth() - slipBtn.getWidth(), 0, switchBtnBkg.getWidth(), slipBtn.getHeight());
        off_Rect = new Rect(0, 0, slipBtn.getWidth(), slipBtn.getHeight());
        setMinimumWidth(switchBtnBkg.getWidth());
        setMinimumHeight(switchBtnBkg.getHeight());
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setOnTouchListener(this);
    }

    /**
     * Sets the state without redrawing, whereas updateSwitchState also invalidates.
     */
    public void setSwitchState(boolean on) {
        this.isSwitchOn = on;
    }

    public boolean getSwitchState() {
        return this.isSwitchOn;
    }

    protected void updateSwitchState(boolean on) {
        this.isSwitchOn = on;
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(switchBtnBkg, matrix, paint);
        float SlipBtn_XPos = 0;
        if (isSlipping) {
            boolean isLeftSlip = currentX > switchBtnBkg.getWidth();
            // Past the track's right edge the thumb is pinned right; otherwise it is centered on
            // the finger. With a 100 px track and a 40 px thumb, x = 30 gives 10, x = 10 gives -10
            // and is clamped to 0, and x = 90 gives 60.
            SlipBtn_XPos = isLeftSlip ? (switchBtnBkg.getWidth() - slipBtn.getWidth()) : (currentX - slipBtn.getWidth() / 2);
        } else {
            SlipBtn_XPos = isSwitchOn ? (on_Rect.left) :   (off_Rect.left);
        }
        if (SlipBtn_XPos<0) {
            SlipBtn_XPos=0;
        }else if(SlipBtn_XPos>switchBtnBkg.getWidth() - slipBtn.getWidth()){
            SlipBtn_XPos=switchBtnBkg.getWidth() - slipBtn.getWidth();
        }
        canvas.drawBitmap(slipBtn, SlipBtn_XPos, 0, paint);
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                break;
            case MotionEvent.ACTION_DOWN:
                // Presses outside the track bitmap's area are not consumed and do not start a
                // slide.
                if (event.getX() > switchBtnBkg.getWidth()
                        || event.getY() > switchBtnBkg.getHeight()) {
                    return false;
                }
                isSlipping = true;
                previousX = event.getX();
                currentX = previousX;
                break;
            case MotionEvent.ACTION_UP:
                isSlipping = false;
                boolean lastIsSwitchOn = isSwitchOn;
                // Integer half width: with a 100 px track, a release at x = 50 turns the switch on
                // and one at x = 49 turns it off.
                if (event.getX() >= (switchBtnBkg.getWidth() / 2))
                    isSwitchOn = true;
                else
                    isSwitchOn = false;
                // The listener is called only when the state differs from the state before the
                // release.
                if (isSwitchListenerOn && (lastIsSwitchOn != isSwitchOn))
                    onSwitchListener.onSwitched(getId(), isSwitchOn);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Registering a listener also enables notifications; there is no way to turn them off again.
     */
    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
        isSwitchListenerOn = true;
    }

    public interface OnSwitchListener {
        public abstract void onSwitched(int viewId, boolean isSwitchOn);
    }

}
