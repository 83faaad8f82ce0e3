/*
 * Holds one page's views: image, progress bar, title and scale image. The adapter fills them in
 * after construction, and the constructor sets only the adapter reference.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvomex.mooker.adapter.PicPageAdapter;
import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

public final class PicPageViewHolder
{
    
    final PicPageAdapter adapter;
    public ImageView     image;
    public ProgressBar   progress;
    public TextView      title;
    public ScaleImageView scaleImage;
    
    public PicPageViewHolder(PicPageAdapter adapter)
    {
        this.adapter = adapter;
    }
}
