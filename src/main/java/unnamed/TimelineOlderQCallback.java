/*
 * Appends older timeline posts from the Q format to the end of the list, without the 21-item trim
 * used for newer posts. It then redraws, updates the load-more state from the new count, saves the
 * whole list and ends the refresh. An empty result shows the empty hint, and a failure goes to the
 * Q error handler.
 */
package unnamed;

import com.zenvomex.mooker.WeiboListActivity;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboJSON;

import java.util.List;

public final class TimelineOlderQCallback implements WeiboCallBack {

  final WeiboListActivity activity;

  public TimelineOlderQCallback(WeiboListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void success(String json) {
    int count = 0;

    List<WeiboJSON> jsons = JsonResolver.resolveQtimeLine(json);
    if (jsons != null && jsons.size() > 0) {
      WeiboListActivity.getWeibos(activity).addAll(jsons);
      WeiboListActivity.getAdapter(activity).notifyDataSetChanged();

      count = jsons.size();

      WeiboListActivity.refreshLoadMoreState(activity, count);

      WeiboListActivity.saveWeibos(activity, WeiboListActivity.getWeibos(activity));
      WeiboListActivity.getListView(activity).onRefreshComplete();
    }
    else {
      WeiboListActivity.getListView(activity).onRefreshComplete();
      WeiboListActivity.showEmptyHint(activity);
    }
  }

  @Override
  public final void fail(int code, String msg) {
    WeiboListActivity.getListView(activity).onRefreshComplete();

    WeiboListActivity.onQWeiboError(activity, code);
  }

  @Override
  public final void finish(boolean success) {}

}
