/*
 * On pull-to-refresh, asks the server for the activity article's viewpoint list. The result goes
 * to the activity's receiver through the shared connection helper.
 */
package unnamed;

import com.zenvomex.mooker.AllViewPointActivity;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 拉动刷新列表控件时请求评论列表
 */
public final class ViewPointRefreshListener implements OnRefreshListener {

	final AllViewPointActivity activity;

	public ViewPointRefreshListener(AllViewPointActivity activity) {
		this.activity = activity;
	}

	/**
	 * 请求获取评论列表接口
	 */
	@Override
	public final void onRefresh() {
		// The request uses the article id and the activity's page limit. The two empty strings are
		// passed as they are.
		String url = ServerAPI.getViewpoints(activity, AllViewPointActivity
				.getArticle(activity).getId(), "", "", AllViewPointActivity
				.getPageLimit(activity));
		// The activity supplies the source slot and the receiver, so the response is handled
		// inside AllViewPointActivity.
		ConnectionHelper
				.obtainInstance()
				.httpGet(
						url,
						AllViewPointActivity.getSourceSlotOne(activity),
						AllViewPointActivity.getAgreeRequestReceiver(activity));
	}
}
