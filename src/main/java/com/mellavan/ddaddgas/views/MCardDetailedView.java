/*
 * Stacks three children vertically, with index 1 at the top, index 0 as a header band and index 2
 * below, and handles vertical dragging itself. Dragging scrolls the content; pulling down at the
 * top instead grows HEAD_VIEWING_OFFSET, which widens the header band on relayout. On release a
 * Scroller springs the scroll back inside its bounds, and computeScroll shrinks the offset by 6 px
 * per frame. A listener hears when the pull reaches HEAD_MAX_PULL_VAL and can keep the pulled
 * state on release.
 */
package com.mellavan.ddaddgas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class MCardDetailedView extends ViewGroup {

	/**
	 * True from ACTION_DOWN until a release the listener does not hold; while true, computeScroll
	 * leaves the header offset alone.
	 */
	private boolean TOUCH_CANCEL=false;
	private final int HEAD_VIEWING_VAL=160;
	private final int HEAD_MAX_PULL_VAL=160;
	private final int HEAD_ANIM_SPEED=6;
	private int HEAD_VIEWING_OFFSET;
	private Scroller scroller;
	private int SCENE_HEIGHT;
	private int MAX_HEIGHT;

	public MCardDetailedView(Context context) {
		super(context);
		init();
	}

	public MCardDetailedView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public MCardDetailedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		scroller=new Scroller(getContext());
	}

	private float dx;
	private float dy;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			TOUCH_CANCEL=true;
			dx=event.getX();
			dy=event.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if(listener!=null && HEAD_VIEWING_OFFSET>=HEAD_MAX_PULL_VAL && listener.headPullMaxUpListener()){
				break;
			}
			TOUCH_CANCEL=false;
			computeScroll();
			// No spring-back at rest, exactly at the end, or inside the content; otherwise aim for
			// the nearest bound. E.g. MAX_HEIGHT 2000, SCENE_HEIGHT 1200, scrollY 900 gives val =
			// 800 - 900 = -100.
			if(getScrollY()==0 || SCENE_HEIGHT+getScrollY()==MAX_HEIGHT || (getScrollY()>0 && SCENE_HEIGHT+Math.abs(getScrollY())<MAX_HEIGHT)){

			}else{
				int val = 0;
				if(getScrollY()>=0){
					if(MAX_HEIGHT>=SCENE_HEIGHT){
						val = MAX_HEIGHT-SCENE_HEIGHT-this.getScrollY();
					}else{
						val = -this.getScrollY();
					}
				}else{
					val = -this.getScrollY();
				}
				scroller.startScroll(0, getScrollY(), 0, val,350);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(getScrollY()-(event.getY()-dy)<0){
				scrollTo(0, 0);
				if(HEAD_VIEWING_OFFSET<HEAD_VIEWING_VAL){
					// Pulling is damped to 0.25 within 45 px of the maximum and 0.65 otherwise,
					// and the offset only grows while below 160.
					float value = (HEAD_MAX_PULL_VAL-HEAD_VIEWING_OFFSET)<45?0.25f:0.65f;
					HEAD_VIEWING_OFFSET +=(event.getY()-dy)*value;
					requestLayout();
					if(listener!=null && HEAD_VIEWING_OFFSET>=HEAD_MAX_PULL_VAL){
						listener.headPullMaxMoveListener();
					}
				}
			}else{
				// Pushing up first shrinks an enlarged header, not below 0, before any content
				// scrolls.
				if(HEAD_VIEWING_OFFSET>0){
					HEAD_VIEWING_OFFSET = Math.max(0, (int)(HEAD_VIEWING_OFFSET+(event.getY()-dy)));
					requestLayout();
				}else{
					float cdx = event.getX()-dx;
					float cdy = event.getY()-dy;

					// Only mostly vertical moves scroll, so horizontal swipes leave the content
					// still.
					if(Math.abs(cdx)<Math.abs(cdy)){
						this.scrollBy(0, -(int)cdy);
					}
				}
			}
			dx=event.getX();
			dy=event.getY();
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		if(!TOUCH_CANCEL && HEAD_VIEWING_OFFSET>0){
			HEAD_VIEWING_OFFSET = HEAD_VIEWING_OFFSET-HEAD_ANIM_SPEED<0?0:HEAD_VIEWING_OFFSET-HEAD_ANIM_SPEED;
			requestLayout();
			postInvalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final View child1=getChildAt(1);
		int top=0;
		child1.layout(0, top, child1.getMeasuredWidth(), top+child1.getMeasuredHeight());
		top+=child1.getMeasuredHeight();

		final View child2=getChildAt(0);
		// offY trims the header equally at top and bottom, leaving HEAD_VIEWING_VAL plus the
		// offset visible: a 400 px header at offset 0 gives offY 120 and a 160 px band.
		int offY=(child2.getMeasuredHeight()-HEAD_VIEWING_VAL-HEAD_VIEWING_OFFSET)/2;
		child2.layout(0, top-offY, child2.getMeasuredWidth(), top+child2.getMeasuredHeight()-offY);
		top+=child2.getMeasuredHeight()-offY*2;

		final View child3=getChildAt(2);
		child3.layout(0, top, child3.getMeasuredWidth(),Math.max(SCENE_HEIGHT, top+child3.getMeasuredHeight()));
		// End of the content, used as the scroll limit on release.
		MAX_HEIGHT = top+child3.getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final View child1=getChildAt(1);
		child1.measure(widthMeasureSpec, child1.getMeasuredHeight());
		
		final View child2=getChildAt(0);
		child2.measure(widthMeasureSpec, child2.getMeasuredHeight());
		
		final View child3=getChildAt(2);
		child3.measure(widthMeasureSpec, child3.getMeasuredHeight());
		
		// Viewport height, compared with MAX_HEIGHT to bound scrolling.
		SCENE_HEIGHT = MeasureSpec.getSize(heightMeasureSpec);
	}

	public interface MyViewListener{
		public boolean headPullMaxUpListener();
		public void headPullMaxMoveListener();
	}

	private MyViewListener listener;

	public void setListener(MyViewListener listener) {
		this.listener = listener;
	}
}
