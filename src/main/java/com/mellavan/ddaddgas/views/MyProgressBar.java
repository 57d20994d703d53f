/*
 * Image view that starts its background frame animation half a second after construction, posted
 * through a Handler on the constructing thread's looper; the background must be an
 * AnimationDrawable or the cast fails when the task runs.
 */
package com.mellavan.ddaddgas.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyProgressBar extends ImageView {

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		startAnim();
	}
	
	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		startAnim();
	}
	
	public MyProgressBar(Context context) {
		super(context);
		startAnim();
	}
	
	public void startAnim(){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				((AnimationDrawable) getBackground()).start();	
			}
		}, 500);
	}
	

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

}
