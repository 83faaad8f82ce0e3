/*
 * Builds and posts the offline download notifications for OfflineService. While tasks run it shows
 * a progress notification with a progress bar, and once progress reaches the total it replaces
 * that with a summary of successful tasks. Both use the service's progress notification id and are
 * built by createNotification, which opens OfflineCenterActivity when tapped. The title strings
 * are read from resources once, at construction.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zenvomex.mooker.OfflineCenterActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.offlinedownload.OfflineService;
import com.zenvomex.mooker.offlinedownload.TaskStatus;

import java.util.Iterator;

public final class OfflineNotifier {
	public final OfflineService service;
	final String title;

	final String summaryTitle;
	final String summaryFormat;

	private OfflineNotifier(OfflineService offlineService) {
		service = offlineService;
		title = offlineService.getString(R.string.wrt_offline_notification_title);
		summaryTitle = offlineService.getString(R.string.wrt_offline_finished_notification_title);
		summaryFormat = offlineService.getString(R.string.wrt_offline_finished_notification_summary_format);
	}

	/**
	 * The byte argument is not used; this only delegates to the private constructor.
	 */
	public OfflineNotifier(OfflineService offlineService, byte unused) {
		this(offlineService);
	}

	public final void updateProgress(NotificationManager nm, int total, int progress) {
		// Progress equal to or beyond total cancels the progress notification and posts the
		// summary under the same id; total 0 with progress 0 takes this branch.
		if (progress >= total) {
			nm.cancel(OfflineService.getProgressNotifyId(service));
			nm.notify(OfflineService.getProgressNotifyId(service), buildSummaryNotification());
		} else {
			// The clamps keep the text and the bar in range; total 10 with progress 4 gives the
			// text 4/10.
			if (total < 0)
				total = 0;
			if (progress < 0)
				progress = 0;
			if (progress > total)
				progress = total;
			String progressStr = progress + "/" + total;
			Notification notification = createNotification(title, OfflineService.getStartTime(service));
			// flags is replaced with 2, dropping the auto-cancel flag set by createNotification.
			notification.flags = 2;
			RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.offline_download_notification_layout);
			notification.contentView =remoteViews;
			remoteViews.setTextViewText(R.id.download_info, progressStr);
			remoteViews.setProgressBar(R.id.progress, total, progress, false);
			nm.notify(OfflineService.getProgressNotifyId(service), notification);
		}
	}

	private Notification buildSummaryNotification() {

		int i = 0;
		for (Iterator iterator = OfflineService.getTaskStatuses(service).getValueIterator(); iterator != null; ) {
			if (!iterator.hasNext())
				break;
			TaskStatus taskStatus = (TaskStatus) iterator.next();
			if (taskStatus != null && taskStatus.getStatus() == 3)
				i++;

		}
		// Successes are the statuses equal to 3 less the service's pending count, clamped to
		// 0..total; 5 such statuses with 2 pending and 4 tasks give 3.
		int sucCnt = i - OfflineService.getPendingCount(service);
		if (sucCnt < 0)
			sucCnt = 0;
		int totalCnt = OfflineService.getTaskStatuses(service).asList().size();
		if (sucCnt > totalCnt)
			sucCnt = totalCnt;

		// If formatting fails, the summary text stays empty.
		String summaryContent = "";
		try {
			summaryContent = String.format(summaryFormat, new Object[]{
					Integer.valueOf(sucCnt)
			});
		} catch (Exception exception) {
		}
		Notification notification = createNotification(summaryTitle, System.currentTimeMillis());
		notification.setLatestEventInfo(service, summaryTitle, summaryContent, notification.contentIntent);
		return notification;
	}

	public final Notification createNotification(String info, long when) {
		Notification notification = new Notification(R.drawable.noti, info, when);
		// An existing matching pending intent is updated rather than duplicated.
		PendingIntent pendingIntent = PendingIntent.getActivity(service, 0,
				new Intent(service, OfflineCenterActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = pendingIntent;
		return notification;
	}
}
