/*
 * Pages the source grid and gives page stepping to code that only knows it as a PageContainer. The
 * ViewPager's own page listener is the dispatcher installed at construction; a listener passed to
 * setOnPageChangeListener is only stored and, like the page status listener, is exposed through
 * the static getters.
 */
package com.zenvomex.mooker.widget.drag;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.zenvomex.mooker.widget.pageview.MultiPageView;

import unnamed.PageChangeDispatcher;

/**
 * The pager of the source grid pages. Page events go to the listener set from outside and to the
 * page status listener.
 */
public class PageContainerImpl extends MultiPageView implements PageContainer {

	private ViewPager.OnPageChangeListener externalPageChangeListener;

	private OnPageStatusListener pageStatusListener;

	/**
	 * Starts enabled; only stored here and read back through isAutoScrollEnable.
	 */
	private boolean autoScroll = true;

	public PageContainerImpl(Context context) {
		super(context);
		// Calls super directly, because the override below only stores the listener and would
		// never install the dispatcher.
		super.setOnPageChangeListener(new PageChangeDispatcher(this));
	}

	public static ViewPager.OnPageChangeListener getExternalPageChangeListener(PageContainerImpl pageContainer) {
		return pageContainer.externalPageChangeListener;
	}

	public static OnPageStatusListener getPageStatusListener(PageContainerImpl pageContainer) {
		return pageContainer.pageStatusListener;
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		externalPageChangeListener = listener;
	}

	@Override
	public int getCurrentPageIndex() {
		return getCurrentItem();
	}

	@Override
	public void nextPage() {
		if (haveNextPage()) {
			setCurrentItem(getCurrentItem() + 1, true);
		}
	}

	@Override
	public boolean haveNextPage() {
		// False with no adapter; otherwise true on every page before the last.
		return getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1;
	}

	@Override
	public void previousPage() {
		if (havePreviousPage()) {
			setCurrentItem(getCurrentItem() - 1, true);
		}
	}

	@Override
	public boolean havePreviousPage() {
		return getCurrentItem() > 0;
	}

	@Override
	public void setOnPageStatusListener(OnPageStatusListener listener) {
		pageStatusListener = listener;
	}

	@Override
	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
	}

	@Override
	public boolean isAutoScrollEnable() {
		return autoScroll;
	}
}
