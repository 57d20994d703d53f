/*
 * Shows added item views in three equal-width vertical columns side by side, with an animated
 * progress image below them. init builds the column row as child 0 and the progress image as child
 * 1, then starts its animation. The progress methods all find that image by index 1, so the order
 * of those two addView calls matters. addItem sends each view to the column with the fewest
 * children. The middle column always starts with a shared placeholder view, and the column count
 * skips it; removeAll puts it back.
 */
package com.mellavan.ddaddgas.mall.waterfall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;

public class MyWaterfallView extends LinearLayout {

	private LinearLayout group1;

	private LinearLayout group2;

	private LinearLayout group3;

	public MyWaterfallView(Context context) {
		super(context);
		init();
	}

	public MyWaterfallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.setOrientation(LinearLayout.VERTICAL);// 垂直
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		group1 = new LinearLayout(getContext());
		// Each column is one third of SystemTool.SYS_SCREEN_WIDTH, with a 4-pixel left padding;
		// the third column also gets a right padding.
		group1.setLayoutParams(new LayoutParams(SystemTool.SYS_SCREEN_WIDTH / 3,LayoutParams.WRAP_CONTENT));
		group1.setOrientation(LinearLayout.VERTICAL);
		group1.setPadding(4, 0, 0, 0);
		
		group2 = new LinearLayout(getContext());
		group2.setLayoutParams(new LayoutParams(SystemTool.SYS_SCREEN_WIDTH / 3,LayoutParams.WRAP_CONTENT));
		group2.setOrientation(LinearLayout.VERTICAL);
		group2.setPadding(4, 0, 0, 0);
		
		group3 = new LinearLayout(getContext());
		group3.setLayoutParams(new LayoutParams(SystemTool.SYS_SCREEN_WIDTH / 3,LayoutParams.WRAP_CONTENT));
		group3.setOrientation(LinearLayout.VERTICAL);
		group3.setPadding(4, 0, 4, 0);
		// The placeholder is added before any item, so it is always the first child of group2.
		View placeholderView = getPlaceholderView();
		if(placeholderView != null){//占位view
			group2.addView(placeholderView);
		}
		
		layout.addView(group1);
		layout.addView(group2);
		layout.addView(group3);
		
		// The row becomes child 0, so the progress image added next is child 1, which
		// getChildAt(1) relies on elsewhere.
		this.addView(layout);
		
		//进度条
		ImageView progressView = new ImageView(getContext());
		progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		progressView.setBackgroundResource(R.drawable.my_progress_anim_y);
		this.addView(progressView);
		
		startProgressAnim();
	}

	public void addItem(View view) {
		try {
			// Any exception from choosing a column or adding the view is printed and swallowed, so
			// that item is simply not shown.
			LinearLayout group = this.getFairishGroupChild();
			group.addView(view);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Balances by child count, not pixel height, and ties go to group1 and then group2. Example:
	 * counts 2, 3 (placeholder excluded) and 2 send the item to group1; counts 3, 3 and 2 send it
	 * to group3.
	 */
	private LinearLayout getFairishGroupChild() {
		int height1 = group1.getChildCount();
		// group2 always holds the placeholder view
		int height2 = group2.getChildCount() - 1;
		int height3 = group3.getChildCount();
		
		if (height1 <= height2 && height1 <= height3) {
			return group1;
		} else if (height2 <= height3) {
			return group2;
		} else {
			return group3;
		}
	}
	
	/**
	 * 延迟200ms再开启动画
	 */
	public void startProgressAnim(){
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one. The background must be an AnimationDrawable for the cast to succeed.
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	View progressImageView = MyWaterfallView.this.getChildAt(1);
        		if(progressImageView != null){
        			AnimationDrawable localAnimationDrawable = (AnimationDrawable) progressImageView.getBackground();
        			if (localAnimationDrawable != null) {  
        	               localAnimationDrawable.start();  
        	        }
        		}
            }
        }, 200);
	}
	
	public void hideProgress(){
		View progressImageView = this.getChildAt(1);
		if(progressImageView != null){
			// GONE also frees the image's space in the layout, not just its pixels.
			progressImageView.setVisibility(GONE);
		}
	}
	
	public void showProgress(){
		View progressImageView = this.getChildAt(1);
		if(progressImageView != null){
			progressImageView.setVisibility(VISIBLE);
			// The animation is restarted after the same 200 ms delay every time the image is
			// shown.
			this.startProgressAnim();
		}
	}

	/**
	 * 用于占用位置的view
	 */
	private LinearLayout placeholderView;
	/**
	 * Created once and reused, so removeAll re-adds the same instance; if the context is null, it
	 * stays an empty LinearLayout.
	 */
	private View getPlaceholderView(){
		if(placeholderView == null){
			Context context = getContext();
			placeholderView = new LinearLayout(context);
			if (context != null) {
				placeholderView.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.mall_item_padding), 0, 0);
				TextView textView = new TextView(context);
				textView.setGravity(Gravity.CENTER);
				textView.setText("礼品商城");
				textView.setTextColor(Color.rgb(220, 220, 220));
				textView.setBackgroundResource(R.drawable.mall_item_bg);
				textView.setPadding(2, 2, 2, 2);
				// setHeight and the layout params use 35 raw pixels, while setTextSize(10) is in
				// sp.
				textView.setHeight(35);
				textView.setTextSize(10);
				textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 35));
				placeholderView.addView(textView);
			}
		}
		return placeholderView;
	}

	public void removeAll() {
		group1.removeAllViews();
		group2.removeAllViews();
		// removeAllViews has already detached the placeholder from group2, so re-adding the same
		// instance is allowed and keeps the "minus one" count in getFairishGroupChild correct.
		group2.addView(getPlaceholderView());
		group3.removeAllViews();
	}
	
}
