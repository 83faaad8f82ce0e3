/*
 * Handles the response of a load-more comment request by appending the parsed comments to the
 * activity's shared comment list instead of replacing it. When there is data it updates the
 * load-more state, redraws the adapter and ends the pull-to-refresh. An empty or unparsed response
 * only ends the refresh and shows the empty-list toast.
 */
package unnamed;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboCommentListActivity;
import com.zenvomex.mooker.weibo.Comment;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;

import java.util.List;

public final class CommentAppendCallback implements WeiboCallBack {

  final WeiboCommentListActivity activity;

  public CommentAppendCallback(WeiboCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void success(String json) {
    int count = 0;
    List<Comment> comments = JsonResolver.resolveQComments(json);

    // A null list and an empty list take the same path, so a bad response never touches the stored
    // comments.
    if (comments != null && comments.size() > 0) {
      WeiboCommentListActivity.getComments(activity).addAll(comments);
      count = comments.size();

      WeiboCommentListActivity.applyLoadMoreState(activity, count);
      WeiboCommentListActivity.getAdapter(activity).notifyDataSetChanged();
      WeiboCommentListActivity.getListView(activity).onRefreshComplete();
    }
    else {
      WeiboCommentListActivity.getListView(activity).onRefreshComplete();
      WeiboCommentListActivity.showToastFor(activity, R.string.list_data_empty);
    }
  }

  @Override
  public final void fail(int code, String msg) {
    // A failure still ends the refresh and redraws the adapter before the activity's Q error
    // handler gets the code.
    WeiboCommentListActivity.getListView(activity).onRefreshComplete();
    WeiboCommentListActivity.getAdapter(activity).notifyDataSetChanged();

    WeiboCommentListActivity.onQWeiboLoadError(activity, code);
  }

  @Override
  public final void finish(boolean success) {}

}
