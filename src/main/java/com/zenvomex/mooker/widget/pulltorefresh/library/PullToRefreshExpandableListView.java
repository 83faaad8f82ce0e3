/*
 * Supplies an ExpandableListView as the content of the pull-to-refresh layout, built from the same
 * attributes as the wrapper, with no extra header or footer rows counted.
 */
package com.zenvomex.mooker.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView with pull-to-refresh; it adds no rows of its own.
 */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		ExpandableListView lv = new ExpandableListView(context, attrs);
		// The standard list id lets other code find the inner list by android.R.id.list.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected int getNumberInternalHeaderViews() {
		return 0;
	}

	@Override
	protected int getNumberInternalFooterViews() {
		return 0;
	}
}
