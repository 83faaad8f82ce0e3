package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.widget.scalegallery.ScaleGallery;
import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

/**
 * A single tap goes to the gallery's view click listener. A double tap zooms the shown image to
 * twice its fitted scale, or back to the fitted scale when it is already enlarged.
 */
public final class ScaleGalleryGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ScaleGallery gallery;

    public ScaleGalleryGestureListener(ScaleGallery gallery, byte unused) {
        this.gallery = gallery;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (ScaleGallery.getViewClickListener(this.gallery) != null) {
            ScaleGallery.getViewClickListener(this.gallery).viewClick(e);
        }
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (this.gallery.getSelectedView() == null) {
            return false;
        }
        ScaleImageView imageView = (ScaleImageView) this.gallery.getSelectedView().findViewById(R.id.gallery_image);
        float fitScale = imageView.getScaleRate();
        float target = imageView.getScale() > fitScale ? fitScale : fitScale * 2;
        imageView.zoomTo(target, ScaleGallery.getScreenWidth(this.gallery) / 2F,
                ScaleGallery.getContentHeight(this.gallery) / 2F, 200F);
        return true;
    }
}
