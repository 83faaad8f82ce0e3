/*
 * Reacts to broadcasts for OfflineService, choosing the action by the intent's action string. A
 * connectivity change refreshes the service's network flag, and a changed local source reloads the
 * sources. A removed article cache resets the local tasks, and a changed read source stores the
 * new source id.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.zenvomex.mooker.offlinedownload.OfflineService;

public final class OfflineNetworkReceiver extends BroadcastReceiver {
	final OfflineService service;

	public OfflineNetworkReceiver(OfflineService offlineService) {
		service = offlineService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String str = intent.getAction();
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(str)) {
			if (OfflineService.DEBUG)
				Log.d("OfflineService", "network status changed");
			OfflineService.setNetworkAvailable(service, OfflineService.checkNetworkAvailable(service));
			// When the network comes back, nothing beyond logging happens here; losing it stops
			// all downloads through the binder and cancels the service's alarms.
			if (OfflineService.isNetworkAvailable(service)) {
				if (OfflineService.DEBUG)
					OfflineService.log("network available and check task list");
			} else {
				if (OfflineService.DEBUG)
					OfflineService.log("No network available");
				try {
					OfflineService.getBinder(service).stopAll();
					OfflineService.cancelAlarms(service);
				} catch (RemoteException remoteException) {
					remoteException.printStackTrace();
				}
			}
		} else if ("com.zenvomex.mooker.local_source_changed".equals(str)) {
			OfflineService.reloadSources(service, true);
			if (OfflineService.DEBUG)
				OfflineService.log("receive del source broadcase and del source task");
		} else if ("local_article_cahce_removed_action".equals(str)) {
			// Whether any runners were active is captured before resetLocalTasks, because that
			// decides between restarting all tasks and only cancelling notifications.
			boolean bool = false;
			if (OfflineService.getRunners(service).size() > 0)
				bool = true;
			OfflineService.resetLocalTasks(service);
			if (bool) {
				try {
					OfflineService.getBinder(service).stopAll();
					OfflineService.getBinder(service).startAll();
				} catch (RemoteException remoteException1) {
				}
			} else {
				OfflineService.cancelNotifications(service);
			}
		} else if ("com.zenvomex.mooker.OfflineService.read_source_changed".equals(str)) {
			// A broadcast without app_source_id stores -1.
			OfflineService.setCurrentReadSourceId(service, intent.getIntExtra("app_source_id", -1));
			if (OfflineService.DEBUG) {
				StringBuilder builder = new StringBuilder().append("receive current rend source changed broadcase source id:");
				int i = OfflineService.getCurrentReadSourceId(service);
				OfflineService.log(builder.append(i).toString());
			}
		}
	}

}
