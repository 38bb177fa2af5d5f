/*
 * ListView that toggles a row's tv_coating view with a horizontal scale animation when the user
 * swipes that row. Once the coating is hidden, tapping the row's tv_functions view sends its
 * position to the RemoveListener. dispatchTouchEvent picks the target row on touch-down and
 * detects swipes on moves; onTouchEvent then starts at most one animation per gesture. The row and
 * flags live in static and package fields shared with the listener classes.
 */
package com.solvolor.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

import com.solvolor.ui.R;

/**
 * 自定义ListView实现侧滑删除
 * 
 */
public class SlideCutListView extends ListView {
	/**
	 * Horizontal speed in pixels per second above which a move counts as a swipe regardless of
	 * distance.
	 */
	private static final int FLING_VELOCITY = 600;// px/s
	private VelocityTracker velocityTracker;
	/**
	 * Static so the animation listeners can reach the row; it is shared by every instance of this
	 * list.
	 */
	public static View currentItemView;
	public static View lastItemView;

	/** 当前是否正在侧滑 */
	public static boolean isSliding = false;

	private int mTouchSlop;
	private Scroller scroller;

	private int downY;
	private int downX;
	/**
	 * False while a coating animation runs; the listener classes set it.
	 */
	boolean animationIdle = true;

	/**
	 * Adapter position of the row the gesture targets; DeleteClickListener removes this position.
	 */
	int touchedPosition;
	/** 上次侧滑的item位置 */
	private int slidingPosition;

	/**
	 * Cleared when a coating animation starts and set again on touch-up.
	 */
	public static boolean canAnimate = true;

	private static Animation hideAnimation;
	private static Animation showAnimation;

	/**
	 * 自定义接口实现监听删除事件
	 */
	public interface RemoveListener {
		void removeItem(int position);
	}

	RemoveListener removeListener;

	/**
	 * Must be called before a delete tap or computeScroll's finish check.
	 */
	public void setRemoveListener2(RemoveListener listener) {
		this.removeListener = listener;
	}

	public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public SlideCutListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideCutListView(Context context) {
		this(context, null);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			addVelocityTracker(ev);
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			// Touches outside any row give INVALID_POSITION and are passed on without changing the
			// target row.
			touchedPosition = pointToPosition(downX, downY);
			/**
			 * 判断当前点击的位置是否为点击Item，如果点击的是Item就将要移动的Item定义为
			 * 点击Item
			 */
			if (touchedPosition == AdapterView.INVALID_POSITION)
				return super.dispatchTouchEvent(ev);
			// While the last swiped row still has its coating hidden, every touch-down on a row
			// targets that row, so it must be closed before another can open.
			if (lastItemView != null
					&& lastItemView.findViewById(R.id.tv_coating)
							.getVisibility() == View.GONE) {
				currentItemView = lastItemView;
				touchedPosition = slidingPosition;
				break;
			}
			// getChildAt counts only visible children, so the position is offset: position 12 with
			// first visible 10 is child 2.
			currentItemView = getChildAt(touchedPosition
					- getFirstVisiblePosition());
			lastItemView = currentItemView;
			slidingPosition = touchedPosition;
			break;
		case MotionEvent.ACTION_MOVE:
			// A swipe is a fast move or a mostly horizontal one; with a slop of 8 px, moving 20 px
			// right and 3 px down qualifies.
			if (Math.abs(computeXVelocity()) > FLING_VELOCITY
					|| (Math.abs(ev.getX() - downX) > mTouchSlop && Math
							.abs(ev.getY() - downY) < mTouchSlop)) {
				// 当捕捉的速度大于预定的速度或者x轴滑动的距离大于系统滑动的距离而y轴滑动的距离小于系统滑动的距离时
				isSliding = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// The tracker is released here and obtained again on the next touch-down.
			recycleVelocityTracker();
			canAnimate = true;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// When called, this replaces the result set in dispatchTouchEvent: a visible coating
			// clears isSliding, a hidden one sets it.
			if (currentItemView.findViewById(R.id.tv_coating).getVisibility() == View.VISIBLE) {
				isSliding = false;
			} else {
				isSliding = true;
			}
			break;

		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 跟踪ListView的滑动事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 判断触摸的视图是否正在发生滑动一侧
		if (!isSliding || touchedPosition == AdapterView.INVALID_POSITION) {
			// Non-swipe events, or those from a gesture that began outside a row, get normal
			// ListView handling.
			return super.onTouchEvent(ev);
		}
		addVelocityTracker(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			Log.e("SlideCutListView", "onTouchEvent ACTION_MOVE isSlide = " + isSliding);
			// animationIdle keeps a second animation from starting while one is still running.
			if (canAnimate) {
				if (currentItemView.findViewById(R.id.tv_coating).getVisibility() == View.VISIBLE
						&& animationIdle) {
					// Shrinks the coating's width from full to zero over 250 ms, leaving height
					// unchanged; HideCoatingListener sets it GONE at the end.
					hideAnimation = new ScaleAnimation(1f, 0f, 1f, 1f);
					hideAnimation.setDuration(250);
					hideAnimation.setAnimationListener(new HideCoatingListener(
							this));
					currentItemView.findViewById(R.id.tv_coating)
							.startAnimation(hideAnimation);
				} else if (currentItemView.findViewById(R.id.tv_coating)
						.getVisibility() == View.GONE && animationIdle) {
					// The reverse scale, zero to full width; ShowCoatingListener sets the coating
					// VISIBLE only at the end.
					showAnimation = new ScaleAnimation(0f, 1f, 1f, 1f);
					showAnimation.setDuration(250);
					showAnimation.setAnimationListener(new ShowCoatingListener(
							this));
					currentItemView.findViewById(R.id.tv_coating)
							.startAnimation(showAnimation);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			canAnimate = true;
			recycleVelocityTracker();
			// isSliding stays true after lifting; only a later move check, onInterceptTouchEvent
			// or ShowCoatingListener change it.
			isSliding = true;
			break;

		}
		// Consuming every swipe event keeps ListView from scrolling or firing item clicks during
		// it.
		return true;
	}

	/**
	 * 滑动事件
	 */
	@Override
	public void computeScroll() {
		// Acts only while the scroller has an unfinished scroll; on finish it requires a
		// RemoveListener and resets the row's scroll.
		if (scroller.computeScrollOffset()) {
			postInvalidate();
			if (scroller.isFinished()) {
				if (removeListener == null) {
					throw new NullPointerException(
							"RemoveListener is null, we should called setRemoveListener()");
				}
				currentItemView.scrollTo(0, 0);
			}
		}
	}

	private void addVelocityTracker(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * 获取X方向的滑动速度,大于0向右滑动，反之向左
	 */
	private int computeXVelocity() {
		// Units of 1000 give pixels per second, matching FLING_VELOCITY; a positive result means
		// rightward.
		velocityTracker.computeCurrentVelocity(1000);
		int xVelocity = (int) velocityTracker.getXVelocity();
		return xVelocity;
	}
}
