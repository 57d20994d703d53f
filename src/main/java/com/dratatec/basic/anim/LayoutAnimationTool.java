/*
 * Builds LayoutAnimationControllers that animate a container's children one after another as they
 * are laid out: one fades and slides each child in, the other only fades it.
 */
package com.dratatec.basic.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * 列表动画总动员
 */

public class LayoutAnimationTool {

    /**
     * 简介单独动画
     * 
     * @return 动画控制类
     */
    public static LayoutAnimationController getLayoutAnimationController() {
        AnimationSet set = new AnimationSet(true);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(100);
        set.addAnimation(anim);
        // Starts each child one of its own heights above its place and slides it down; the 100 ms
        // fade finishes before this 150 ms slide does.
        anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(150);
        set.addAnimation(anim);
        // A delay of 0.5 starts each child half an animation length after the one before it.
        return new LayoutAnimationController(set, 0.5f);
    }

    /**
     * 简介单独动画（仅透明度）
     * 
     * @return 动画控制类
     */
    public static LayoutAnimationController getLayoutAnimationController2Alpha() {
        AnimationSet set = new AnimationSet(true);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(200);
        set.addAnimation(anim);
        return new LayoutAnimationController(set, 0.5f);
    }

}
