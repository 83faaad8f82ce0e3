package com.zenvomex.mooker.widget.drag;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A container of pages with a current page, stepping between neighbours, and auto scroll.
 */
public interface PageContainer {

    /**
     * get current page
     */
    View getCurrentPage();

    /**
     * return current page index
     */
    int getCurrentPageIndex();

    /**
     * scroll to next page
     */
    void nextPage();

    boolean haveNextPage();

    /**
     * scroll to previous page
     */
    void previousPage();

    boolean havePreviousPage();

    /**
     * Adds no methods to ViewPager.OnPageChangeListener.
     */
    public interface OnPageStatusListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * set page status listener
     * @param listener
     */
    void setOnPageStatusListener(OnPageStatusListener listener);

    void setAutoScroll(boolean autoScroll);

    boolean isAutoScrollEnable();
}
