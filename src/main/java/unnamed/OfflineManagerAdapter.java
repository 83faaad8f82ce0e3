/*
 * Backs the offline source selection list of an OfflineManagerActivity, with one switch row per
 * entry of the activity's source list. Two entries are matched by identity against the activity's
 * download-model and load-picture sources and drawn as option rows with fixed text and no icon.
 * All other entries show the source's name and icon. Toggling a row's switch calls changeMark on
 * the source at the row's stored position.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.OfflineManagerActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.widget.SwitchButton;
import com.zenvomex.mooker.widget.SwitchButton.SwitchChangeListener;
import com.zenvomex.mooker.widget.style.ModelUtility;

public final class OfflineManagerAdapter extends BaseAdapter implements
		SwitchChangeListener {
	final OfflineManagerActivity activity;

	public OfflineManagerAdapter(final OfflineManagerActivity offlineManagerActivity) {
		this.activity = offlineManagerActivity;
	}

	public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
		if (dataSetObserver != null) {
			super.unregisterDataSetObserver(dataSetObserver);
		}
	}

	/**
	 * A null source list counts as empty.
	 */
	public final int getCount() {
		return OfflineManagerActivity.getSources(this.activity) != null ? OfflineManagerActivity
				.getSources(this.activity).size() : 0;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		OfflineManagerViewHolder holder;
		if (convertView == null) {
			holder = new OfflineManagerViewHolder(this);
			convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offlinemanager_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.source_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.sourcename);
			holder.switchButton = (SwitchButton) convertView.findViewById(R.id.switch_button);
			holder.switchButton.setSwitchChangeListener(this);
			convertView.setTag(holder);
			Fonts.defaultFont(holder.nameView);
			ModelUtility.checkWithDeepColor(holder.nameView);
		} else {
			holder = (OfflineManagerViewHolder) convertView.getTag();
		}
		// The position is written on every bind, not only on inflation, because a recycled switch
		// must report its current row to onChanged.
		holder.switchButton.setExtra(position);
		String imageUrl = null;
		String sourceName = null;
		Source source = OfflineManagerActivity.getSources(this.activity).get(position);
		// Comparison is by reference, so only the exact objects the activity holds are drawn as
		// option rows.
		if (source == OfflineManagerActivity.getDownloadModelSource(this.activity)) {
			holder.nameView
                    .setText(R.string.offline_selector_options_and_img);
			if (source.isMarked()) {
				holder.switchButton.turnOn();
			} else {
				holder.switchButton.turnOff();
			}
			// The icon is hidden on both option rows. That is why the normal branch below restores
			// visibility when a recycled option row is reused for a source.
			ImageUtility.cancelAqueryLoad(holder.icon, true);
			holder.icon.setVisibility(View.GONE);
		} else if (source == OfflineManagerActivity
				.getLoadPicSource(this.activity)) {
			holder.nameView
                    .setText(R.string.offline_selector_options_only_img);
			if (source.isMarked()) {
				holder.switchButton.turnOn();
			} else {
				holder.switchButton.turnOff();
			}
			ImageUtility.cancelAqueryLoad(holder.icon, true);
			holder.icon.setVisibility(View.GONE);
		} else {
			if (holder.icon.getVisibility() != View.VISIBLE) {
				holder.icon.setVisibility(View.VISIBLE);
			}
			if (source != null) {
				sourceName = source.getName();
				imageUrl = source.getIcon();
			}
			holder.nameView.setText(sourceName);
			// A null source shows no name and an off switch.
			if (source != null && source.isMarked()) {
				holder.switchButton.turnOn();
			} else {
				holder.switchButton.turnOff();
			}
			ImageUtility.loadImage(holder.icon, imageUrl, OfflineManagerActivity.getItemHeight(this.activity), 0, false);
		}
		return convertView;
	}

	public final void onChanged(final SwitchButton switchButton,
			final boolean checkState) {
		int position = switchButton.getExtra();
		// The stored position is bounds-checked against the current list, so a switch bound before
		// the list shrank changes nothing.
		if (0 <= position && position < OfflineManagerActivity.getSources(this.activity).size()) {
			Source source = OfflineManagerActivity.getSources(this.activity).get(position);
			if (source != null) {
				source.changeMark(checkState);
			}
		}
	}
}
