/*
 * Worker thread that refreshes the sources and cache of a MainActivityOldImpl off the UI thread,
 * then posts that activity's refresh runnable back to the UI thread.
 */
package unnamed;

import com.zenvomex.mooker.MainActivityOldImpl;

public final class BackgroundLoadThread extends Thread {
    private BackgroundLoadThread(MainActivityOldImpl activity) {
        this.activity = activity;
    }

    public BackgroundLoadThread(MainActivityOldImpl activity, byte ignored) {
        this(activity);
    }

    final MainActivityOldImpl activity;

    @Override
    public final void run() {
        MainActivityOldImpl.refreshSourcesAndCache(activity);
        // The refresh runnable is posted only after the refresh call above has returned.
        activity.runOnUiThread(MainActivityOldImpl.getRefreshRunnable(activity));
    }
}
