/*
 * Attaches a shrink-to-90% scale animation to a view's clicks and can open another activity once
 * it ends, handing the animation to BasicAnimUtil and the navigation to IntentUtil. intentClick
 * and click install a listener that replays it on every later click, while click2 plays it once,
 * at call time.
 */
package com.dratatec.basic.anim;

import android.app.Activity;
import android.view.View;

import com.dratatec.basic.intent.IntentUtil;

import java.util.Map;

/**
 * 动画工具封装集合
 */

public class AnimUtil {

    /**
     * Public and non-final, and read inside each onClick, so changing it alters the timing used by
     * later clicks, including clicks on listeners already attached.
     */
    public static long CLICK_ANIM_TIME = 80;

    /**
     * 通用点击放大缩小动画，可以实现跳转功能（不携带参数）
     * 
     * @param activity
     *            当前页面
     * @param clazz
     *            要跳转的页面
     * @param view
     *            动画载体
     */
    public static void intentClick(final Activity activity, final Class<?> clazz, final View view) {
        intentClick(activity, clazz, view, null);
    }

    /**
     * 通用点击放大缩小动画，可以实现跳转功能
     * 
     * @param activity
     *            当前页面
     * @param clazz
     *            要跳转的页面
     * @param view
     *            动画载体
     * @param params
     *            跳转携带参数
     */
    public static void intentClick(final Activity activity, final Class<?> clazz, final View view,
            final Map<String, Object> params) {

        // setOnClickListener replaces any listener already set on the view, so only the last call
        // of intentClick or click on a view takes effect.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View vv) {
                // The pivot is the view's centre by integer division, e.g. a 201x100 view pivots
                // at (100, 50); the jump is placed in onAnimationEnd rather than run here, so it
                // waits for the scale.
                BasicAnimUtil.animScale(vv, 1, .9f, 1, .9f, vv.getWidth() / 2, vv.getHeight() / 2,
                        new BasicAnimUtil.AnimParams(false, 0, CLICK_ANIM_TIME, 0) {
                            @Override
                            public void onAnimationEnd() {
                                IntentUtil.intentDIY(activity, clazz, params);
                            }
                        });
            }
        });
    }

    /**
     * 设置点击动画
     * 
     * @param view
     *            动画载体
     * @param ap
     *            动画参数
     */
    public static void click(final View view, final BasicAnimUtil.AnimParams ap) {

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View vv) {
                BasicAnimUtil.animScale(vv, 1, .9f, 1, .9f, vv.getWidth() / 2, vv.getHeight() / 2, ap);
            }
        });
    }

    /**
     * 设置点击动画2
     * 
     * @param view
     *            动画载体
     * @param ap
     *            动画参数
     */
    public static void click2(final View view, final BasicAnimUtil.AnimParams ap) {

        // Uses the size at call time; before layout getWidth and getHeight return 0, which puts
        // the pivot at the top-left corner.
        BasicAnimUtil.animScale(view, 1, .9f, 1, .9f, view.getWidth() / 2, view.getHeight() / 2, ap);
    }
}
