/*
 * Lays out an optional header, the subclass's refreshable view and an optional footer in one
 * vertical column, with negative padding hiding the header and footer until this layout scrolls.
 * Touches flow from onInterceptTouchEvent, which records the down position, through startDrag,
 * which asks the subclass whether its content sits at its top or bottom edge, to onTouchEvent and
 * pullTo. Those scroll by half the finger's travel and switch mState between 0 and 1. A release at
 * state 1 refreshes or loads more and moves to state 2, which lasts until onRefreshComplete is
 * called.
 */
package com.zenvomex.mooker.widget.pulltorefresh.library;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.widget.pulltorefresh.library.internal.LoadingLayout;
import com.zenvomex.mooker.widget.pulltorefresh.library.internal.RefreshingLayout;

/**
 * A refreshable view with a pull-down header above it and a pull-up footer below it, both kept
 * out of sight by negative padding and shown by scrolling this layout. Mode (attribute mode): 1
 * pull down to refresh, 2 pull up to load more, 3 both, 4 pull down while the list keeps its own
 * load-more footer.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static interface OnRefreshListener {
		public void onRefresh();
	}

	public static interface OnLoadMoreListener {
		public void onLoadMore();
	}

	/**
	 * 0 idle or pulling, 1 pulled far enough to start on release, 2 refreshing or loading more.
	 */
	protected int mState = 0;
	protected T mRefreshableView;
	protected OnLoadMoreListener mOnLoadMoreListener;
	private OnRefreshListener onRefreshListener;

	private int mode = 1;
	/**
	 * 1 while the header is in use, 2 while the footer is.
	 */
	private int currentMode;
	private RefreshingLayout headerLayout;
	private LoadingLayout footerLayout;
	/**
	 * Measured height of the header, or of the footer when there is no header. It sets the hiding
	 * padding, the scroll that shows a refresh in progress and the pull distance a release needs.
	 */
	private int headerHeight;

	private boolean pullToRefreshEnabled = true;
	private boolean disableScrollingWhileRefreshing = true;
	private boolean loadMoreFeasible = true;

	private boolean beingDragged = false;
	private float initialMotionY;
	/**
	 * Distance in pixels a finger must move before a pull starts, taken from the platform's scaled
	 * touch slop.
	 */
	private int touchSlop;

	public PullToRefreshBase(Context context) {
		this(context, 1);
	}

	public PullToRefreshBase(Context context, int mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// The mode attribute overrides the field; when none is given, the value passed to the
		// constructor stays.
		mode = a.getInteger(R.styleable.PullToRefresh_mode, mode);
		// Only mode 2 has no header, so only there does the footer start as the active side.
		currentMode = mode == 2 ? 2 : 1;

		// The subclass builds its view once the mode is known; it reads getMode().
		mRefreshableView = createRefreshableView(context, attrs);

		if (mode != 2) {
			headerLayout = new RefreshingLayout(context, 1,
					context.getString(R.string.pull_to_refresh_release_label),
					context.getString(R.string.pull_to_refresh_pull_label),
					context.getString(R.string.pull_to_refresh_refreshing_label), 0L);
			if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
				headerLayout.setTextColor(a.getColor(R.styleable.PullToRefresh_headerTextColor, Color.BLACK));
			}
			addView(headerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The header is measured by hand here because no layout pass has run yet, and its
			// height is needed for the padding below.
			measureView(headerLayout);
			headerHeight = headerLayout.getMeasuredHeight();
		}
		a.recycle();

		// A height of 0 with weight 1 lets the refreshable view take all the height the header and
		// footer leave.
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

		// Only modes 2 and 3 add the footer; mode 4 has none here, so a pull up never starts in
		// it.
		if (mode == 2 || mode == 3) {
			footerLayout = new LoadingLayout(context, 2,
					context.getString(R.string.pull_to_load_release_label),
					context.getString(R.string.pull_to_load_pull_label),
					context.getString(R.string.pull_to_refresh_refreshing_label));
			addView(footerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			measureView(footerLayout);
			if (headerLayout == null) {
				headerHeight = footerLayout.getMeasuredHeight();
			}
		}

		// With a header 60 pixels high the top padding is -60, placing the header just above the
		// visible area; a scroll to -60 brings it fully into view. The bottom padding reuses the
		// same height for the footer.
		setPadding(0, headerLayout == null ? 0 : -headerHeight, 0, footerLayout == null ? 0 : -headerHeight);
		if (headerLayout != null) {
			headerLayout.reset();
		}
		if (footerLayout != null) {
			footerLayout.reset();
		}
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final int getMode() {
		return mode;
	}

	protected final int getCurrentMode() {
		return currentMode;
	}

	protected final RefreshingLayout getHeaderLayout() {
		return headerLayout;
	}

	protected final LoadingLayout getFooterLayout() {
		return footerLayout;
	}

	protected final int getHeaderHeight() {
		return headerHeight;
	}

	public final boolean isRefreshing() {
		return mState == 2;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public final void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mOnLoadMoreListener = listener;
	}

	public final void setPullToRefreshEnabled(boolean enabled) {
		pullToRefreshEnabled = enabled;
	}

	public final void setDisableScrollingWhileRefreshing(boolean disable) {
		disableScrollingWhileRefreshing = disable;
	}

	/**
	 * When false, a pull up no longer loads more.
	 */
	public final void setLoadMoreFeasibility(boolean feasible) {
		loadMoreFeasible = feasible;
	}

	public void setPullLabel(String pullLabel) {
		if (headerLayout != null) {
			headerLayout.setPullLabel(pullLabel);
		}
		if (footerLayout != null) {
			footerLayout.setPullLabel(pullLabel);
		}
	}

	public void setReleaseLabel(String releaseLabel) {
		if (headerLayout != null) {
			headerLayout.setReleaseLabel(releaseLabel);
		}
		if (footerLayout != null) {
			footerLayout.setReleaseLabel(releaseLabel);
		}
	}

	public void setRefreshingLabel(String refreshingLabel) {
		if (headerLayout != null) {
			headerLayout.setRefreshingLabel(refreshingLabel);
		}
		if (footerLayout != null) {
			footerLayout.setRefreshingLabel(refreshingLabel);
		}
	}

	public void setRefreshTime(long time) {
		if (headerLayout != null) {
			headerLayout.setTimeLabel(time);
		}
	}

	public void onRefreshComplete() {
		// A pull left at state 1 is reset as well; at state 0 nothing happens, so a second call
		// has no effect.
		if (mState != 0) {
			resetHeader();
		}
	}

	/**
	 * Starts a load-more as a released pull up or a tap on a load-more footer does; ignored while
	 * a refresh or a load runs.
	 */
	public final void loadMore() {
		// State 2 is set before the listener runs, so a call made from inside the listener is
		// ignored.
		if (mState != 2 && loadMoreFeasible && mOnLoadMoreListener != null) {
			setRefreshingInternal(false);
			mOnLoadMoreListener.onLoadMore();
		}
	}

	public void setRefreshingInternal(boolean doScroll) {
		mState = 2;
		// The active side decides which layout shows the refreshing label; with no header, the
		// footer is used.
		if (currentMode == 1 && headerLayout != null) {
			headerLayout.refreshing();
		} else if (footerLayout != null) {
			footerLayout.refreshing();
		}
		if (doScroll) {
			// A negative scroll shows the header and a positive one the footer, each by exactly
			// the hidden height.
			smoothScrollTo(currentMode == 1 ? -headerHeight : headerHeight);
		}
	}

	protected void resetHeader() {
		mState = 0;
		beingDragged = false;
		if (headerLayout != null) {
			headerLayout.reset();
		}
		if (footerLayout != null) {
			footerLayout.reset();
		}
		smoothScrollTo(0);
	}

	protected final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	protected final void smoothScrollTo(int y) {
		// Nothing is animated when the scroll is already at the target; otherwise the scrollY
		// property moves there in 190 ms.
		if (getScrollY() != y) {
			ObjectAnimator.ofInt(this, "scrollY", y).setDuration(190L).start();
		}
	}

	protected final void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED, so a MATCH_PARENT or WRAP_CONTENT width is measured
		// without a bound, while a fixed width stays exact.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		// A positive height is measured exactly; any other height is left unbounded, so the child
		// gets its natural height.
		int heightSpec = p.height > 0 ? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!pullToRefreshEnabled) {
			return false;
		}
		// While refreshing, true takes every touch away from the refreshable view, and false lets
		// it scroll as usual.
		if (mState == 2) {
			return disableScrollingWhileRefreshing;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			initialMotionY = event.getY();
			beingDragged = false;
		} else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
			startDrag(event.getY());
		}
		// Once a drag starts, returning true takes the rest of the gesture from the child, and
		// later events arrive at onTouchEvent.
		return beingDragged;
	}

	/**
	 * A move past the touch slop starts a pull when the view is at its top (down) or its bottom
	 * (up).
	 */
	private boolean startDrag(float y) {
		float dy = y - initialMotionY;
		// With a slop of 8, a down at y 100 and a move to y 110 give dy 10, which is a pull down
		// if the content is at its top. A move to y 90 gives dy -10, a pull up only if the footer
		// exists, loading is allowed and the content is at its bottom.
		if (dy > touchSlop && headerLayout != null && isReadyForPullDown()) {
			currentMode = 1;
			beingDragged = true;
		} else if (dy < -touchSlop && footerLayout != null && loadMoreFeasible && isReadyForPullUp()) {
			currentMode = 2;
			beingDragged = true;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pullToRefreshEnabled) {
			return false;
		}
		if (mState == 2) {
			return disableScrollingWhileRefreshing;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				initialMotionY = event.getY();
				// The down is consumed only at an edge, so that the moves which follow reach this
				// method.
				return isReadyForPullDown() || isReadyForPullUp();
			case MotionEvent.ACTION_MOVE:
				if (beingDragged || startDrag(event.getY())) {
					pullTo(event.getY());
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (beingDragged) {
					beingDragged = false;
					// Released before the threshold, the header or footer slides back out of
					// sight.
					if (mState != 1) {
						smoothScrollTo(0);
					} else if (currentMode == 1) {
						setRefreshingInternal(true);
						if (onRefreshListener != null) {
							onRefreshListener.onRefresh();
						}
					} else {
						// For a pull up the footer slides away and loadMore sets state 2 without
						// scrolling; if loadMore's checks fail, the state stays 0.
						mState = 0;
						smoothScrollTo(0);
						loadMore();
					}
					return true;
				}
				break;
		}
		return false;
	}

	/**
	 * Half the finger's travel moves the header (or footer) into sight; past its height a release
	 * starts the refresh.
	 */
	private void pullTo(float y) {
		// A down at y 300 and a finger at y 420 give (300 - 420) / 2 = -60, scrolling the header
		// 60 pixels into view.
		int scroll = Math.round((initialMotionY - y) / 2);
		// Clamping keeps the scroll on the active side, so moving back past the start point never
		// reveals the other layout.
		scroll = currentMode == 1 ? Math.min(scroll, 0) : Math.max(scroll, 0);
		setHeaderScroll(scroll);
		// With a header 60 pixels high, a scroll of -61 reaches state 1 while -60 stays at 0.
		int state = Math.abs(scroll) > headerHeight ? 1 : 0;
		// Labels change only when the state flips, not on every move.
		if (state != mState) {
			mState = state;
			if (currentMode == 1) {
				if (state == 1) {
					headerLayout.releaseToRefresh();
				} else {
					headerLayout.pullToRefresh();
				}
			} else if (state == 1) {
				footerLayout.releaseToRefresh();
			} else {
				footerLayout.pullToRefresh();
			}
		}
	}
}
