/*
 * Each touch first finds the zoomable image of the gallery's selected page. A second finger coming
 * down records the starting span and scale, and each later two-finger move sets the scale to
 * startScale × currentSpan / startSpan.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.widget.scalegallery.ScaleGallery;
import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

/**
 * Pinch zoom on the shown image: the scale follows the change of the distance between two
 * fingers, about their midpoint. A touch start records the selected position, so that a fling only
 * pages once per gesture.
 */
public final class ScaleGalleryTouchListener implements View.OnTouchListener {
    final ScaleGallery gallery;
    private float startDistance;
    private float startScale;

    public ScaleGalleryTouchListener(ScaleGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View selected = this.gallery.getSelectedView();
        // With no selected page there is nothing to zoom, and the event goes on.
        if (selected == null) {
            return false;
        }
        ScaleImageView imageView = (ScaleImageView) selected.findViewById(R.id.gallery_image);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            ScaleGallery.setLastSelectedPosition(this.gallery, this.gallery.getSelectedItemPosition());
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            this.startDistance = distance(event);
            this.startScale = imageView.getScale();
            break;
        case MotionEvent.ACTION_MOVE:
            // Spans of 10 pixels or less are skipped, which keeps the division away from zero; for
            // example, scale 1, start span 100 and current span 150 give 1.5.
            if (event.getPointerCount() == 2 && this.startDistance > 10F) {
                imageView.zoomTo(this.startScale * distance(event) / this.startDistance,
                        (event.getX(0) + event.getX(1)) / 2F, (event.getY(0) + event.getY(1)) / 2F);
                // Returning true keeps the gallery's own touch handling from receiving this move.
                return true;
            }
            break;
        default:
            break;
        }
        // Every other event goes on to the gallery's own handling.
        return false;
    }

    /**
     * Distance between pointers 0 and 1; it is called only when at least two pointers are down.
     */
    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
