/*
 * Background thread that refreshes sources and their cache off the UI thread, then queues the
 * activity's refresh task to run on the UI thread.
 */
package unnamed;

import com.zenvomex.mooker.MainActivity;

public final class MainUpdateThread extends Thread {
    final MainActivity activity;

    private MainUpdateThread(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public MainUpdateThread(MainActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void run() {
        MainActivity.refreshSourcesAndCache(this.activity);
        this.activity.runOnUiThread(MainActivity.getRefreshTask(this.activity));
    }
}
