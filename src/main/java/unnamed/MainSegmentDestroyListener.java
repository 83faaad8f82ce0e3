/*
 * When the grid destroys the segment the pager is showing, queues the activity's pending runnable
 * on the pages view.
 */
package unnamed;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.widget.drag.DataLine.OnSegmentDestroyListener;

public final class MainSegmentDestroyListener implements OnSegmentDestroyListener {
    final MainActivity activity;

    public MainSegmentDestroyListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSegmentDestroy(int index) {
        if (index == MainActivity.getPagesView(this.activity).getCurrentItem()) {
            // post() defers the runnable until after the current destroy callback has returned.
            MainActivity.getPagesView(this.activity).post(MainActivity.getPendingRunnable(this.activity));
        }
    }
}
