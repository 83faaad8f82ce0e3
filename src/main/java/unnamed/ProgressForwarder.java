/*
 * Bridges Progress reports to the service: each new progress value for a source is passed
 * unchanged to OfflineService.updateProgress.
 */
package unnamed;

import com.zenvomex.mooker.offlinedownload.OfflineService;
import com.zenvomex.mooker.offlinedownload.Progress;

public final class ProgressForwarder implements Progress.ProgressHandler {

    final OfflineService service;

    public ProgressForwarder(OfflineService service) {
        this.service = service;
    }

    @Override
    public void handlerNewProgress(int sourceId, int total) {
        OfflineService.updateProgress(service, sourceId, total);
    }

}
