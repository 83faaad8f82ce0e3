/*
 * On a tap, reloads the image of the gallery's currently selected item into that item's
 * ScaleImageView. The selected item may differ from the item the tapped layout belongs to. The URL
 * comes from an Image or an AdArticle, and the tapped layout is handed to ScaleImageCallback for
 * the load's outcome.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.zenvomex.mooker.DetailPicSpeakActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.Image;
import com.zenvomex.mooker.model.ImageContent;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

final class ReloadImageClickListener implements View.OnClickListener {
    final ReloadClickListener reloadListener;
    private final LinearLayout layout;

    ReloadImageClickListener(ReloadClickListener reloadClick, LinearLayout layout) {
        this.reloadListener = reloadClick;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        View imageLayout = DetailPicSpeakActivity.getGallery(this.reloadListener.activity).getSelectedView();
        ScaleImageView imageView = (ScaleImageView) imageLayout.findViewById(R.id.gallery_image);

        ImageContent image = (ImageContent) DetailPicSpeakActivity.getImages(this.reloadListener.activity).get(DetailPicSpeakActivity.getGallery(this.reloadListener.activity).getSelectedItemPosition());
        // ImageContent that is neither an Image nor an AdArticle leaves imgUrl null, and the null
        // is passed to loadImage as it is.
        String imgUrl = null;
        if (image instanceof Image) {
            imgUrl = ((Image) image).getImage();
        } else if (image instanceof AdArticle) {
            imgUrl = ((AdArticle) image).getImage();
        }
        // The target width is the screen width; the height argument passed after it is 0.
        int imageWidth = Utils.getScreenWidth(this.reloadListener.activity);
        // Loads the image at screen width. ScaleImageCallback receives the failed-page layout, and
        // the progressbar_waitting view is passed for the load.
        ImageUtility.loadImage(imageView, imgUrl, imageWidth, 0, new ScaleImageCallback(this, this.layout), true, imageLayout.findViewById(R.id.progressbar_waitting));
    }
}
