/*
 * Forwards clicks on a channel picture cell to the item click listener that the adapter holds.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.adapter.ChannelPicsAdapter;

public final class ChannelPicItemClickListener implements View.OnClickListener
{
    
    final ChannelPicsAdapter adapter;
    
    public ChannelPicItemClickListener(ChannelPicsAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(View v)
    {
        
        // Until a listener is set, clicks are dropped. The clicked view's id is passed as the item
        // id, so each cell's id must identify its item.
        if (ChannelPicsAdapter.getItemClickListener(adapter) != null)
            ChannelPicsAdapter.getItemClickListener(adapter).onItemClick(v, v.getId());
    }
    
}
