/*
 * Runs the same full-refresh flow as the Q version but parses the X response format. Failures go
 * to the X load-error handler and show no toast of their own.
 */
package unnamed;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboCommentListActivity;
import com.zenvomex.mooker.weibo.Comment;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;

import java.util.List;

public final class CommentRefreshXCallback implements WeiboCallBack {

  final WeiboCommentListActivity activity;

  public CommentRefreshXCallback(WeiboCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void success(String json) {
    int count = 0;
    List<Comment> comments = JsonResolver.resolveXComments(json);

    if (comments != null && comments.size() > 0) {
      WeiboCommentListActivity.getComments(activity).clear();
      WeiboCommentListActivity.getComments(activity).addAll(comments);
      count = comments.size();

      // The adapter is notified and the refresh ended before the load-more state is applied from
      // the number of newly parsed comments.
      WeiboCommentListActivity.getAdapter(activity).notifyDataSetChanged();
      WeiboCommentListActivity.getListView(activity).onRefreshComplete();

      WeiboCommentListActivity.applyLoadMoreState(activity, count);

      // The refresh time is stamped only for a non-empty result; an empty one leaves both the old
      // time and the old list.
      WeiboCommentListActivity.getListView(activity).setRefreshTime(System.currentTimeMillis());
    }
    else {
      WeiboCommentListActivity.showToastFor(activity, R.string.list_data_empty);
      WeiboCommentListActivity.getListView(activity).onRefreshComplete();
    }
  }

  @Override
  public final void fail(int code, String msg) {
    WeiboCommentListActivity.getListView(activity).onRefreshComplete();
    WeiboCommentListActivity.getAdapter(activity).notifyDataSetChanged();

    WeiboCommentListActivity.onXWeiboLoadError(activity, code);
  }

  @Override
  public final void finish(boolean success) {}

}
