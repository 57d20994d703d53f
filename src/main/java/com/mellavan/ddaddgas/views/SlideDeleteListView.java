/*
 * Turns a ListView into a list whose rows can be dragged sideways and, past a threshold, animated
 * away and removed from the adapter. onTouchEvent follows each gesture. On down it picks the row
 * under the finger. On move it chooses between a horizontal drag and a vertical scroll, and shifts
 * the row with layout(). On up it reports a click or hands off to deleteDetect, which either
 * removes the item or snaps the row back. The adapter must extend the nested
 * SlideDeleteListAdapter, which supplies removeItem and a slide-up animation for rows at or after
 * the removed position; progress is reported through SlideDeleteListener.
 */
package com.mellavan.ddaddgas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SlideDeleteListView extends ListView {

	public static final int SLIDE_TO_LEFT = 0;
	public static final int SLIDE_TO_RIGHT = 1;
	public static final int SLIDE_TO_BILATERAL = 2;
	/**
	 * Distance in pixels, compared with the row's left edge, at which a released row is removed
	 * and OnMovingListener reports true.
	 */
	private static final float DELETE_DISTANCE = 120f;
	/**
	 * Scales the finger delta applied to the row; 1.0 makes the row follow the finger exactly.
	 */
	private static final double PULL_RATIO = 1.0;

	/**
	 * ox is the x of the previous event and moves on every ACTION_MOVE, so row shifts are
	 * incremental; downX keeps the down x for judging the final direction.
	 */
	private float ox, oy, downX;
	/**
	 * scrollState is 0 before a direction is chosen, 1 for a horizontal drag and 2 for a vertical
	 * scroll; leftBorder is the row's left edge at touch down, restored on snap-back;
	 * bothDirections starts at 0, which is SLIDE_TO_LEFT.
	 */
	private int scrollState, leftBorder, adapterPosition, bothDirections;
	/**
	 * isRight says whether this view consumes the event instead of letting ListView scroll;
	 * slideDirection is true when the finger ended left of where it went down.
	 */
	private boolean isRight, slideDirection;
	public boolean isClick;
	private View selView;

	private SlideDeleteListener myListener;
	private SlideDeleteListAdapter lAdapter;

	public SlideDeleteListView(Context context) {
		super(context);
	}

	public SlideDeleteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float mx, my;
		int position = 0;
		switch (e.getAction()) {

		case MotionEvent.ACTION_DOWN:
			oy = e.getY();
			downX = e.getX();
			ox = e.getX();
			isRight = true;
			isClick = false;
			scrollState = 0;
			// Touches on no row, or past the adapter's count, leave selView unset, so no row is
			// dragged.
			position = pointToPosition((int) ox, (int) oy);
			if (position < 0) {
				isRight = true;
				break;
			}
			if (position >= lAdapter.getCount()) {
				isRight = true;
				break;
			}
			adapterPosition = position;
			int childCount = getChildCount();
			for (int i = 0; i < childCount; ++i) {
				View mView = getChildAt(i);
				if (mView == null) {
					continue;
				}
				int top = mView.getTop(), bottom = top + mView.getHeight();
				// The visible child whose vertical span holds the touch becomes the dragged row
				// and its left edge is saved for snap-back.
				if (oy >= top && oy <= bottom) {
					leftBorder = mView.getLeft();
					selView = mView;
					isClick = true;
					if (myListener != null) {
						myListener.OnKeyDown(adapterPosition);
					}
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			mx = e.getX();
			my = e.getY();
			// Moving more than 5 px on either axis turns the gesture from a click into a drag.
			if (Math.abs(ox - mx) > 5 || Math.abs(oy - my) > 5) {
				isClick = false;
			}
			// Direction is decided again only while undecided or vertical, so once a horizontal
			// drag starts it stays horizontal for the rest of the gesture.
			if (scrollState == 0 || scrollState == 2) {
				if (Math.abs(ox - mx) > Math.abs(oy - my)) {
					// A horizontal move counts only in an allowed direction; with SLIDE_TO_LEFT a
					// rightward move leaves scrollState as it was.
					if (bothDirections == SLIDE_TO_LEFT && mx - ox < 0) {
						scrollState = 1;
						isRight = true;
					} else if (bothDirections == SLIDE_TO_RIGHT && mx - ox > 0) {
						scrollState = 1;
						isRight = true;
					} else if (bothDirections == SLIDE_TO_BILATERAL) {
						scrollState = 1;
						isRight = true;
					}
				} else {
					// A vertical move clears isRight so ListView gets the events and scrolls, and
					// resets the adapter's animation threshold to 0.
					scrollState = 2;
					isRight = false;
					if (lAdapter != null && lAdapter.getAnimPosition() != 0) {
						lAdapter.setAnimPosition(0);
					}
				}
			}

			if (isRight && selView != null) {
				// The row moves only while its new left edge stays on the allowed side: with
				// SLIDE_TO_LEFT, a row at -10 moved 20 px right would land at 10, so it is not
				// moved.
				if (bothDirections == SLIDE_TO_LEFT
						&& selView.getLeft() + (int) (mx - ox) <= 0) {
					setFilling(mx);
				} else if (bothDirections == SLIDE_TO_RIGHT
						&& selView.getLeft() + (int) (mx - ox) >= 0) {
					setFilling(mx);
				} else if (bothDirections == SLIDE_TO_BILATERAL) {
					setFilling(mx);
				}
				if (myListener != null) {
					// On each move the listener learns whether a release now would delete the row,
					// for example true at left -130, false at -90.
					if (Math.abs(selView.getLeft()) >= DELETE_DISTANCE) {
						myListener.OnMovingListener(adapterPosition, true);
					} else {
						myListener.OnMovingListener(adapterPosition, false);
					}
				}
			}

			// Stored so the next move's delta is measured from this point.
			ox = mx;
			return isRight ? isRight : super.onTouchEvent(e);

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isClick) {
				if (myListener != null) {
					myListener.OnClickListener(adapterPosition);
					myListener.OnFinishListener(adapterPosition);
				}
				selView = null;
			} else if (selView != null) {
				slideDirection = downX > e.getX();
				deleteDetect();
			}
			// After clearing isRight the code falls through to default, so the ending event also
			// reaches ListView.
			isRight = false;

		default:
			break;
		}
		return isRight ? isRight : super.onTouchEvent(e);
	}

	private void setFilling(float mx) {
		// With left -40 and a finger step of -15, the row is laid out at -55 with its width and
		// vertical bounds kept.
		int newLeft = selView.getLeft() + (int) ((mx - ox) * PULL_RATIO);
		selView.layout(newLeft,
				selView.getTop(), newLeft + selView.getWidth(),
				selView.getBottom());
	}

	private void recoveryFill() {
		selView.layout(leftBorder, selView.getTop(), leftBorder + selView.getWidth(),
				selView.getBottom());
	}

	private void deleteDetect() {
		if (Math.abs(selView.getLeft()) >= DELETE_DISTANCE) {
			int startLeft, endLeft;
			startLeft = selView.getLeft();
			// For a row 1080 px wide released at -150 after a leftward swipe, the x deltas go from
			// -150 to -1080; a rightward swipe ends at 2160.
			endLeft = slideDirection ? -selView.getWidth() : selView.getWidth() * 2;
			// Copied into a final local because adapterPosition is overwritten on the next touch
			// down, which can come during the 300 ms animation.
			final int removePosition = adapterPosition;

			TranslateAnimation tran = new TranslateAnimation(startLeft,
					endLeft, 0, 0);
			tran.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					selView = null;
					Object tag = lAdapter.removeItem(removePosition);
					// Setting the threshold to the removed position makes startAnim slide up every
					// row at or after it when notifyDataSetChanged rebuilds the list.
					lAdapter.setAnimPosition(removePosition);
					lAdapter.notifyDataSetChanged();
					if (myListener != null) {
						// Direction is reported as SLIDE_TO_LEFT or SLIDE_TO_RIGHT, with the
						// object removeItem returned.
						myListener.OnRemoveListener(removePosition,
								slideDirection ? SLIDE_TO_LEFT : SLIDE_TO_RIGHT,
								tag);
						myListener.OnFinishListener(removePosition);
					}
				}
			});
			tran.setDuration(300);
			selView.startAnimation(tran);
		} else {
			// Below the threshold the row returns to where it was at touch down.
			recoveryFill();
			selView = null;
			if (myListener != null) {
				myListener.OnFinishListener(adapterPosition);
			}
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Only a SlideDeleteListAdapter is accepted; the cast throws ClassCastException for any
		// other non-null adapter.
		lAdapter = (SlideDeleteListAdapter) adapter;
		super.setAdapter(adapter);
	}

	/**
	 * isAnimPosition is the first adapter position whose row animates in startAnim.
	 */
	public static abstract class SlideDeleteListAdapter extends BaseAdapter {
		protected int isAnimPosition;

		protected SlideDeleteListAdapter(int initAnimPostion) {
			isAnimPosition = initAnimPostion;
		}

		/**
		 * Rows at positions >= isAnimPosition start a 300 ms slide up from one view height below;
		 * other rows are returned untouched.
		 */
		protected View startAnim(View gView, int position) {
			if (position >= isAnimPosition) {
				TranslateAnimation tran = new TranslateAnimation(0, 0,
						gView.getHeight(), 0);
				tran.setDuration(300);
				gView.startAnimation(tran);
			}
			return gView;
		}

		public abstract Object getItem(int position);

		public abstract long getItemId(int position);

		public abstract View getView(int position, View convertView,
				ViewGroup parent);

		/**
		 * Must drop the item at position and return it; the returned object is passed to
		 * OnRemoveListener.
		 */
		public abstract Object removeItem(int position);

		public abstract int getCount();

		/**
		 * A threshold equal to the count means no current row qualifies, so no animation plays.
		 */
		public void notPlayAnimation() {
			setAnimPosition(getCount());
		}

		public void setAnimPosition(int position) {
			isAnimPosition = position;
		}

		public int getAnimPosition() {
			return isAnimPosition;
		}

	}

	public interface SlideDeleteListener {

		/**
		 * Called at the end of each gesture that selected a row: after a click, a snap-back or a
		 * removal.
		 */
		void OnFinishListener(int position);

		/**
		 * bool is true while the row's left edge is at least DELETE_DISTANCE from zero.
		 */
		void OnMovingListener(int position, boolean bool);

		void OnRemoveListener(int position, int slideDirection, Object rObject);

		/**
		 * Called on release when the gesture stayed a click, just before OnFinishListener.
		 */
		void OnClickListener(int position);

		/**
		 * Called on touch down over a visible row.
		 */
		void OnKeyDown(int position);
	}

	/**
	 * Takes SLIDE_TO_LEFT, SLIDE_TO_RIGHT or SLIDE_TO_BILATERAL; any other value lets no row move.
	 */
	public void setBothDirections(int bothDirections) {
		this.bothDirections = bothDirections;
	}

	public void setSlideDeleteListener(SlideDeleteListener listener) {
		this.myListener = listener;
	}
}
