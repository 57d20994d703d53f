/*
 * Turns the first two children into a horizontal sliding menu: the left child is the menu and the
 * right child is the content, and they are laid out side by side. The horizontal scroll offset is
 * the only position: LEFT_VIEW_WIDTH means the menu is hidden, and 0 means it is fully shown.
 * Drags move the offset directly, and a release, closeMenu or openMenu starts a Scroller animation
 * to 0 or LEFT_VIEW_WIDTH. computeScroll plays that animation back and then sets the open flag. In
 * cover mode, the menu is shown during motion as a bitmap snapshot in an LImageView3d, which is
 * rotated around the Y axis in proportion to the offset.
 */
package com.dratatec.basic.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 模仿QQ滑动菜单  支持叠加和平铺效果 (效果很有毛病-_-!!!)
 */
public class LSlidingMenuView extends ViewGroup {

    private static final int FRAME_WIDTH = 0;

    /**
     * Share of finger travel applied while the drag is outside the 0..LEFT_VIEW_WIDTH range, so a
     * drag past an edge moves at half speed.
     */
    private static final double PULL_RATIO = 0.5;

    private static final int TOUCH_STATE_REST = 0;

    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * True once an animation has ended at offset 0, meaning the menu is open; false once it has
     * ended at LEFT_VIEW_WIDTH.
     */
    private boolean LEFT_VIEW_STATE;

    /**
     * True when the finger last moved right, which pulls the menu open; it is kept unchanged on
     * moves with no horizontal change.
     */
    private boolean PULL_DIRECTION;

    /**
     * Width of the menu and also the scroll offset at which it is hidden; it is computed once, on
     * the first measure that sees two children.
     */
    private int LEFT_VIEW_WIDTH = 0;

    private int DURATION_TIME = 350;

    /**
     * first is cleared after the first cover-mode snapshot; enter makes only one of the release
     * rules in onTouchEvent pick the target.
     */
    private boolean first, enter;

    private Scroller scroller;

    public int lTouchState = TOUCH_STATE_REST;

    private float lTouchX, lTouchY;

    private int lTouchSlop;

    /**
     * Target offset of the current animation; computeScroll compares it with 0 and LEFT_VIEW_WIDTH
     * to decide the open state.
     */
    private int lTouchUpOffX;

    /**
     * When true, drags may go past either edge at the PULL_RATIO speed, and the clamping in
     * onTouchEvent is skipped.
     */
    private boolean lSlidingOutBorder;

    /**
     * Set when an animation starts, so computeScroll applies the end-of-animation state once and
     * then clears it.
     */
    private boolean isSlidingState;

    /**
     * Together with LEFT_VIEW_STATE, this gates touch handling: when the menu is closed and this
     * is false, events go to the default ViewGroup handling.
     */
    private boolean isLeftSlidingState;

    private LImageView3d slidingMenuImage;

    //一度y轴旋转所需要滑动的位移
    private float cardinalNumber;

    public final static int SLIDING_MENU_TILE = 0; // 开启平铺效果

    public final static int SLIDING_MENU_COVER = 1; // 开启覆盖效果(影响性能)

    /**
     * Static, so the mode is shared by every instance of this view.
     */
    public static int SLIDING_MENU_STATE = SLIDING_MENU_TILE;

    public LSlidingMenuView(Context context) {
        super(context);
        init(context);
    }

    public LSlidingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LSlidingMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {
        first = true;
        enter = true;
        isLeftSlidingState = true;
        scroller = new Scroller(context);
        // One pixel is added to the system slop, so a move must go strictly past it before
        // dragging starts.
        lTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() + 1;
    }

