/*
 * Builds LayoutAnimationController objects that animate a ViewGroup's children as they are laid
 * out. Each controller runs one AnimationSet on every child, and each child starts half an
 * animation duration after the one before it.
 */
package com.mellavan.ddaddgas.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具
 * 
 */
public class AnimationTool
{

	public static LayoutAnimationController getLayoutAnimationController()
	{
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		// Moves each child from one full height of itself above its final spot down to it, while x
		// stays fixed.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(150);
		set.addAnimation(animation);

		// The 0.5f delay is a fraction of the animation's duration, so children start staggered
		// rather than all at once.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		return controller;
	}

	/**
	 * Fade-in only variant lasting 200 ms, staggered the same way.
	 */
	public static LayoutAnimationController getLayoutAnimationController2Alpha()
	{
		AnimationSet animationSet = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(200);
		animationSet.addAnimation(animation);
		animationSet.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(animationSet, 0.5f);
		return controller;
	}
}
