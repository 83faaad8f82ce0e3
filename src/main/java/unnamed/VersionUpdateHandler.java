/*
 * Dispatches version messages on the handler's thread. Code 20000 stores the version JSON and has
 * the helper act on it, 20001 opens the APK at the path in obj, and 20002 reports a failed update.
 * Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.version.VersionUpdateHelper;

public final class VersionUpdateHandler extends Handler {
	final VersionUpdateHelper helper;

	public VersionUpdateHandler(VersionUpdateHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 20000:
			// Stored first, because handleVersionUpdateResult takes no argument.
			VersionUpdateHelper.setResultJson(helper, (String) msg.obj);
			helper.handleVersionUpdateResult();
			break;
		case 20001:
			VersionUpdateHelper.openApk(helper, (String) msg.obj);
			break;
		case 20002:
			VersionUpdateHelper.notifyUpdateFailed(helper);
			break;
		}
	}

}
