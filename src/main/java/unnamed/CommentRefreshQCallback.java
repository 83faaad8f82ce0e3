/*
 * Handles a full refresh of the comment list from the Q response format. The shared list is
 * cleared and refilled with the parsed comments, then the adapter is notified and the load-more
 * state is set from the new count. After that the refresh ends and the refresh time is stamped. An
 * empty result keeps the old comments and shows a toast.
 */
package unnamed;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboCommentListActivity;
import com.zenvomex.mooker.weibo.Comment;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;

import java.util.List;

public final class CommentRefreshQCallback implements WeiboCallBack {

  final WeiboCommentListActivity activity;

  public CommentRefreshQCallback(WeiboCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void success(String json) {
    int count = 0;
    List<Comment> comments = JsonResolver.resolveQComments(json);

    if (comments != null && comments.size() > 0) {
      // The list is cleared only after a non-empty parse, so an empty or failed refresh never
      // wipes the comments already shown.
      WeiboCommentListActivity.getComments(activity).clear();
      WeiboCommentListActivity.getComments(activity).addAll(comments);
      count = comments.size();

      WeiboCommentListActivity.getAdapter(activity).notifyDataSetChanged();

      WeiboCommentListActivity.applyLoadMoreState(activity, count);
      WeiboCommentListActivity.getListView(activity).onRefreshComplete();

      WeiboCommentListActivity.getListView(activity).setRefreshTime(System.currentTimeMillis());

    }
    else {
      WeiboCommentListActivity.showToastFor(activity, R.string.list_data_empty);
      WeiboCommentListActivity.getListView(activity).onRefreshComplete();
    }
  }

  @Override
  public final void fail(int code, String msg) {
    // Every failure shows the authority-error toast first, then ends the refresh and passes the
    // code to the Q load-error handler.
    WeiboCommentListActivity.showToastFor(activity, R.string.list_app_authority_error);
    WeiboCommentListActivity.getListView(activity).onRefreshComplete();
    WeiboCommentListActivity.getAdapter(activity).notifyDataSetChanged();

    WeiboCommentListActivity.onQWeiboLoadError(activity, code);
  }

  @Override
  public final void finish(boolean success) {}

}
