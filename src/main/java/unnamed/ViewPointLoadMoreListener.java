/*
 * Loads the next page of viewpoints on each pull-to-refresh load-more event. It builds the URL
 * from the activity's current article id, its next viewpoint id and its page limit. It then issues
 * a GET tagged with the current page, and the result goes to the activity's agree request
 * receiver.
 */
package unnamed;

import com.zenvomex.mooker.AllViewPointActivity;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshBase;

public final class ViewPointLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener {
	
	final AllViewPointActivity activity;

  public ViewPointLoadMoreListener(AllViewPointActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    // The activity's article must be non-null here, or getId throws.
    String url = ServerAPI.getViewpoints(activity, AllViewPointActivity.getArticle(activity).getId(), "", AllViewPointActivity.getNextViewpointId(activity), AllViewPointActivity.getPageLimit(activity));
    ConnectionHelper.obtainInstance().httpGet(url, AllViewPointActivity.getCurrentPage(activity), AllViewPointActivity.getAgreeRequestReceiver(activity));
	}

}
