/*
 * Receives task events from the offline download service as an ICallback binder stub. It mirrors
 * them into the OfflineCenterActivity's task entries, looked up by source id, and then refreshes
 * the task adapter. Events for source ids the activity does not know are dropped.
 */
package unnamed;

import com.zenvomex.mooker.OfflineCenterActivity;
import com.zenvomex.mooker.offlinedownload.ICallback;
import com.zenvomex.mooker.offlinedownload.Scheme;
import com.zenvomex.mooker.offlinedownload.TaskStatus;

public final class OfflineTaskCallback extends ICallback.Stub {
	final OfflineCenterActivity activity;

	public OfflineTaskCallback(final OfflineCenterActivity offlineCenterActivity) {
		this.activity = offlineCenterActivity;
	}

	/**
	 * Only the progress changes here, so unlike the other handlers this one does not call
	 * updateTaskStatus.
	 */
	public final void onProgressChanged(int sourceIdMark, int progress) {
		TaskStatus taskStatus = OfflineCenterActivity.getTask(this.activity,
				sourceIdMark);
		if (taskStatus != null) {
			taskStatus.setProgress(progress);
			OfflineCenterActivity.getTaskAdapter(this.activity)
					.notifyDataSetChanged();
		}
	}

	public final void onRunStateChanged(int sourceIdMark, int newStatus) {
		TaskStatus taskStatus = OfflineCenterActivity.getTask(this.activity,
				sourceIdMark);
		if (taskStatus != null) {
			taskStatus.setStatus(newStatus);
			OfflineCenterActivity.getTaskAdapter(this.activity)
					.notifyDataSetChanged();
			OfflineCenterActivity.updateTaskStatus(this.activity, taskStatus);
		}
	}

	public final void onSchemeAction(Scheme scheme, int cruduType) {
	}

	/**
	 * Creates and deletes go through upsertTask and removeTask, and an update copies progress and
	 * status onto the activity's own entry for that source. Any non-null status, even of an
	 * unknown type, still refreshes the adapter and is passed to updateTaskStatus.
	 */
	public final void onTaskAction(TaskStatus taskStatus, int crudType) {
		if (taskStatus != null) {
			switch (crudType) {
			case 1: // new task
				OfflineCenterActivity.upsertTask(this.activity, taskStatus);
				break;
			case 2: // delete
				OfflineCenterActivity.removeTask(this.activity, taskStatus);
				break;
			case 3: // update
				TaskStatus newTaskStatus = OfflineCenterActivity.getTask(
						this.activity, taskStatus.getSourceId());
				if (newTaskStatus != null) {
					newTaskStatus.setProgress(taskStatus.getProgress());
					newTaskStatus.setStatus(taskStatus.getStatus());
				}
				break;
			default:
				break;
			}
			OfflineCenterActivity.getTaskAdapter(this.activity)
					.notifyDataSetChanged();
			OfflineCenterActivity.updateTaskStatus(this.activity, taskStatus);
		}
	}
}
