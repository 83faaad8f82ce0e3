/*
 * Looks up the tapped row in the activity's search results and opens its source.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenvomex.mooker.ChannelCatalogsActivity;

/**
 * Opens the tapped search result; its result refreshes the search list.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {

	final ChannelCatalogsActivity activity;

	public ListItemClickListener(ChannelCatalogsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Search mode is set before opening, the reverse of the catalog path, which clears it.
		ChannelCatalogsActivity.setSearchMode(activity, true);
		ChannelCatalogsActivity.openSource(activity, ChannelCatalogsActivity.getSearchResults(activity).get(position));
	}
}
