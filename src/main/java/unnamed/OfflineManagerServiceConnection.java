/*
 * Connects OfflineManagerActivity to the offline download service. On connect it stores the
 * service interface, loads the service's task list into the activity and updates the mark states.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.zenvomex.mooker.OfflineManagerActivity;
import com.zenvomex.mooker.offlinedownload.IOfflineService;

public final class OfflineManagerServiceConnection implements ServiceConnection {
	final OfflineManagerActivity activity;

	public OfflineManagerServiceConnection(final OfflineManagerActivity offlineManagerActivity) {
		this.activity = offlineManagerActivity;
	}

	public final void onServiceDisconnected(ComponentName arg0) {
	}

	public final void onServiceConnected(ComponentName arg0, IBinder arg1) {
		OfflineManagerActivity.setOfflineService(this.activity,
				IOfflineService.Stub.asInterface(arg1));
		// The service must be stored first because the task list is read through the activity's
		// getter. A RemoteException closes the activity.
		try {
			OfflineManagerActivity.setTaskStatuses(this.activity,
					OfflineManagerActivity.getOfflineService(this.activity)
							.getTaskList());
			OfflineManagerActivity.updateMarkStates(this.activity);
		} catch (RemoteException e) {
			e.printStackTrace();
			this.activity.finish();
		}
	}
}
