/*
 * Receives the answer to the all-sources request. Only state 10200 with a successful, non-null
 * parse counts as data. On failure it shows the bad-network notice and hint and hides only the
 * spinner, so the hint stays visible. On success it fills the activity and hides the whole loading
 * layout. Either way the list's refresh is ended.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.ChannelCatalogsActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.ChannelAllSourceResult;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.SourceCategory;
import com.zenvomex.mooker.utils.Utils;

import java.util.ArrayList;

/**
 * Fills ChannelCatalogsActivity from the getAllSources answer: the catalogs, the new-channel
 * group, the three hot sources and the subscription marks.
 */
public final class SourceListReceiver implements ConnectionHelper.RequestReceiver {

	final ChannelCatalogsActivity activity;

	public SourceListReceiver(ChannelCatalogsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int responseState, int what, String data) {
		// Any other state skips parsing, so result is null and the failure branch runs.
		Result<ChannelAllSourceResult> result = responseState == 10200 ? JsonParser.getInstance().parseAllSources(data) : null;
		if (result == null || !result.isSuccess() || result.getParsedData() == null) {
			Utils.simpleNetBadNotify(activity);
			ChannelCatalogsActivity.getStatusText(activity).setText(R.string.simple_bad_net_hint);
			ChannelCatalogsActivity.getLoadingLayout(activity).findViewById(R.id.progress).setVisibility(View.GONE);
		} else {
			ChannelAllSourceResult all = result.getParsedData();
			// A missing category list becomes an empty one, so the activity always gets a non-null
			// list.
			ChannelCatalogsActivity.setCategories(activity, all.getSourceCategorys() == null
					? new ArrayList<SourceCategory>() : all.getSourceCategorys());
			ChannelCatalogsActivity.addNewSourcesCategory(activity, all.getNewSources());
			ChannelCatalogsActivity.buildHotSourcePositions(activity, all.getHotSource());
			ChannelCatalogsActivity.showHotSourceNames(activity, all.getHotSource());
			// Runs after the categories, new-channel group and hot sources are stored, and before
			// the adapter is told to redraw.
			ChannelCatalogsActivity.refreshSubscribeStates(activity);
			ChannelCatalogsActivity.getCategoryAdapter(activity).notifyDataSetChanged();
			ChannelCatalogsActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		}
		// Runs on both branches, so a failed load also ends the list's refreshing state.
		ChannelCatalogsActivity.getExpandableListView(activity).onRefreshComplete();
	}
}
