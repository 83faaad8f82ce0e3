/*
 * Holds a subject footer item's image, title, subtitle, "more" text and container view, which the
 * adapter assigns after construction; the constructor sets only the adapter reference.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.adapter.SubjectFooterItemAdapter;

public final class SubjectFooterViewHolder
{
    
    final SubjectFooterItemAdapter adapter;
    public ImageView               image;
    public TextView                title;
    public TextView                subtitle;
    public TextView                more;
    public View                    container;
    
    public SubjectFooterViewHolder(SubjectFooterItemAdapter adapter)
    {
        this.adapter = adapter;
    }
}
