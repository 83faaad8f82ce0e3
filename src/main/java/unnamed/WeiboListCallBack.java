/*
 * Handles a timeline reply for the weibo list. If the parsed reply has entries, they are appended
 * to the activity's list, shown and saved, and they update the load-more state. An empty or null
 * result shows the empty hint. Every path, failure included, calls onRefreshComplete on the list
 * view.
 */
package unnamed;

import com.zenvomex.mooker.WeiboListActivity;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboJSON;

import java.util.List;

public final class WeiboListCallBack implements WeiboCallBack
{
    
    final WeiboListActivity listActivity;
    
    public WeiboListCallBack(WeiboListActivity listActivity)
    {
        this.listActivity = listActivity;
    }
    
    @Override
    public final void finish(boolean isSuccess)
    {
        
    }
    
    @Override
    public final void success(String object)
    {
        
        List<WeiboJSON> temp = JsonResolver.resolveXtimeLine(object);
        if (temp != null && temp.size() > 0)
        {
            // The first parsed entry is always dropped before appending. A reply of 20 adds 19,
            // and a reply of 1 adds none but still takes this branch.
            temp.remove(0);
            WeiboListActivity.getWeibos(listActivity).addAll(temp);
            WeiboListActivity.getAdapter(listActivity).notifyDataSetChanged();
            // Gets the count after the drop: 19 in that example, 0 for a one-entry reply.
            WeiboListActivity.refreshLoadMoreState(listActivity, temp.size());
            WeiboListActivity.saveWeibos(listActivity, WeiboListActivity.getWeibos(listActivity));
            WeiboListActivity.getListView(listActivity).onRefreshComplete();
        }
        else
        {
            WeiboListActivity.getListView(listActivity).onRefreshComplete();
            WeiboListActivity.showEmptyHint(listActivity);
        }
    }
    
    @Override
    public final void fail(int errCode, String errMsg)
    {
        
        // The refresh ends before the error handler runs.
        WeiboListActivity.getListView(listActivity).onRefreshComplete();
        WeiboListActivity.onXWeiboError(listActivity, errCode);
    }
    
}
