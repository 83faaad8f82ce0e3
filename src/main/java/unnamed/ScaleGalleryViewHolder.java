/*
 * Holds the zoomable image, placeholder and progress bar of one ScaleGalleryAdapter page; the
 * constructor sets only the adapter, and the view fields stay null until assigned.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvomex.mooker.widget.scalegallery.ScaleGalleryAdapter;
import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

/**
 * Views of one gallery page.
 */
public final class ScaleGalleryViewHolder {
    final ScaleGalleryAdapter adapter;
    public ScaleImageView imageView;
    public ImageView placeholder;
    public ProgressBar progressBar;

    /**
     * The byte argument is never read.
     */
    public ScaleGalleryViewHolder(ScaleGalleryAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
