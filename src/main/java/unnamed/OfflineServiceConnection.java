/*
 * Connects OfflineCenterActivity to the offline download service. On connection it stores the
 * service interface, registers the activity's callback and reloads. It then resumes all downloads
 * only when no task has failed, and refreshes the toggle button. On disconnection it unregisters
 * the callback. Remote errors are printed and not rethrown.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.zenvomex.mooker.OfflineCenterActivity;
import com.zenvomex.mooker.offlinedownload.IOfflineService;

/**
 * OfflineService连接
 */
public final class OfflineServiceConnection implements ServiceConnection {
    public OfflineServiceConnection(OfflineCenterActivity activity) {
        this.activity = activity;
    }

    final OfflineCenterActivity activity;

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        try {
            OfflineCenterActivity.getService(activity).unRegisterCallback(activity.callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The service is stored first because every following step reads it back through
        // getService.
        OfflineCenterActivity.setService(activity, IOfflineService.Stub.asInterface(service));
        try {

            OfflineCenterActivity.getService(activity).registerCallback(activity.callback);
            OfflineCenterActivity.reload(activity);
            //有失败的, 等待用户点击重新下载; 没有失败的才恢复下载
            if (OfflineCenterActivity.getFailedTasks(activity).size() <= 0){
                OfflineCenterActivity.getService(activity).startAll();//恢复下载
            }
            // The toggle button is refreshed after startAll, so it reflects whether downloads were
            // resumed.
            OfflineCenterActivity.refreshToggleButton(activity);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
