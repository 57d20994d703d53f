/*
 * A ListView that adds an optional pull-down header for a full refresh and an optional footer that
 * asks for the next page when the list stops at its end. openRefreshAllFn and openLoadPagingFn
 * each inflate their view and turn their feature on, so they must be called before that feature's
 * gesture can fire. Touch events drive the header through four states (DONE, PULL_To_REFRESH,
 * RELEASE_To_REFRESH, REFRESHING), and changeHeaderViewByState redraws the header for the current
 * state. A shared lock, set when either callback fires, blocks both triggers until
 * refreshAllCompleted or loadPagingCompleted clears it.
 */
package com.mellavan.ddaddgas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;

public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {
	// 松开刷新
	private static final int RELEASE_To_REFRESH = 0;
	// 下拉刷新
	private static final int PULL_To_REFRESH = 1;
	// 正在刷新
	private static final int REFRESHING = 2;
	// 完成刷新
	private static final int DONE = 3;
	// 刷新回调
	private RefreshAll lRefreshAll;
	// 加载回调
	private LoadPaging lLoadPaging;

	private LayoutInflater lInflater;
	private LinearLayout lHeadView;
	private View lFooterView;
	private TextView lPullToRefreshText;
	private ImageView lPullToRefreshImage;
	private ProgressBar lPullToRefreshProgress;
	// 不滑动顶部刷新部分的高度
	private int lHeadContentHeight;
	// 滑动距离与头部位移的比例
	private static final int RATIO = 2;
	/**
	 * True once a drag's start Y has been captured while the first row was visible; reset on up
	 * and cancel.
	 */
	private boolean lIsRecored;
	// 记录下拉坐标
	private int lStartY;
	// 状态记录
	private int lState;
	// 返回标识
	private boolean lIsBack;

	// 顶部箭头动画
	private RotateAnimation lAnimation;
	private RotateAnimation lReverseAnimation;
	// 上拉加载是否可用
	private boolean lIsFooterRefreshable;
	// 下拉刷新是否可用
	private boolean lIsHeadRefreshable;
	// 刷新锁
	private boolean lRefreshLock;

	public PullRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * init
	 * 
	 * @param context
	 */
	private void init(Context context) {
		lInflater = LayoutInflater.from(context);
		// The list listens to its own scroll events; replacing this listener elsewhere would stop
		// page loading.
		setOnScrollListener(this);
	}

	/**
	 * 全局刷新处理
	 * 
	 * @param aRfreshAll
	 *            刷新回调
	 */
	public void openRefreshAllFn(RefreshAll aRfreshAll) {
		lRefreshAll = aRfreshAll;
		lHeadView = (LinearLayout) lInflater.inflate(R.layout.pull_to_refresh_header, null);
		lPullToRefreshProgress = (ProgressBar) lHeadView.findViewById(R.id.pull_to_refresh_progress);
		lPullToRefreshImage = (ImageView) lHeadView.findViewById(R.id.pull_to_refresh_image);
		lPullToRefreshText = (TextView) lHeadView.findViewById(R.id.pull_to_refresh_text);
		// Minimum height in pixels, set before measuring so the measured header height includes
		// it.
		lPullToRefreshText.setMinimumHeight(70);
		measureView(lHeadView);
		lHeadContentHeight = lHeadView.getMeasuredHeight();
		// A top padding equal to minus the measured height hides the header fully. With a header
		// of 80 px it sits at -80 until pulled.
		lHeadView.setPadding(0, -1 * lHeadContentHeight, 0, 0);
		lHeadView.invalidate();
		// The header is not selectable, so taps on it do nothing.
		addHeaderView(lHeadView, null, false);
		lAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		lAnimation.setInterpolator(new LinearInterpolator());
		lAnimation.setDuration(250);
		// Fill-after keeps the arrow flipped after the animation ends; the reverse animation below
		// turns it back.
		lAnimation.setFillAfter(true);

		lReverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		lReverseAnimation.setInterpolator(new LinearInterpolator());
		lReverseAnimation.setDuration(200);
		lReverseAnimation.setFillAfter(true);
		// Turning this flag on is what lets onTouchEvent use the header views, which exist only
		// after this method runs.
		lState = DONE;
		lIsHeadRefreshable = true;
	}

	/**
	 * 打开加载处理
	 * 
	 * @param aLoadPaging
	 *            加载回调
	 */
	public void openLoadPagingFn(LoadPaging aLoadPaging) {
		lLoadPaging = aLoadPaging;
		lFooterView = lInflater.inflate(R.layout.lmore_view, null, false);
		addFooterView(lFooterView, null, false);
		lIsFooterRefreshable = true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 加载中锁定
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lIsFooterRefreshable && lRefreshLock == false) 
		{
			// 加载条件
			if (getLastVisiblePosition() == view.getCount() - 1) {
				loadPaging();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (lIsHeadRefreshable) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// A start point is taken only while the top row is visible, so pulls that begin
				// mid-list are ignored.
				if (getFirstVisiblePosition() == 0 && !lIsRecored) {
					lIsRecored = true;
					lStartY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture never starts a refresh; a partly pulled header is hidden
				// again.
				if (lState != REFRESHING && !lRefreshLock && lState != DONE) {
					lState = DONE;
					changeHeaderViewByState();
				}

				lIsRecored = false;
				lIsBack = false;
				break;
			case MotionEvent.ACTION_UP:

				// On release, a short pull hides the header again; a pull past the threshold
				// starts the refresh.
				if (lState != REFRESHING && !lRefreshLock) {
					if (lState == PULL_To_REFRESH) {
						lState = DONE;
						changeHeaderViewByState();
					}

					if (lState == RELEASE_To_REFRESH) {
						lState = REFRESHING;
						changeHeaderViewByState();
						refreshAll();
					}
				}

				lIsRecored = false;
				lIsBack = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// If the drag began lower in the list, the start point is taken the first time the
				// top row comes into view.
				if (!lIsRecored && getFirstVisiblePosition() == 0) {
					lIsRecored = true;
					lStartY = tempY;
				}

				if (lState != REFRESHING && lIsRecored && lRefreshLock == false) {

					// 保证在设置padding的过程中，当前的位置一直是在head，否则如果当列表超出屏幕的话，当在上推的时候，列表会同时进行滚动
					if (lState == RELEASE_To_REFRESH) {

						// Pins the list to the header so changing the padding does not also scroll
						// the rows.
						setSelection(0);

						// 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
						if (((tempY - lStartY) / RATIO < lHeadContentHeight) && ((tempY - lStartY) > 0)) {
							lState = PULL_To_REFRESH;
							changeHeaderViewByState();
						}
						// 一下子推到顶了
						else if (tempY - lStartY <= 0) {
							lState = DONE;
							changeHeaderViewByState();
						}
					}

					// 还没有到达显示松开刷新的时候，DONE或者是PULL_To_REFRESH状态
					if (lState == PULL_To_REFRESH) {

						setSelection(0);

						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if ((tempY - lStartY) / RATIO >= lHeadContentHeight) {
							lState = RELEASE_To_REFRESH;
							lIsBack = true;
							changeHeaderViewByState();
						}
						// 上推到顶了
						else if (tempY - lStartY <= 0) {
							lState = DONE;
							changeHeaderViewByState();
						}
					}

					if (lState == DONE) {
						// Any downward movement from the start point begins a pull.
						if (tempY - lStartY > 0) {
							lState = PULL_To_REFRESH;
							changeHeaderViewByState();
						}
					}

					if (lState == PULL_To_REFRESH) {
						// The header slides in with the finger. With an 80 px header and a 100 px
						// drag, the padding is -80 + 50 = -30.
						lHeadView.setPadding(0, -1 * lHeadContentHeight + (tempY - lStartY) / RATIO, 0, 0);
					}

					if (lState == RELEASE_To_REFRESH) {
						// Past the threshold the padding turns positive, leaving empty space above
						// the fully shown header.
						lHeadView.setPadding(0, (tempY - lStartY) / RATIO - lHeadContentHeight, 0, 0);
					}
				}
				break;
			}
		}

		// Events always go on to the list as well, so normal scrolling keeps working.
		return super.onTouchEvent(event);
	}

	// 当状态改变时候，调用该方法，以更新界面
	private void changeHeaderViewByState() {
		switch (lState) {
		case RELEASE_To_REFRESH:
			lPullToRefreshImage.setVisibility(View.VISIBLE);
			lPullToRefreshProgress.setVisibility(View.GONE);
			lHeadView.setVisibility(View.VISIBLE);
			lPullToRefreshImage.clearAnimation();
			lPullToRefreshImage.startAnimation(lAnimation);
			lPullToRefreshText.setText("松开刷新");
			break;

		case PULL_To_REFRESH:
			lPullToRefreshProgress.setVisibility(View.GONE);
			lHeadView.setVisibility(View.VISIBLE);
			lPullToRefreshImage.clearAnimation();
			lPullToRefreshImage.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (lIsBack) {
				lIsBack = false;
				lPullToRefreshImage.clearAnimation();
				lPullToRefreshImage.startAnimation(lReverseAnimation);

			}
			lPullToRefreshText.setText("下拉刷新");
			break;

		case REFRESHING:

			// Zero padding holds the header fully open while the refresh runs.
			lHeadView.setPadding(0, 0, 0, 0);

			lPullToRefreshProgress.setVisibility(View.VISIBLE);
			lPullToRefreshImage.clearAnimation();
			lPullToRefreshImage.setVisibility(View.GONE);
			lPullToRefreshText.setText("正在刷新...");
			break;
		case DONE:
			lHeadView.setPadding(0, -1 * lHeadContentHeight, 0, 0);

			lPullToRefreshProgress.setVisibility(View.GONE);
			lPullToRefreshImage.clearAnimation();
			// Resets the arrow image so the next pull starts from the plain arrow.
			lPullToRefreshImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			lPullToRefreshText.setText("下拉刷新");
			break;
		}
	}

	/**
	 * 全局刷新
	 */
	private void refreshAll() {
		lRefreshLock = true;
		// The footer is taken off while refreshing, so a page load cannot fire at the same time;
		// refreshAllCompleted puts it back.
		removeFooterView(lFooterView);
		lRefreshAll.refreshAll();
	}

	/**
	 * 加载
	 */
	private void loadPaging() {
		lRefreshLock = true;
		lLoadPaging.loadPaging();
	}

	/**
	 * Measures the header before it is attached. Its height is exact when the layout gives a
	 * positive height; otherwise it is unconstrained, so the result is the content's natural
	 * height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 刷新完成
	 */
	public void refreshAllCompleted() {
		lState = DONE;
		lRefreshLock = false;
		// The footer is added back only while paging is still on, so a list already at its last
		// page gets no footer.
		if (lIsFooterRefreshable) {
			addFooterView(lFooterView, null, false);
		}
		changeHeaderViewByState();
	}

	/**
	 * 加载完成
	 */
	public void loadPagingCompleted() {
		loadPagingCompleted(true);
	}

	/**
	 * 加载完成
	 * 
	 * @param aReflashable
	 *            可刷新标示
	 */
	public void loadPagingCompleted(boolean aReflashable) {
		// Passing false means no more pages: the footer is removed and paging is turned off until
		// a later call passes true.
		if (aReflashable == false && lIsFooterRefreshable == true) {
			lIsFooterRefreshable = false;
			try {
				removeFooterView(lFooterView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (aReflashable == true && lIsFooterRefreshable == false) {
			addFooterView(lFooterView, null, false);
			lIsFooterRefreshable = true;
		}
		lRefreshLock = false;
		lState = DONE;
		// The header views exist only after openRefreshAllFn, so the redraw is skipped without
		// them.
		if (lIsHeadRefreshable) {
			changeHeaderViewByState();
		}

	}

    //上拉接口
	public interface LoadPaging {
		/**
		 * Called when the list stops at its end. The lock stays set until loadPagingCompleted is
		 * called.
		 */
		public void loadPaging();
	}

    //下拉接口
	public interface RefreshAll {
		/**
		 * Called when a pull is released past the threshold. The header stays in its refreshing
		 * state until refreshAllCompleted is called.
		 */
		public void refreshAll();
	}

	/**
	 * Left empty; only scroll state changes matter here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
