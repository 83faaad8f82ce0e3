/*
 * Resolves the tapped child through the activity's catalog list and hands that source to
 * openSource after clearing search mode.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.zenvomex.mooker.ChannelCatalogsActivity;

/**
 * Opens the tapped source of a catalog; its result refreshes the catalog list.
 */
public final class ChildClickListener implements ExpandableListView.OnChildClickListener {

	final ChannelCatalogsActivity activity;

	public ChildClickListener(ChannelCatalogsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		ChannelCatalogsActivity.setSearchMode(activity, false);
		ChannelCatalogsActivity.openSource(activity,
				ChannelCatalogsActivity.getCategories(activity).get(groupPosition).getSources().get(childPosition));
		// Returning true tells the list the click is handled.
		return true;
	}
}
