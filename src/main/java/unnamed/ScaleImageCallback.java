/*
 * Image load callback for a scalable gallery page: when the bitmap arrives, it is shown in the
 * ScaleImageView and the loading view is hidden.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

final class ScaleImageCallback extends BitmapAjaxCallback {
    final ReloadImageClickListener adapter;
    private final LinearLayout loadingView;

    ScaleImageCallback(ReloadImageClickListener adapter, LinearLayout loadingView) {
        super();
        this.adapter = adapter;
        this.loadingView = loadingView;
    }

    @Override
    protected final void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
        // A null bitmap leaves both the image and the loading view as they were; iv must be a
        // ScaleImageView, or the cast throws ClassCastException.
        if (bm != null) {
        	 ((ScaleImageView) iv).setImageBitmap(bm);
             loadingView.setVisibility(View.GONE);
        } 
    }
}
