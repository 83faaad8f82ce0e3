/*
 * Posted to the helper's handler after each network attempt, so the waiting dialog is closed on
 * the handler's thread.
 */
package unnamed;

import com.zenvomex.mooker.version.VersionUpdateHelper;

final class VersionCheckDoneRunnable implements Runnable {
	final VersionCheckThread owner;

	VersionCheckDoneRunnable(VersionCheckThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		VersionUpdateHelper.dismissWaitingDialog(owner.helper);
	}
}
