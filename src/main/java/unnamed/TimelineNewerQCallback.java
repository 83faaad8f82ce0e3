/*
 * Merges newer timeline posts from the Q format at the top of the activity's list and keeps only
 * the first 21. It then redraws, updates the load-more state from the number of new posts, saves
 * the list, records the channel update time and toasts the count. An empty result ends the refresh
 * with an already-latest toast. A failure ends the refresh and goes to the Q error handler.
 */
package unnamed;

import com.zenvomex.mooker.WeiboListActivity;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboJSON;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView.TOAST_TYPE;

import java.util.List;

public final class TimelineNewerQCallback implements WeiboCallBack {

  final WeiboListActivity activity;

  public TimelineNewerQCallback(WeiboListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void success(String json) {
    int count = 0;

    List<WeiboJSON> jsons = JsonResolver.resolveQtimeLine(json);
    if (jsons != null && jsons.size() > 0) {
      WeiboListActivity.getWeibos(activity).addAll(0, jsons);

      // Trims to 21 items. With 15 old and 10 new posts the list holds 25, so extra is 4 and
      // indexes 24, 23, 22 and 21 are removed. Removing from the end keeps the earlier indexes
      // valid.
      int extra = WeiboListActivity.getWeibos(activity).size() - 21;
      int size = WeiboListActivity.getWeibos(activity).size();
      if (extra > 0) {
        for (int i = 0; i < extra; i++) {
          WeiboListActivity.getWeibos(activity).remove(size - 1 - i);
        }
      }

      WeiboListActivity.getAdapter(activity).notifyDataSetChanged();
      WeiboListActivity.getListView(activity).onRefreshComplete();

      count = jsons.size();
      WeiboListActivity.refreshLoadMoreState(activity, count);

      // The list that is saved is the trimmed one.
      WeiboListActivity.saveWeibos(activity, WeiboListActivity.getWeibos(activity));

      ArticleProvider.getInstance().updateUpdateTime(activity, ArticleProvider.category_channel, WeiboListActivity.getSourceId(activity));
      WeiboListActivity.getListView(activity).setRefreshTime(System.currentTimeMillis());
      WeiboListActivity.getListView(activity).toast(activity, TOAST_TYPE.LIST_HAVE_UPDATE, count);
    }
    else {
      WeiboListActivity.getListView(activity).onRefreshComplete();
      WeiboListActivity.getListView(activity).toast(activity, TOAST_TYPE.LIST_ALREADY_LATEST);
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
