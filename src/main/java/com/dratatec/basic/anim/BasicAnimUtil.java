/*
 * Runs scale or alpha ObjectAnimators on a View, with the timing taken from AnimParams. Both
 * public methods go through start, which records each property's value before the run. At the end
 * it restores those values unless fillAfter is set, then calls AnimParams.onAnimationEnd.
 */
package com.dratatec.basic.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

/**
 * 基础动画：缩放与透明度；动画结束时回调 AnimParams.onAnimationEnd()
 */
public class BasicAnimUtil {

	/**
	 * 动画参数；fillAfter 为 false 时动画结束后恢复原值
	 */
	public static class AnimParams {
		public boolean fillAfter;
		public long startOffset;
		public long duration;
		/**
		 * Passed to setRepeatCount: 0 plays once, 2 plays three times.
		 */
		public int repeatCount;

		public AnimParams(long duration) {
			this(false, 0, duration, 0);
		}

		public AnimParams(boolean fillAfter, long startOffset, long duration, int repeatCount) {
			this.fillAfter = fillAfter;
			this.startOffset = startOffset;
			this.duration = duration;
			this.repeatCount = repeatCount;
		}

		public void onAnimationEnd() {
		}
	}

	/**
	 * The pivot is set in pixels before the animation and is left in place afterwards. The from
	 * and to arrays pair with the properties by index: {fromX, fromY} with SCALE_X and SCALE_Y.
	 */
	public static void animScale(View view, float fromX, float toX, float fromY, float toY,
			float pivotX, float pivotY, AnimParams params) {
		view.setPivotX(pivotX);
		view.setPivotY(pivotY);
		start(view, params, new float[] { fromX, fromY }, new float[] { toX, toY }, View.SCALE_X, View.SCALE_Y);
	}

	public static void animAlpha(View view, float fromAlpha, float toAlpha, AnimParams params) {
		start(view, params, new float[] { fromAlpha }, new float[] { toAlpha }, View.ALPHA);
	}

	@SafeVarargs
	private static void start(final View view, final AnimParams params, float[] from, float[] to,
			final Property<View, Float>... props) {
		// The values are read when start is called, not after startOffset. Restoring therefore
		// goes back to the state before the call, not to the from values.
		final float[] old = new float[props.length];
		PropertyValuesHolder[] values = new PropertyValuesHolder[props.length];
		for (int i = 0; i < props.length; i++) {
			old[i] = props[i].get(view);
			values[i] = PropertyValuesHolder.ofFloat(props[i], from[i], to[i]);
		}
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, values);
		animator.setDuration(params.duration);
		animator.setStartDelay(params.startOffset);
		animator.setRepeatCount(params.repeatCount);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// For example, a view at alpha 1 animated from 1 to 0 without fillAfter ends back
				// at 1. An animator that is cancelled also reaches onAnimationEnd, so the restore
				// and the callback run then too.
				if (!params.fillAfter)
					for (int i = 0; i < props.length; i++)
						props[i].set(view, old[i]);
				params.onAnimationEnd();
			}
		});
		animator.start();
	}
}
