/*
 * Caches one offline center row's icon, name, status text and action button, so
 * OfflineCenterAdapter can rebind recycled rows without lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.widget.DownloadActionButton;

final class OfflineCenterViewHolder {
	final OfflineCenterAdapter adapter;
	DownloadActionButton actionButton;
	ImageView icon;
	TextView nameView;
	TextView statusView;
	
	OfflineCenterViewHolder(OfflineCenterAdapter adapter) {
		this.adapter = adapter;
	}
}
