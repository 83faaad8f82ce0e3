/*
 * Forwards the pull-to-refresh list's load-more event to the activity's loadMoreComments.
 */
package unnamed;

import com.zenvomex.mooker.WeiboCommentListActivity;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshBase;

public final class WeiboCommentLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener {
    final WeiboCommentListActivity activity;
    
    public WeiboCommentLoadMoreListener(WeiboCommentListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onLoadMore()
    {
        WeiboCommentListActivity.loadMoreComments(this.activity);
    }
}
