/*
 * Fetches the inner list from the activity's pull-to-refresh wrapper on each expand.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.zenvomex.mooker.ChannelCatalogsActivity;

/**
 * Keeps one catalog open at a time: expanding a group collapses the others.
 */
public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final ChannelCatalogsActivity activity;

	public GroupExpandListener(ChannelCatalogsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		ExpandableListView list = ChannelCatalogsActivity.getExpandableListView(activity).getRefreshableView();
		// Every other group is collapsed, even ones already closed, for which collapseGroup does
		// nothing.
		for (int i = 0, n = ChannelCatalogsActivity.getCategories(activity).size(); i < n; i++) {
			if (i != groupPosition) {
				list.collapseGroup(i);
			}
		}
	}
}
