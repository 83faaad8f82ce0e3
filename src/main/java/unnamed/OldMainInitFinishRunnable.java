/*
 * Completes startup of the older main screen after asynchronous init: cached data is applied
 * before startup data loads, and the front cover loads its story last; debug builds log the step.
 */
package unnamed;

import com.zenvomex.mooker.MainActivityOldImpl;
import com.zenvomex.mooker.common.CommonParam;

public final class OldMainInitFinishRunnable implements Runnable {
	final MainActivityOldImpl oldActivity;

	public OldMainInitFinishRunnable(MainActivityOldImpl mainActivity) {
		oldActivity = mainActivity;
	}

	@Override
	public final void run() {
		MainActivityOldImpl.applyCachedData(oldActivity);
		MainActivityOldImpl.loadStartupData(oldActivity);
		MainActivityOldImpl.getFrontCoverComponent(oldActivity).loadStory();
		if (CommonParam.DEBUG) {
			oldActivity.log("init#onAsynchronousInitFinish");
		}
	}
}
