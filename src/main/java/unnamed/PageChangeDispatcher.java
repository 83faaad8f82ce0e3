package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.zenvomex.mooker.widget.drag.PageContainerImpl;

/**
 * Forwards each pager event of the page container to two optional listeners: the external page
 * change listener first, then the page status listener. A null listener is skipped. Both getters
 * are read again for every event, so a listener set or cleared later takes effect on the next
 * event.
 */
public final class PageChangeDispatcher implements OnPageChangeListener {

    final PageContainerImpl pageContainer;
    public PageChangeDispatcher(PageContainerImpl pageContainer){
        this.pageContainer = pageContainer;
    }

    @Override
    public final void onPageSelected(int i) {
        if (PageContainerImpl.getExternalPageChangeListener(pageContainer) != null) {
            PageContainerImpl.getExternalPageChangeListener(pageContainer).onPageSelected(i);
        }
        if (PageContainerImpl.getPageStatusListener(pageContainer) != null) {
            PageContainerImpl.getPageStatusListener(pageContainer).onPageSelected(i);
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
     */
    @Override
    public final void onPageScrolled(int i, float f, int j) {
        // Position, offset and pixel offset are passed unchanged to both listeners, in the same
        // order as the other events.
        if (PageContainerImpl.getExternalPageChangeListener(pageContainer) != null) {
            PageContainerImpl.getExternalPageChangeListener(pageContainer).onPageScrolled(i, f, j);
        }
        if (PageContainerImpl.getPageStatusListener(pageContainer) != null) {
            PageContainerImpl.getPageStatusListener(pageContainer).onPageScrolled(i, f, j);
        }

    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
     */
    @Override
    public final void onPageScrollStateChanged(int i) {
        if (PageContainerImpl.getExternalPageChangeListener(pageContainer) != null) {
            PageContainerImpl.getExternalPageChangeListener(pageContainer).onPageScrollStateChanged(i);
        }
        if (PageContainerImpl.getPageStatusListener(pageContainer) != null) {
            PageContainerImpl.getPageStatusListener(pageContainer).onPageScrollStateChanged(i);
        }
    }
}
