/*
 * Posted when the version request throws, so the network-error notice is shown on the handler's
 * thread.
 */
package unnamed;

import com.zenvomex.mooker.version.VersionUpdateHelper;

final class VersionCheckErrorRunnable implements Runnable {
	final VersionCheckThread owner;

	VersionCheckErrorRunnable(VersionCheckThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		VersionUpdateHelper.notifyNetworkError(owner.helper);
	}
}
