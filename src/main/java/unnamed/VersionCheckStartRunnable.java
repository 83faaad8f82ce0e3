/*
 * Posted before the version request is sent, so the waiting dialog opens on the handler's thread.
 */
package unnamed;

import com.zenvomex.mooker.version.VersionUpdateHelper;

final class VersionCheckStartRunnable implements Runnable {
	final VersionCheckThread owner;

	VersionCheckStartRunnable(VersionCheckThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		VersionUpdateHelper.showWaitingDialog(owner.helper);
	}
}
