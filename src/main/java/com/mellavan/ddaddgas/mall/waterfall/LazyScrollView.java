/*
 * A ScrollView that reports scroll changes and detects when scrolling has stopped near the bottom.
 * A background thread samples the scroll position every 200 ms. If two samples match while no load
 * is running, it posts to a UI-thread handler, and detectScroll() then checks the distance to the
 * bottom. Reaching the bottom sets isLoading and calls onBottom(). Both that and onAutoScroll()
 * are gated by flags that the listener must clear again.
 */
package com.mellavan.ddaddgas.mall.waterfall;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class LazyScrollView extends ScrollView {
    private OnScrollListener onScrollListener;
    /**
     * Set here when onBottom() fires. The owner must reset it to false, or neither the thread nor
     * detectScroll() will trigger another load.
     */
    public volatile boolean isLoading;//是否在加载图片
    private Handler handler;
    private volatile boolean isRun = true;
    /**
     * Set before each onAutoScroll() call. The listener must reset it to false to receive the next
     * scroll change.
     */
    public boolean isCalculate;//是否在计算imageview高度的时候

    public LazyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LazyScrollView(Context context) {
        super(context);
        init();
    }

    public LazyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        isCalculate = false;
        // Created on the constructing thread, so detectScroll() runs there and can safely read
        // view sizes.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    detectScroll();
                }

            }
        };
        // Returning false leaves every touch event to the ScrollView's own handling.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
        new MyThread().start();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (!isCalculate && onScrollListener != null) {
            isCalculate = true;
            onScrollListener.onAutoScroll(x, y, oldx, oldy);
        }
    }

    private void detectScroll() {
        if (onScrollListener != null && !isLoading) {
            // 滑动到底部附近时加载更多
            if (getChildAt(0).getMeasuredHeight() <= getScrollY() + getHeight() + 50) {
                isLoading = true;
                onScrollListener.onBottom();
            }
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    private class MyThread extends Thread {

        /**
         * Starts at -1 so the first sample never counts as "unchanged".
         */
        int oldy = -1;

        @Override
        public void run() {
            while (LazyScrollView.this.isRun) {
                try {
                    sleep(200);
                    if (!isLoading) {                                           //是否在加载图片
                        // Equal positions 200 ms apart mean scrolling has stopped. While the view
                        // stays still, this posts again every cycle until a load begins.
                        if (oldy == getScrollY()) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                    oldy = getScrollY();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface OnScrollListener {

        public void onScroll();

        public void onAutoScroll(int x, int y, int oldX, int oldY);

        public void onTop();

        public void onBottom();
    }

    /**
     * The thread exits after its current 200 ms sleep. Nothing here restarts it.
     */
    public void stop() {
        isRun = false;

    }

}
