package com.solvolor.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.solvolor.ui.R;

/**
 * listView 下拉刷新,上拉加载更多
 * 
 */

public class MainListView extends ListView implements OnScrollListener {

	/**
	 * -1 marks no gesture in progress; the first event after a reset seeds it from its raw Y.
	 */
	private float lastY = -1; // save event y
	private Scroller mScroller; // used for scroll back
	/**
	 * Holds the caller's listener, because the list registers itself as the real scroll listener
	 * in init.
	 */
	private OnScrollListener scrollListener; // user's scroll listener

	// the interface to trigger refresh and load more.
	private PullListener pullListener;

	// -- header view
	private MainListViewHeader header;
	// header view content, use it to calculate the Header's height. And hide it
	// when disable pull refresh.
	RelativeLayout headerContent;
	private TextView headerTime;
	/**
	 * Full header content height, set by HeaderLayoutListener after the first layout; while it is
	 * 0, any pulled height counts as past the refresh threshold.
	 */
	int headerHeight;
	private boolean pullDownEnabled = true;
	private boolean refreshing = false;

	// -- footer view
	private MainListViewFooter footer;
	private boolean pullUpEnabled;
	private boolean loadingMore;
	// total list items, used to detect is at the bottom of listview.
	private int totalItemCount;
	private boolean footerAdded = false;

	// for mScroller, scroll back from header or footer.
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	/**
	 * Tells computeScroll what to animate: STATE_NORMAL drives the header height, STATE_READY the
	 * footer margin.
	 */
	private int scrollTarget;
	private static final int SCROLL_DURATION = 400; // scroll back duration
	// at bottom, trigger load more.
	private static final int FOOTER_TRIGGER_MARGIN = 50;
	// the pull distance is divided by this ratio.
	private static final float PULL_RATIO = 1.8f;

	public interface ScrollChangeListener extends OnScrollListener{
		void onScrollChanged(View view);
	}

	public interface PullListener {
		void onRefresh();

		void onLoadMore();
	}

	public MainListView(Context context) {
		super(context);
		init(context);
	}

	public MainListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MainListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Registered on super so the overridden setOnScrollListener cannot replace it; this keeps
		// totalItemCount current.
		super.setOnScrollListener(this);

		// init header view
		header = new MainListViewHeader(context);
		headerContent = (RelativeLayout) header
				.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);

		// init footer view
		footer = new MainListViewFooter(context);

		// init header height
		header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// add the footer view only once, before the adapter is set.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull down refresh feature.
	 */
	public void setPullDownEnabled(boolean enable) {
		pullDownEnabled = enable;
		// INVISIBLE keeps the content's space, so the header can still open when pulled but shows
		// nothing and never refreshes.
		if (!pullDownEnabled) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * enable or disable pull up load more feature.
	 */
	public void setPullUpEnabled(boolean enable) {
		pullUpEnabled = enable;
		if (!pullUpEnabled) {
			footer.hide();
			footer.setOnClickListener(null);
		} else {
			// Re-enabling clears any pending load-more flag.
			loadingMore = false;
			footer.show();
			footer.setState(MainListViewFooter.STATE_NORMAL);
			// both "pull up" and "click" will invoke load more.
			footer.setOnClickListener(new FooterClickListener(this));
		}
	}

	/**
	 * stop refresh, reset status
	 */
	public void onRefreshComplete() {
		// Does nothing when no refresh is running.
		if (refreshing) {
			refreshing = false;
			resetHeader();
		}
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void onLoadMoreComplete() {
		if (loadingMore) {
			loadingMore = false;
			footer.setState(MainListViewFooter.STATE_NORMAL);
		}
	}

	/**
	 * set last refresh time
	 */
	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}
	
	private void notifyScrollChanged() {
		if (scrollListener instanceof ScrollChangeListener) {
			((ScrollChangeListener) scrollListener).onScrollChanged(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		// delta may be negative; setVisibleHeight clamps the total at 0.
		header.setVisibleHeight((int) delta + header.getVisibleHeight());

		// The arrow only changes while idle; during a refresh the header keeps its loading look.
		if (pullDownEnabled && !refreshing) {
			// update the arrow
			if (header.getVisibleHeight() > headerHeight) {
				header.setState(MainListViewHeader.STATE_READY);
			} else {
				header.setState(MainListViewHeader.STATE_NORMAL);
			}
		}
		// scroll to top each time
		setSelection(0);
	}

	/**
	 * reset header view's height.
	 */
	private void resetHeader() {
		int height = header.getVisibleHeight();
		if (height == 0) { // not visible.
			return;
		}

		// refreshing and header isn't shown fully. do nothing.
		if (refreshing && height <= headerHeight) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		if (refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}
		scrollTarget = STATE_NORMAL;
		// Animates from the current height to the target, e.g. height 150 with headerHeight 100
		// while refreshing scrolls by -50 over 400 ms.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// trigger computeScroll  
		invalidate();
	}

	private void updateFooterMargin(float delta) {
		// delta is positive when pulling up; setBottomMargin ignores negative totals, so the
		// margin never goes below 0.
		int bottomMargin = footer.getBottomMargin() + (int) delta;
		if (pullUpEnabled && !loadingMore) {
			if (bottomMargin > FOOTER_TRIGGER_MARGIN) {
				footer.setState(MainListViewFooter.STATE_READY);
			} else {
				footer.setState(MainListViewFooter.STATE_NORMAL);
			}
		}
		footer.setBottomMargin(bottomMargin);
	}

	/**
	 * scroll the footer's bottom margin back to zero.
	 */
	private void resetFooter() {
		int bottomMargin = footer.getBottomMargin();
		if (bottomMargin > 0) {
			// STATE_READY here only routes computeScroll to the footer.
			scrollTarget = STATE_READY;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);// slide up
			invalidate();
		}
	}

	/**
	 * The loading flag is set before the listener runs, so a listener that calls
	 * onLoadMoreComplete synchronously still resets it.
	 */
	final void startLoadMore() {
		loadingMore = true;
		footer.setState(MainListViewFooter.STATE_LOADING);
		if (pullListener != null) {
			pullListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds lastY for gestures whose ACTION_DOWN never reached this view.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive deltaY means the finger moved down.
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header wins when both branches could apply, e.g. a list short enough to show its
			// first and last rows together.
			if (getFirstVisiblePosition() == 0
					&& (header.getVisibleHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / PULL_RATIO);
				notifyScrollChanged();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				updateFooterMargin(-deltaY / PULL_RATIO);
			}
			break;
		default:
			// UP, CANCEL and any other action end the gesture.
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (pullDownEnabled && !refreshing && header.getVisibleHeight() > headerHeight) {
					refreshing = true;
					header.setState(MainListViewHeader.STATE_LOADING);
					if (pullListener != null) {
						pullListener.onRefresh();
					}
				}
				resetHeader();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// invoke load more.
				if (pullUpEnabled
						&& footer.getBottomMargin() > FOOTER_TRIGGER_MARGIN
						&& !loadingMore) {
					startLoadMore();
				}
				resetFooter();
			}
			break;
		}
		// The event is always passed on, so normal list scrolling continues alongside the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller position and schedules another until the scroll ends.
		if (mScroller.computeScrollOffset()) {
			if (scrollTarget == STATE_NORMAL) {
				header.setVisibleHeight(mScroller.getCurrY());
			} else {
				footer.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
			notifyScrollChanged();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the caller's listener instead of registering it, so this list keeps receiving
		// scroll callbacks and forwards them.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {  
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// send to user's listener
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setPullListener(PullListener pullListener) {
		this.pullListener = pullListener;
	}
}