    /**
     * Takes the cover-mode snapshot once, the first time the user touches or opens the menu.
     */
    private void firstDown() {
        first = false;
        refreshSlidingMenuImage();
    }

    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Every scroll change, including those made during animation, schedules a redraw.
        postInvalidate();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View lViewLeft = getChildAt(0), lViewRight = getChildAt(1);
        if (lViewLeft != null && lViewRight != null) {
            // The width is computed only once, so any later layout change to the left child does
            // not update it.
            if (LEFT_VIEW_WIDTH <= 0) {
                LayoutParams layoutParams = lViewLeft.getLayoutParams();
                if (layoutParams != null) {
                    // Adds the explicit layout width and the child's left and right edges; a
                    // non-positive result, such as with MATCH_PARENT before layout, falls back to
                    // the measured width.
                    LEFT_VIEW_WIDTH = layoutParams.width + lViewLeft.getLeft()
                            + lViewLeft.getRight();
                    LEFT_VIEW_WIDTH += FRAME_WIDTH;
                }
                if (LEFT_VIEW_WIDTH <= 0) {
                    LEFT_VIEW_WIDTH = lViewLeft.getMeasuredWidth();
                }
                // The view starts with the menu hidden by scrolling exactly the menu's width.
                scrollTo(LEFT_VIEW_WIDTH, 0);
                // This is integer division, so a width of 270 gives 3, and a full 270 px offset
                // then maps to 90 degrees in slidingMenuAnim.
                cardinalNumber = (LEFT_VIEW_WIDTH / 90);
            }
            // The menu is forced to its computed width, while the content gets the full parent
            // width, so the total width is their sum.
            lViewLeft.measure(MeasureSpec.makeMeasureSpec(LEFT_VIEW_WIDTH + lViewLeft.getLeft()
                    + lViewLeft.getRight(), MeasureSpec.EXACTLY), heightMeasureSpec);
            lViewRight.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int len = 0;
        // Places visible children one after another from x = 0, each at its measured size, and
        // GONE children take no space.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                int w = len + child.getMeasuredWidth();
                child.layout(len, 0, w, child.getMeasuredHeight());
                len = w;
            }
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the menu closed and left sliding turned off, drags are not taken from the children.
        if (!LEFT_VIEW_STATE&&!isLeftSlidingState) {
            return super.onInterceptTouchEvent(ev);
        }
        final int action = ev.getAction();
        // Once a drag is under way, further moves are intercepted at once without rechecking the
        // slop.
        if ((action == MotionEvent.ACTION_MOVE) && (lTouchState != TOUCH_STATE_REST)) {
            return true;
        }
        final float x = ev.getX(), y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lTouchX = x;
                lTouchY = y;
                // If an animation is still running, the press counts as scrolling, so the gesture
                // is taken over mid-animation.
                lTouchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                if (first && LSlidingMenuView.SLIDING_MENU_STATE == SLIDING_MENU_COVER) {
                    firstDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int itx = (int) Math.abs(x - lTouchX);
                int ity = (int) Math.abs(y - lTouchY);
                boolean xMoved = itx > lTouchSlop, yMoved = ity > lTouchSlop;
                // This reduces to horizontal movement beyond the slop; vertical movement alone
                // never starts a drag.
                if (xMoved || yMoved && xMoved) {
                    lTouchState = TOUCH_STATE_SCROLLING;
                    enableChildrenCache();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                clearChildrenCache();
                lTouchState = TOUCH_STATE_REST;
                break;
        }
        return lTouchState == TOUCH_STATE_SCROLLING;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!LEFT_VIEW_STATE&&!isLeftSlidingState) {
            return super.onInterceptTouchEvent(event);
        }
        final int action = event.getAction();
        double dt = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // In cover mode, dragging from the open state hides the real menu so that only the
                // rotated snapshot moves.
                if (LEFT_VIEW_STATE&&SLIDING_MENU_STATE==SLIDING_MENU_COVER) {
                    View view = getChildAt(0);
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
                // Inside the range the offset follows the finger 1:1, and outside it moves at half
                // speed; for example, at offset 10 a 30 px move right proposes -20, so dt becomes
                // -15.
                if ((getScrollX() + (int) (lTouchX - event.getX())) >= 0 &&
                        (getScrollX() + (int) (lTouchX - event.getX())) <= LEFT_VIEW_WIDTH) {
                    dt = (int) (lTouchX - event.getX());
                } else {
                    dt = ((double) (lTouchX - event.getX()) * PULL_RATIO);
                }
                PULL_DIRECTION = lTouchX == event.getX() ? PULL_DIRECTION : (lTouchX < event.getX() ? true : false);
                // Without out-of-border sliding, a pull right that would go below 0 is dropped (10
                // - 15 < 0 gives dt 0, staying at 10), and a pull left is cut to land exactly on
                // LEFT_VIEW_WIDTH.
                if (!lSlidingOutBorder) {
                    if (PULL_DIRECTION && getScrollX() + (int) dt < 0) {
                        dt = 0;
                    }
                    if (!PULL_DIRECTION && getScrollX() + (int) dt > LEFT_VIEW_WIDTH) {
                        dt = LEFT_VIEW_WIDTH - getScrollX();
                    }
                }
                scrollBy((int) dt, 0);
                slidingMenuAnim();
                // Deltas are incremental: each move is measured from the previous event, not from
                // the press.
                lTouchX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
                lTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_UP:

                // The target starts as the current offset, with negatives raised to 0; the rules
                // below then replace it with 0 or LEFT_VIEW_WIDTH.
                lTouchUpOffX = getScrollX();
                if (getScrollX() < 0) {
                    lTouchUpOffX = 0;
                }
                // Released past the hidden position, it snaps back to hidden, and clearing enter
                // skips the remaining rules.
                if (enter && getScrollX() > LEFT_VIEW_WIDTH) {
                    lTouchUpOffX = LEFT_VIEW_WIDTH;
                    enter = !enter;
                }
                // When pulling right, it opens if at least a third of the width has been revealed;
                // with a width of 300 and a release at 150, 150 >= 100 gives 0.
                if (enter && PULL_DIRECTION) {
                    lTouchUpOffX = (LEFT_VIEW_WIDTH - getScrollX()) >= (LEFT_VIEW_WIDTH / 3) ? 0 : LEFT_VIEW_WIDTH;
                    enter = !enter;
                }
                // When pushing left, it closes once the offset reaches a third of the width; with
                // a width of 300, a release at 90 reopens to 0 and a release at 120 closes.
                if (enter && !PULL_DIRECTION) {
                    lTouchUpOffX = getScrollX() >= (LEFT_VIEW_WIDTH / 3) ? LEFT_VIEW_WIDTH : 0;
                }
                isSlidingState = true;
                // The animation covers the remaining distance in DURATION_TIME ms; enter is reset
                // afterwards so the next release starts fresh.
                scroller.startScroll(getScrollX(), 0, lTouchUpOffX - getScrollX(), 0, DURATION_TIME);
                invalidate();
                enter = true;
                lTouchState = TOUCH_STATE_REST;
                break;
        }
        return true;
    }

    private void slidingMenuAnim() {
        if (slidingMenuImage != null && slidingMenuImage.getVisibility() == View.VISIBLE) {
            slidingMenuImage.setCenter(0, 0.5f);
            // The rotation in degrees is the offset divided by cardinalNumber, so it goes from 0
            // when open to about 90 when hidden.
            slidingMenuImage.setDegreesY(java.lang.Math.abs(getScrollX()) / cardinalNumber);
        }
    }

    public void computeScroll() {
        // While the Scroller still has frames, each frame applies its position and rotation and
        // requests the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            slidingMenuAnim();
            postInvalidate();
        } else {
            View v = getChildAt(0);
            // Once an animation ends, the open state follows where it ended. In cover mode an open
            // menu shows the real left child, and a closed menu is snapshotted into the 3D image
            // and hidden. isSlidingState limits this to once per animation.
            if (v != null && isSlidingState) {
                if (lTouchUpOffX == 0) {
                    LEFT_VIEW_STATE = true;
                    v.setVisibility(View.VISIBLE);
                }
                if (lTouchUpOffX == LEFT_VIEW_WIDTH) {
                    LEFT_VIEW_STATE = false;
                    if (LSlidingMenuView.SLIDING_MENU_STATE == SLIDING_MENU_COVER) refreshSlidingMenuImage();
                }
                isSlidingState = false;
            }
        }
    }

    /**
     * Drawing caches are turned on for all children while a drag is in progress and turned off
     * again on up or cancel.
     */
    void enableChildrenCache() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final View layout = getChildAt(i);
            if (layout != null) {
                layout.setDrawingCacheEnabled(true);
            }
        }
    }

    void clearChildrenCache() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final View layout = getChildAt(i);
            if (layout != null) {
                layout.setDrawingCacheEnabled(false);
            }
        }
    }

    public void closeMenu() {

        // Does nothing if the menu is already hidden, so isSlidingState and the open flag stay
        // unchanged.
        if (getScrollX() != LEFT_VIEW_WIDTH) {
            if (LSlidingMenuView.SLIDING_MENU_STATE == SLIDING_MENU_COVER) {
                View v = getChildAt(0);
                if (v != null) {
                    v.setVisibility(View.INVISIBLE);
                }
            }
            // Ends at the hidden position from wherever it stands; computeScroll then marks it
            // closed and takes the snapshot in cover mode.
            lTouchUpOffX = LEFT_VIEW_WIDTH;
            isSlidingState = true;
            scroller.startScroll(getScrollX(), 0, LEFT_VIEW_WIDTH - getScrollX(), 0, DURATION_TIME);
            lTouchState = TOUCH_STATE_REST;
            invalidate();
        }

    }

    public void openMenu() {
        // Only acts when some of the menu is hidden; the first cover-mode open takes the snapshot
        // before the real menu is hidden for the animation.
        if (getScrollX() > 0) {
            if (first && LSlidingMenuView.SLIDING_MENU_STATE == SLIDING_MENU_COVER) {
                firstDown();
            }

            if (LSlidingMenuView.SLIDING_MENU_STATE == SLIDING_MENU_COVER) {
                View v = getChildAt(0);
                if (v != null) {
                    v.setVisibility(View.INVISIBLE);
                }
            }

            lTouchUpOffX = 0;
            isSlidingState = true;
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, DURATION_TIME);
            lTouchState = TOUCH_STATE_REST;
            invalidate();
        }
    }

    /**
     * Reports the state set when the last animation ended, not the state during a drag or an
     * animation.
     */
    public boolean isOpen() {
        return LEFT_VIEW_STATE;
    }

    public boolean islSlidingOutBorder() {
        return lSlidingOutBorder;
    }

    public void setSlidingOutBorder(boolean lSlidingOutBorder) {
        this.lSlidingOutBorder = lSlidingOutBorder;
    }

    /**
     * Must be set before anything triggers a cover-mode snapshot, because refreshSlidingMenuImage
     * uses it without a null check.
     */
    public void setSlidingMenuImage(LImageView3d slidingMenuImage) {
        this.slidingMenuImage = slidingMenuImage;
    }

    public void setLeftSlidingState(boolean isLeftSlidingState) {
        this.isLeftSlidingState = isLeftSlidingState;
    }

    public void refreshSlidingMenuImage() {
        View v = getChildAt(0);
        if (v != null) {
            v.setDrawingCacheEnabled(true);
            // Copies the cached drawing of the menu at its current size into a new bitmap, so the
            // snapshot stays valid after the cache is turned off.
            this.slidingMenuImage.setBitmap(Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getWidth(), v.getHeight()));
            v.setDrawingCacheEnabled(false);
            // The real menu is hidden, so only the 3D image is seen until an animation ends at
            // offset 0.
            v.setVisibility(View.INVISIBLE);
        }
    }

}
