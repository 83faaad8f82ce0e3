/*
 * Holds the zoomable image, placeholder and progress bar of one ScaleGalleryLocalImageAdapter
 * page; the constructor sets only the adapter, so the view fields stay null until assigned.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvomex.mooker.widget.scalegallery.ScaleGalleryLocalImageAdapter;
import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

/**
 * Views of one local-image gallery page.
 */
public final class LocalImageViewHolder {
    final ScaleGalleryLocalImageAdapter adapter;
    public ScaleImageView imageView;
    public ImageView placeholder;
    public ProgressBar progressBar;

    /**
     * The byte argument is never read.
     */
    public LocalImageViewHolder(ScaleGalleryLocalImageAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
