/*
 * Holds one related item's image and title, which the adapter assigns after construction; the
 * constructor sets only the adapter reference.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.adapter.RelateSubAdapter;

public final class RelateSubViewHolder
{
    
    final RelateSubAdapter adapter;
    public ImageView       image;
    public TextView        title;
    
    public RelateSubViewHolder(RelateSubAdapter adapter)
    {
        this.adapter = adapter;
    }
}
