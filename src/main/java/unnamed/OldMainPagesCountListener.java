/*
 * Updates the older screen's page indicator when the paging adapter's page count changes, then
 * reselects the pager's current item so the selection falls within the new count.
 */
package unnamed;

import com.zenvomex.mooker.MainActivityOldImpl;
import com.zenvomex.mooker.widget.pageview.PagingAdapter.PagingListener;

public final class OldMainPagesCountListener implements PagingListener {
    final MainActivityOldImpl oldActivity;

    public OldMainPagesCountListener(MainActivityOldImpl activity) {
        super();
        oldActivity = activity;
    }

    @Override
    public final void onPagesCountChanged(int i) {
        MainActivityOldImpl.getPageIndicatorView(oldActivity).setPageCount(i);
        MainActivityOldImpl.getPageIndicatorView(oldActivity).setSelect(MainActivityOldImpl.getPageView(oldActivity).getCurrentItem());
    }
}
