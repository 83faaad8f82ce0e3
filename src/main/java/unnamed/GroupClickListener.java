package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.zenvomex.mooker.ChannelCatalogsActivity;

/**
 * A tap on a catalog leaves the search box; the list then expands or collapses the group itself.
 */
public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	final ChannelCatalogsActivity activity;

	public GroupClickListener(ChannelCatalogsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		ChannelCatalogsActivity.getSearchInput(activity).setCursorVisible(false);
		return false;
	}
}
