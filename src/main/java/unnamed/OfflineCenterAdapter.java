/*
 * Backs the offline download list of an OfflineCenterActivity, with one row per entry of the
 * activity's task list. Each row's name and icon come from the activity's source map, keyed by the
 * task's source id. Its status text and color come from the task status, and its
 * DownloadActionButton is set from both id and status. The adapter registers itself as the
 * listener of every row button and, when a button reports action 1, asks the activity's service to
 * stop that source's task.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.OfflineCenterActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.offlinedownload.TaskStatus;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.widget.DownloadActionButton;
import com.zenvomex.mooker.widget.DownloadActionButton.DownloadActionListener;
import com.zenvomex.mooker.widget.style.ModelUtility;

public final class OfflineCenterAdapter extends BaseAdapter implements
		DownloadActionListener {
	final OfflineCenterActivity activity;

	public OfflineCenterAdapter(final OfflineCenterActivity offlineCenterActivity) {
		this.activity = offlineCenterActivity;
	}

	/**
	 * Null observers are ignored instead of being passed to BaseAdapter.
	 */
	public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
		if (dataSetObserver != null) {
			super.unregisterDataSetObserver(dataSetObserver);
		}
	}

	/**
	 * A task list that is still null counts as empty, so the list shows no rows.
	 */
	public final int getCount() {
		return OfflineCenterActivity.getTaskList(this.activity) != null ? OfflineCenterActivity
				.getTaskList(this.activity).size() : 0;
	}

	/**
	 * Rows are never looked up by item or id: getItem always returns null and getItemId always
	 * returns 0.
	 */
	public final Object getItem(int arg0) {
		return null;
	}

	public final long getItemId(int arg0) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		OfflineCenterViewHolder holder;
		// A new row is inflated and its views are cached in an OfflineCenterViewHolder stored as
		// the view tag. A recycled row reuses that holder, so fonts, the color check and the
		// button listener are applied only once per inflated view.
		if (convertView == null) {
			holder = new OfflineCenterViewHolder(this);
			convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offlinecenter_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.source_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.sourcename);
			holder.statusView = (TextView) convertView.findViewById(R.id.offlinecentet_status);
			holder.actionButton = (DownloadActionButton) convertView.findViewById(R.id.pause_action_button);
			holder.actionButton.setDownloadActionListener(this);
			convertView.setTag(holder);
			Fonts.defaultFont(holder.nameView);
			Fonts.defaultFont(holder.statusView);
			ModelUtility.checkWithDeepColor(holder.nameView);
		} else {
			holder = (OfflineCenterViewHolder) convertView.getTag();
		}
		TaskStatus taskStatus = OfflineCenterActivity.getTaskList(this.activity)
				.get(position);
		String imageUrl = null;
		String sourceName = null;
		// A source id missing from the map leaves the name and image URL null, so the row shows no
		// name and ImageUtility gets a null URL.
		Source source = OfflineCenterActivity.getSourceMap(this.activity).get(
				taskStatus.getSourceId());
		if (source != null) {
			sourceName = source.getName();
			imageUrl = source.getIcon();
		}
		holder.nameView.setText(sourceName);
		ImageUtility.loadImage(holder.icon, imageUrl, OfflineCenterActivity.getItemHeight(this.activity), 0, false);
		// Statuses 0 to 2 (not running) show the paused text in red, 4 the progress as e.g. "37%", 5
		// (queued) the waiting text in red, 3 a fixed "100%"; any other clears the text but keeps
		// the previous color.
		switch (taskStatus.getStatus()) {
		case 0:
		case 1:
		case 2:
			int txtWaitingColor = this.activity.getResources().getColor(R.color.text_color_red);
			holder.statusView.setText(R.string.download_pause);
			holder.statusView.setTextColor(txtWaitingColor);
			break;
		case 4:
			int txtDownloadColor = this.activity.getResources().getColor(R.color.progress_number_color);
			holder.statusView.setTextColor(txtDownloadColor);
			String progress = new StringBuilder(String.valueOf(taskStatus
					.getProgress())).append("%").toString();
			holder.statusView.setText(progress);
			break;
		case 5:
			holder.statusView.setText(R.string.download_waiting);
			int txtPauseColor = this.activity.getResources().getColor(R.color.text_color_red);
			holder.statusView.setTextColor(txtPauseColor);
			break;
		case 3:
			int txtFinishColor = this.activity.getResources().getColor(R.color.progress_number_color);
			holder.statusView.setTextColor(txtFinishColor);
			holder.statusView.setText("100%");
			break;
		default:
			holder.statusView.setText(null);
			break;
		}
		// Passing the source id lets the button hand it back in onActionInvoke.
		holder.actionButton.setState(taskStatus.getSourceId(),
				taskStatus.getStatus());
		return convertView;
	}

	public final void onActionInvoke(DownloadActionButton button, int sourceId, int action) {
		// Only action 1 is acted on; a RemoteException from the service is printed and the row is
		// left as it was.
		if (action == 1) {
			try {
				OfflineCenterActivity.getService(this.activity)
						.stopTask(sourceId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
