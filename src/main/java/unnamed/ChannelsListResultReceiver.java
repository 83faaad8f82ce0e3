/*
 * Handles the reply to the source list request. On status 10200 it parses the body into sources,
 * stores them on the activity, updates mark states and refreshes the list adapter. Any other
 * status, or a failed parse, shows a network error notice.
 */
package unnamed;

import com.zenvomex.mooker.ChannelsListActivity;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.utils.Utils;

import java.util.ArrayList;

public final class ChannelsListResultReceiver implements ConnectionHelper.RequestReceiver{

	final ChannelsListActivity activity;
	
	public ChannelsListResultReceiver(ChannelsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onResult(int responseState, int what, String data) {
		// Only status 10200 counts as a usable reply; the what argument is not read.
		if (responseState == 10200) {
			Result<ArrayList<Source>> result = JsonParser.getInstance()
					.parseSources(data);
			if (result == null || !result.isSuccess()) {
				Utils.simpleNetBadNotify(activity);
			} else {
				ChannelsListActivity.setSources(activity, result.getParsedData());
				// refreshMarkStates runs only for a non-empty list. The adapter is notified in either
				// case.
				if(ChannelsListActivity.getSources(activity)!=null&&ChannelsListActivity.getSources(activity).size()>0){
					ChannelsListActivity.refreshMarkStates(activity);
				}
				ChannelsListActivity.getSourceAdapter(activity).notifyDataSetChanged();  
			}
		} else {
			Utils.simpleNetBadNotify(activity);
		}

		// The pull-to-refresh indicator is ended on every path, success or failure.
		ChannelsListActivity.getPullRefreshList(activity).onRefreshComplete();
	}

}
