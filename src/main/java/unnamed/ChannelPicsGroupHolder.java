/*
 * Holds one row of channel pictures: the row view plus three ChannelPicHolder slots, left, middle
 * and right, which the adapter fills in after construction.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.adapter.ChannelPicsAdapter;

public final class ChannelPicsGroupHolder
{
    
    final ChannelPicsAdapter adapter;
    public View              view;
    public ChannelPicHolder  leftHolder;
    public ChannelPicHolder  midHolder;
    public ChannelPicHolder  rightHolder;
    
    public ChannelPicsGroupHolder(ChannelPicsAdapter adapter)
    {
        this.adapter = adapter;
    }
}
