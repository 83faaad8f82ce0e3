package com.zenvomex.mooker.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * Pull-to-refresh for list-like views: a pull starts when the list shows its first (or last) row
 * in full.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, int mode) {
		super(context, mode);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Header rows the subclass puts into the list itself.
	 */
	protected abstract int getNumberInternalHeaderViews();

	/**
	 * Footer rows the subclass puts into the list itself.
	 */
	protected abstract int getNumberInternalFooterViews();

	@Override
	protected boolean isReadyForPullDown() {
		T list = mRefreshableView;
		View first = list.getChildAt(0);
		return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullUp() {
		T list = mRefreshableView;
		View last = list.getChildAt(list.getChildCount() - 1);
		return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom());
	}
}
