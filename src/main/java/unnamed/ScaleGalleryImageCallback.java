package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.zenvomex.mooker.widget.scalegallery.ScaleGalleryAdapter;
import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

/**
 * Shows a gallery page's loaded bitmap through the zoomable view, so it is fitted to the screen.
 * A failed load leaves the page empty.
 */
public final class ScaleGalleryImageCallback extends BitmapAjaxCallback {
    final ScaleGalleryAdapter adapter;
    final ScaleGalleryAdapter adapter2;
    private final int position;

    public ScaleGalleryImageCallback(ScaleGalleryAdapter adapter, ScaleGalleryAdapter adapter2, int position) {
        super();
        this.adapter = adapter;
        this.adapter2 = adapter2;
        this.position = position;
    }

    @Override
    protected final void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
        if (bm != null) {
            ScaleGalleryAdapter.mImageShowing = true;
            ((ScaleImageView) iv).setImageBitmap(bm);
        }
    }
}
