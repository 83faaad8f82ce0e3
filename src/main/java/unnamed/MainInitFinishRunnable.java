/*
 * Finishes startup after asynchronous init by applying cached data, running startup tasks, and
 * then having the front cover load its story; debug builds also log the step.
 */
package unnamed;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.common.CommonParam;

public final class MainInitFinishRunnable implements Runnable {
	final MainActivity activity;

	public MainInitFinishRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void run() {
		MainActivity.applyCachedData(activity);
		MainActivity.startupTasks(activity);
		MainActivity.getFrontCover(activity).loadStory();
		if (CommonParam.DEBUG) {
			activity.log("init#onAsynchronousInitFinish");
		}
	}
}
