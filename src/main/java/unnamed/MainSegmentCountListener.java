/*
 * Keeps the page indicator in step with the grid's page count.
 */
package unnamed;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.widget.drag.DataLine.SegmentCountListener;

public final class MainSegmentCountListener implements SegmentCountListener {
    final MainActivity activity;

    public MainSegmentCountListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSegmentCountChanged(int count) {
        MainActivity.getPageIndicator(this.activity).setPageCount(count);
        // The selection is set after the count, so with a count of 3 and current item 2 the
        // indicator keeps index 2 selected within its new range.
        MainActivity.getPageIndicator(this.activity).setSelect(MainActivity.getPagesView(this.activity).getCurrentItem());
    }
}
