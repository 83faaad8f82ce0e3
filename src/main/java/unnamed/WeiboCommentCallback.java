/*
 * Merges a page of weibo comments into the activity's list. On a non-empty page the comments are
 * appended, the load-more state is set from the page size and the adapter refreshed; an empty or
 * null page shows the no-more toast instead. Every path, failure included, ends the
 * pull-to-refresh spinner.
 */
package unnamed;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboCommentListActivity;
import com.zenvomex.mooker.weibo.Comment;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;

import java.util.List;

public final class WeiboCommentCallback implements WeiboCallBack {
    final WeiboCommentListActivity activity;
    
    public WeiboCommentCallback(WeiboCommentListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void finish(boolean isSuccessful)
    {
    }
    
    @Override
    public final void success(String result)
    {
        List<Comment> tmp = JsonResolver.resolveXComments(result);
        if (tmp != null && tmp.size() > 0) {
            // The first returned comment is dropped before appending, and the reduced count is
            // what applyLoadMoreState sees: a page of 20 adds 19 and passes 19.
            tmp.remove(0);
            WeiboCommentListActivity.getComments(this.activity).addAll(tmp);
            WeiboCommentListActivity.applyLoadMoreState(this.activity, tmp.size());
            WeiboCommentListActivity.getAdapter(this.activity).notifyDataSetChanged();
            WeiboCommentListActivity.getListView(this.activity).onRefreshComplete();
        } else {
            WeiboCommentListActivity.showToastFor(this.activity, R.string.weibo_nomore_str);
            WeiboCommentListActivity.getListView(this.activity).onRefreshComplete();
        }
    }
    
    @Override
    public final void fail(int responseCode, String msg)
    {
        WeiboCommentListActivity.getListView(this.activity).onRefreshComplete();
        WeiboCommentListActivity.getAdapter(this.activity).notifyDataSetChanged();
        WeiboCommentListActivity.onXWeiboLoadError(this.activity, responseCode);
    }
}
