/*
 * Runs the same newer-posts flow as the Q callback, for the X response format and the X error
 * handler. It differs in order and in one value. The refresh time is stamped before the refresh
 * ends, and the load-more state gets the whole list size after trimming rather than the number of
 * new posts.
 */
package unnamed;

import com.zenvomex.mooker.WeiboListActivity;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboJSON;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView.TOAST_TYPE;

import java.util.List;

public final class TimelineNewerXCallback implements WeiboCallBack {

  final WeiboListActivity activity;

  public TimelineNewerXCallback(WeiboListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void success(String json) {
    int count = 0;

    List<WeiboJSON> jsons = JsonResolver.resolveXtimeLine(json);
    if (jsons != null && jsons.size() > 0) {
      WeiboListActivity.getWeibos(activity).addAll(0, jsons);

      // Only the first 21 are kept. For example, 30 items after the merge give an extra of 9, and
      // indexes 29 down to 21 are removed.
      int extra = WeiboListActivity.getWeibos(activity).size() - 21;
      int size = WeiboListActivity.getWeibos(activity).size();
      if (extra > 0) {
        for (int i = 0; i < extra; i++) {
          WeiboListActivity.getWeibos(activity).remove(size - 1 - i);
        }
      }

      WeiboListActivity.getAdapter(activity).notifyDataSetChanged();

      WeiboListActivity.getListView(activity).setRefreshTime(System.currentTimeMillis());
      WeiboListActivity.getListView(activity).onRefreshComplete();

      // After trimming this is at most 21. It is 21 when 3 posts arrive on top of 20, even though
      // only 3 are new.
      WeiboListActivity.refreshLoadMoreState(activity, WeiboListActivity.getWeibos(activity).size());

      WeiboListActivity.saveWeibos(activity, WeiboListActivity.getWeibos(activity));

      ArticleProvider.getInstance().updateUpdateTime(activity, ArticleProvider.category_channel, WeiboListActivity.getSourceId(activity));
      // The toast counts only the newly parsed posts.
      WeiboListActivity.getListView(activity).toast(activity, TOAST_TYPE.LIST_HAVE_UPDATE, jsons.size());
    }
    else {
      WeiboListActivity.getListView(activity).onRefreshComplete();
      WeiboListActivity.getListView(activity).toast(activity, TOAST_TYPE.LIST_ALREADY_LATEST);
    }
  }

  @Override
  public final void fail(int code, String msg) {
    WeiboListActivity.getListView(activity).onRefreshComplete();

    WeiboListActivity.onXWeiboError(activity, code);
  }

  @Override
  public final void finish(boolean success) {}

}
