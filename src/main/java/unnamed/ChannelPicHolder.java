/*
 * Holds one channel picture cell: the adapter assigns the view, title and image after
 * construction, and the constructor sets only the adapter reference.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.adapter.ChannelPicsAdapter;

public final class ChannelPicHolder
{
    
    final ChannelPicsAdapter adapter;
    public View              view;
    public TextView          title;
    public ImageView         image;
    
    public ChannelPicHolder(ChannelPicsAdapter adapter)
    {
        this.adapter = adapter;
    }
}
