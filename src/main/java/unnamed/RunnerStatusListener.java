/*
 * Maps state changes reported by a DownloadRunner onto the task status and the service's runners
 * map. Runner states 3 and 4 end the run with task status 2. Runner state 2 gives task status 3
 * and marks the task complete. Runner state 1 sets task status 4.
 */
package unnamed;

import com.zenvomex.mooker.offlinedownload.DownloadRunner;
import com.zenvomex.mooker.offlinedownload.OfflineService;
import com.zenvomex.mooker.offlinedownload.TaskStatus;

public final class RunnerStatusListener implements DownloadRunner.RunnerListener {

    final OfflineService service;

    public RunnerStatusListener(OfflineService service) {
        this.service = service;
    }

    @Override
    public void onLoadStatusChanged(TaskStatus status, int sourceId, int newStatus) {
        switch (newStatus) {
            case 4:
                if (OfflineService.DEBUG) {
                    OfflineService.log("task is canceled");
                }
                // falls through
            case 3:
                OfflineService.getRunners(service).remove(sourceId);
                // A task already at status 2 is announced again without being changed, passing
                // false to notifyStatus.
                if (status.getStatus() == 2) {
                    OfflineService.notifyStatus(service, status, false);
                } else {
                    status.setStatus(2);
                    OfflineService.notifyStatus(service, status, true);
                }
                break;
            case 2:
                OfflineService.getRunners(service).remove(sourceId);
                status.setStatus(3);
                OfflineService.notifyStatus(service, status, true);
                // Completion uses the task stored in the service's map for this id. That lookup
                // yields null if the task has been deleted in the meantime.
                TaskStatus task = OfflineService.getTaskStatuses(service).getByKey(Integer.valueOf(sourceId));
                OfflineService.markTaskComplete(service, task);
                break;
            case 1:
                status.setStatus(4);
                OfflineService.notifyStatus(service, status, true);
                break;
            default:
                break;
        }
    }

}
