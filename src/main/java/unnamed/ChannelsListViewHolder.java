/*
 * Holds the four views of one source row, along with the adapter passed at construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ChannelsListViewHolder {

	ImageView avatar;
	TextView nameText;
	TextView descText;
	ImageView markIcon;
	
	final ChannelsListAdapter owner;

	ChannelsListViewHolder(ChannelsListAdapter owner) {
		this.owner = owner;
	}
}
