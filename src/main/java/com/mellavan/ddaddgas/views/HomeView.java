/*
 * Lets the user drag the second child, an overlay stacked on the first, upward, then either
 * springs it back or slides it off the top. While the static isScroll flag is true, every touch is
 * intercepted and onTouchEvent moves the overlay by relaying it out, tracking velocity as it goes.
 * On release, calculate picks restore or vertex from direction, speed and distance. vertex removes
 * the overlay, clears isScroll and notifies the Callback; because the flag is static, this stops
 * dragging in every HomeView until a new one is constructed.
 */
package com.mellavan.ddaddgas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class HomeView extends ViewGroup {

	public static boolean isScroll;

	public HomeView(Context context) {
		super(context);
		init(context);
	}
	public HomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context){
		isScroll=true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isScroll) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private float moveY;
	private float oldY;
	private float velocity;
	private VelocityTracker vTracker;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isScroll) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				moveY=event.getY();
				oldY=event.getY();
				// A tracker kept from an earlier gesture is only cleared, so the down event itself
				// is recorded only on the first gesture.
				if (vTracker==null) {
					vTracker = VelocityTracker.obtain();
					if (vTracker!=null) {
						vTracker.addMovement(event);
					}
				}else {
					vTracker.clear();	
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Downward steps apply only while the overlay's top stays at or above 0; a step
				// that would pass 0 snaps it to exactly 0. Upward steps always apply.
				if (event.getY() - moveY>0) {
					if (isMoveDown(event.getY() - moveY)) {
						move(event.getY() - moveY);
					}else {
						move(-getNowY());
					}
				}else {
					if (isMoveUp()) {
						move(event.getY() - moveY);
					}
				}
				vTracker.addMovement(event);
				moveY=event.getY();
				// Velocity is in pixels per second; between -30 and 30 the finger counts as
				// paused, so oldY moves up to it and calculate judges direction from the last
				// pause.
				vTracker.computeCurrentVelocity(1000);
				velocity=vTracker.getYVelocity();
				if (velocity>-30 && velocity<30) {
					oldY=moveY;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (vTracker!=null) {
					vTracker.computeCurrentVelocity(1000);
					velocity=vTracker.getYVelocity();
					calculate(event.getY());
					try {
						vTracker.recycle();
						vTracker=null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					calculate(event.getY());	
				}
				break;
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Upward finish: a fling over 1800 px/s or an overlay risen more than bottom/3.5 (400 px when
	 * getBottom() is 1400) dismisses, else it springs back. Downward finish: nothing at rest,
	 * spring back on a fast fling or when risen less than bottom/2.5 (560 px for 1400), dismiss
	 * otherwise.
	 */
	private void calculate(float y){
		if (oldY>y) {//向上移动
			if (Math.abs(velocity)>1800 || Math.abs(getNowY())>getBottom()/3.5) {
				vertex();
			}else {
				restore();
			}
		}else {
			if (getNowY()==0) {
				return;
			}
			if (Math.abs(velocity)>1800 || Math.abs(getNowY())<getBottom()/2.5) {
				restore();
			}else {
				vertex();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View home=getChildAt(0);
		if (home!=null) {
			home.layout(0, 0, home.getMeasuredWidth(), home.getMeasuredHeight());
		}
		View child=getChildAt(1);
		if (child!=null) {
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			if (!isScroll) {
				child.setVisibility(View.GONE);	
			}	
		}
	}

	private boolean isMoveUp(){
		return true;
	}
	
	private boolean isMoveDown(float offY){
		return getNowY() + offY<=0;
	}

	/**
	 * The overlay's position lives in its layout bounds, not a scroll offset, so each step relays
	 * it out offY pixels from its current top.
	 */
	private void move(float offY){
		View child=getChildAt(1);
		if (child!=null) {
			child.layout(0, (int)(child.getTop() + offY), child.getMeasuredWidth(), (int)(child.getTop() + offY + child.getMeasuredHeight()));
		}
	}

	private float getNowY(){
		View child=getChildAt(1);
		if (child!=null) {
			return child.getTop();
		}else {
			return 0;	
		}
	}

	private TranslateAnimation getTranslateAnimation(float fromYDelta, float toYDelta){
		return new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, fromYDelta, Animation.ABSOLUTE, toYDelta);	
	}

	private void restore(){
		final View child=getChildAt(1);
		if (child!=null) {
			// The top is negative, so translating by its absolute value animates the overlay down
			// to 0; since fillAfter is off, the end callback lays it out at 0.
			TranslateAnimation animation=getTranslateAnimation(0, Math.abs(child.getTop()));
			animation.setDuration(260);
			animation.setFillAfter(false);
			animation.setFillEnabled(true);
			animation.setAnimationListener(new MyAnimationListener(1, child){@Override
			public void onAnimationEnd(Animation animation) {
				child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			}});
			child.startAnimation(animation);
		}
	}

	private void vertex(){
		View child=this.getChildAt(1);
		if (child!=null) {
			// With getBottom() 1400 and top -300, this translates by -1100 so the overlay's top
			// reaches -1400, fully above the view.
			TranslateAnimation animation=getTranslateAnimation(0, -(getBottom() + child.getTop()));
			animation.setDuration(260);
			animation.setFillAfter(false);
			animation.setFillEnabled(true);
			animation.setAnimationListener(new MyAnimationListener(1, child){
				@Override
				public void onAnimationEnd(Animation animation) {
					child.layout(0, getBottom(), child.getMeasuredWidth(), getBottom() + child.getMeasuredHeight());
					removeView(child);
					if (callback!=null) {
						callback.vertex();
					}
				}});
			child.startAnimation(animation);	
			isScroll=false;
		}
	}

	/**
	 * Empty start and repeat hooks, so each use supplies only onAnimationEnd.
	 */
	private abstract class MyAnimationListener implements Animation.AnimationListener{
		public int index;
		public View child;

		private MyAnimationListener(int index, View child){
			this.index=index;
			this.child=child;
		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		} 	
	}

	public interface Callback{
		public void vertex();
	}

	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}


}
