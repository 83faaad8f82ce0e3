/*
 * Keeps the page indicator and the float page state in step with the selected page of the main
 * pager; scroll progress and scroll state are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.zenvomex.mooker.MainActivity;

public final class MainPageChangeListener implements OnPageChangeListener {
    final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public final void onPageSelected(int i) {
        MainActivity.getPageIndicator(this.activity).setSelect(i);
        MainActivity.setFloatPageState(this.activity, i);
    }
}
