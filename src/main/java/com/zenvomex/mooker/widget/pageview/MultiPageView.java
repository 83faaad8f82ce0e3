package com.zenvomex.mooker.widget.pageview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that tells a listener when a page has become the primary (shown) page, and gives
 * that page back.
 */
public class MultiPageView extends ViewPager {

	private PrimaryItemListener primaryItemListener;

	private int primaryPosition = -1;

	private Object primaryItem;

	public MultiPageView(Context context) {
		super(context);
	}

	public MultiPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPrimaryItemChangeListener(PrimaryItemListener listener) {
		this.primaryItemListener = listener;
	}

	/**
	 * The page shown now, or null before the adapter made one.
	 */
	public View getCurrentPage() {
		return primaryItem instanceof View ? (View) primaryItem : null;
	}

	/**
	 * Called by MultiPageAdapter each time the pager settles its primary item; the listener hears
	 * only of a change.
	 */
	static void setPrimaryItem(MultiPageView view, int position, Object object) {
		if (object == view.primaryItem && position == view.primaryPosition) {
			return;
		}
		view.primaryItem = object;
		view.primaryPosition = position;
		if (object != null && view.primaryItemListener != null) {
			view.primaryItemListener.onPrimaryItemConfirm(view, position, object);
		}
	}

	/**
	 * A page made again (after a data change) is confirmed again when it becomes primary.
	 */
	static void onItemDestroyed(MultiPageView view, Object object) {
		if (object == view.primaryItem) {
			view.primaryItem = null;
		}
	}

	/**
	 * 主页面确定的监听
	 */
	public interface PrimaryItemListener {
		void onPrimaryItemConfirm(ViewGroup container, int position, Object object);
	}
}
