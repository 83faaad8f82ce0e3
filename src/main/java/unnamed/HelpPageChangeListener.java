/*
 * Tracks which help page is showing. On each selection it moves the page indicator and sets the
 * activity's mHelpEnd flag true only on the last guide image. The gesture listener reads that flag
 * before a fling may leave the guide.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;

import com.zenvomex.mooker.setting.HelpGalleryActivity;

public final class HelpPageChangeListener implements OnPageChangeListener {

    final HelpGalleryActivity helpActivity;

    Context context;

    public HelpPageChangeListener(HelpGalleryActivity helpActivity,
            Context context) {
        this.helpActivity = helpActivity;
        this.context = context;
    }

    /**
     * Scroll progress is ignored; only a settled selection changes state.
     */
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageScrollStateChanged(int state) {
        if (HelpGalleryActivity.isDebug())
            Log.d("HelpGalleryActivity",
                    "onPageScrollStateChanged - " + state);
    }

    public void onPageSelected(int position) {
        if (HelpGalleryActivity.isDebug())
            Log.d("HelpGalleryActivity", "onPageSelected - position="
                    + position);
        HelpGalleryActivity.showIndicator(helpActivity, position);

        // With 4 guide images, position 3 sets the flag and positions 0 to 2 clear it. Swiping
        // back from the end therefore resets it.
        if (position == (HelpGalleryActivity.getGuideImages(helpActivity).length - 1)) {
            helpActivity.mHelpEnd = true;
            if (HelpGalleryActivity.isDebug())
                Log.d("HelpGalleryActivity", "mHelpEnd is true");
        } else {
            helpActivity.mHelpEnd = false;
        }
    }

}
