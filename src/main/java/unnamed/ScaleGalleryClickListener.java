/*
 * Decides what a tap on the scale gallery does. For an ad image it maps the ad's clickable area
 * onto the screen, using the image view's matrix and scale. A tap inside that area hands the ad to
 * the activity; a tap outside it toggles the screen chrome with true. For every other image the
 * chrome is toggled with false.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.zenvomex.mooker.DetailPicSpeakActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.AdAreaDesc;
import com.zenvomex.mooker.model.AreaRect;
import com.zenvomex.mooker.model.ImageContent;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.widget.scalegallery.ScaleGallery.OnViewClick;
import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

public final class ScaleGalleryClickListener implements OnViewClick {
    final DetailPicSpeakActivity activity;

    public ScaleGalleryClickListener(DetailPicSpeakActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void viewClick(MotionEvent event) {
        ImageContent image = (ImageContent) DetailPicSpeakActivity.getImages(this.activity).get(DetailPicSpeakActivity.getGallery(this.activity).getSelectedItemPosition());
        if (image instanceof AdArticle) {
            ScaleImageView imageView = (ScaleImageView) DetailPicSpeakActivity.getGallery(this.activity).getSelectedView().findViewById(R.id.gallery_image);
            Matrix matrix = imageView.getImageMatrix();
            // The 3x3 matrix values give, at MTRANS_X and MTRANS_Y, the screen offset of the
            // image's top-left corner.
            float[] values = new float[9];
            matrix.getValues(values);

            // The displayed size is the intrinsic image size times the view's current scale.
            float showScaleWidth = imageView.getScale() * imageView.getImageWidth();
            float showScaleHeight = imageView.getImageHeight() * imageView.getScale();

            float startY = values[Matrix.MTRANS_Y];
            float startX = values[Matrix.MTRANS_X];

            Rect rect = new Rect();
            AdArticle adArticle = (AdArticle) image;
            AdAreaDesc clickAction = adArticle.getClickAction();
            AreaRect areaRect = null;
            // The click area is used only when the ad has a click action and reports a non-zero
            // width and height. The ad width is the divisor in the scale below.
            if (clickAction != null && adArticle.getWidth() != 0 && adArticle.getHeight() != 0) {
                areaRect = clickAction.getRect();
            }
            if (areaRect != null && areaRect.getWidth() != 0 && areaRect.getHeight() != 0) {
                // Map the ad's click area from ad pixels onto the displayed image
                float scale = showScaleWidth / adArticle.getWidth();
                // Example: displayed width 1080 and ad width 540 give scale 2. An area at x 100, y
                // 50, width 200, height 80 with offset (0, 300) then maps to left 200, top 400,
                // right 600, bottom 560. The width ratio is applied to both axes.
                rect.left = (int) ((((float) areaRect.getX()) * scale) + startX);
                rect.top = (int) ((((float) areaRect.getY()) * scale) + startY);
                rect.right = (int) (rect.left + (((float) areaRect.getWidth()) * scale));
                rect.bottom = (int) ((scale * ((float) areaRect.getHeight())) + rect.top);
            } else {
                // With no usable click area, the whole displayed image counts as the clickable
                // area.
                rect.left = (int) startX;
                rect.top = (int) startY;
                rect.right = (int) (showScaleWidth + startX);
                rect.bottom = (int) (showScaleHeight + startY);
            }
            // Rect.contains includes the left and top edges but excludes the right and bottom; the
            // touch coordinates are cut to whole pixels.
            if (rect.contains((int) event.getX(), (int) event.getY())) {
                DetailPicSpeakActivity.handleAdClick(this.activity, adArticle);
            } else {
                DetailPicSpeakActivity.toggleChrome(this.activity, true);
            }
        } else {
            DetailPicSpeakActivity.toggleChrome(this.activity, false);
        }
    }
}
