/*
 * Caches one offline manager row's icon, name and switch, so OfflineManagerAdapter can rebind
 * recycled rows directly.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.widget.SwitchButton;

final class OfflineManagerViewHolder {
	final OfflineManagerAdapter adapter;
	ImageView icon;
	TextView nameView;
	SwitchButton switchButton;

	OfflineManagerViewHolder(OfflineManagerAdapter adapter) {
		this.adapter = adapter;
	}
}
