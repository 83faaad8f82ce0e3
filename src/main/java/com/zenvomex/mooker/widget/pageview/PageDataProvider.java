package com.zenvomex.mooker.widget.pageview;

/**
 * The items of each page, as a PageCreater shows them.
 */
public interface PageDataProvider<T> {

	int getPageItemCount(int page);

	T getPageItem(int page, int index);
}
