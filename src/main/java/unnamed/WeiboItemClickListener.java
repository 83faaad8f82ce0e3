/*
 * Opens the weibo detail screen for one row. The position is fixed at construction, and each click
 * sends the list type, that position and the adapter's whole weibo list to WeiboDetailActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenvomex.mooker.WeiboDetailActivity;
import com.zenvomex.mooker.WeiboListActivity;
import com.zenvomex.mooker.WeiboListActivity.WeiboAdapter;

import java.io.Serializable;

public final class WeiboItemClickListener implements View.OnClickListener
{
    
    final WeiboListActivity.WeiboAdapter adapter;
    private final int                    position;
    
    public WeiboItemClickListener(WeiboListActivity.WeiboAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v)
    {
        
        // With no list loaded the click does nothing.
        if (WeiboListActivity.WeiboAdapter.getWeibos(adapter) != null)
        {
            Intent intent = new Intent(WeiboListActivity.WeiboAdapter.getActivity(adapter),
                WeiboDetailActivity.class);
            intent.putExtra("type", WeiboListActivity.getType(WeiboListActivity.WeiboAdapter.getActivity(adapter)));
            intent.putExtra("current_index", position);
            // The whole list is sent, not only the clicked item, and current_index marks the
            // clicked one. The list object must be Serializable, or the cast throws.
            intent.putExtra("detail", (Serializable) WeiboListActivity.WeiboAdapter.getWeibos(adapter));
            WeiboListActivity.WeiboAdapter.getActivity(adapter).startActivity(intent);
        }
    }
    
}
