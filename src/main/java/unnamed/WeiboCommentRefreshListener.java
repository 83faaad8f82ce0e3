/*
 * Forwards the pull-to-refresh list's refresh event to the activity's refreshComments.
 */
package unnamed;

import com.zenvomex.mooker.WeiboCommentListActivity;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshBase;

public final class WeiboCommentRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final WeiboCommentListActivity activity;
    
    public WeiboCommentRefreshListener(WeiboCommentListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onRefresh()
    {
        WeiboCommentListActivity.refreshComments(this.activity);
    }
}
