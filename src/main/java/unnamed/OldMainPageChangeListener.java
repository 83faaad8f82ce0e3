/*
 * Keeps the old main activity's page indicator and page state in step with the ViewPager. Only
 * page selection is handled, and scroll events are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.zenvomex.mooker.MainActivityOldImpl;

/**
 * 翻页监听器
 */
public final class OldMainPageChangeListener implements ViewPager.OnPageChangeListener {
    public OldMainPageChangeListener(MainActivityOldImpl activity) {
        this.activity = activity;
    }

    final MainActivityOldImpl activity;

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        // arg0 is the selected page index and is passed unchanged to both the indicator and the
        // page state.
        MainActivityOldImpl.getPageIndicatorView(activity).setSelect(arg0);
        MainActivityOldImpl.setPageState(activity, arg0);
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }
}
