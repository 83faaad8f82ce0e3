/*
 * Passes service events posted to this handler on to the registered callbacks. Message what 2
 * carries a run status and what 1 carries a progress value, and both read the source id from the
 * "source_id" key of the message data. Each callback is called in turn between beginBroadcast and
 * finishBroadcast on the service's callback list.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.zenvomex.mooker.offlinedownload.ICallback;
import com.zenvomex.mooker.offlinedownload.OfflineService;

public final class CallbackBroadcastHandler extends Handler {

    final OfflineService service;

    public CallbackBroadcastHandler(OfflineService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        int num = OfflineService.getCallbacks(service).beginBroadcast();

        Bundle data = msg.getData();
        if (data == null) {
            return;
        }

        int sourceId = data.getInt("source_id");

        switch (msg.what) {
            case 2:
                int status = data.getInt("status");
                // Walks the indices downward. With num 3, the pre-decrement fetches items 2, 1 and
                // 0, and the loop stops once num reaches 0.
                while (num > 0) {
                    ICallback callback = OfflineService.getCallbacks(service).getBroadcastItem(--num);
                    try {
                        callback.onRunStateChanged(sourceId, status);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                // progress is only reported for sources that still have a runner
                if (OfflineService.getRunners(service).get(sourceId) != null) {
                    // A missing "progress" key reads as 0, as getInt does for any absent int.
                    int progress = data.getInt("progress");
                    while (num > 0) {
                        ICallback callback = OfflineService.getCallbacks(service).getBroadcastItem(--num);
                        try {
                            callback.onProgressChanged(sourceId, progress);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }

        OfflineService.getCallbacks(service).finishBroadcast();
    }
}
