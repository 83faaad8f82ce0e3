/*
 * Saves the gallery's selected image. It looks up the image URL, takes the cached bitmap at screen
 * width, and writes it under the file name taken from the URL's last path segment. It then stores
 * a success, can't-save or failure text in the activity's label. It ends by sending a message to
 * the activity's UI handler so the text is shown, also after an IOException.
 */
package unnamed;

import android.graphics.Bitmap;

import com.zenvomex.mooker.DetailPicSpeakActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.Image;
import com.zenvomex.mooker.model.ImageContent;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.Utils;

import java.io.IOException;

public final class SaveImageTask implements Runnable {
    final DetailPicSpeakActivity activity;

    public SaveImageTask(DetailPicSpeakActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            ImageContent image = (ImageContent) DetailPicSpeakActivity.getImages(this.activity).get(DetailPicSpeakActivity.getGallery(this.activity).getSelectedItemPosition());
            String imageUrl = null;
            if (image instanceof Image) {
                imageUrl = ((Image) image).getImage();
            } else if (image instanceof AdArticle) {
                imageUrl = ((AdArticle) image).getImage();
            }

            // A null URL skips the cache lookup, so the bitmap stays null and the can't-save text
            // is chosen.
            Bitmap bitmap = imageUrl == null ? null : ImageUtility.getCachedImage(this.activity, imageUrl, Utils.getScreenWidth(this.activity), false);
            // The file name is everything after the last slash: "img/a.jpg" gives "a.jpg". A URL
            // with no slash gives lastIndexOf -1, so the substring starts at 0 and keeps the whole
            // string.
            String path = imageUrl == null ? null : imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            if (bitmap != null) {
                DetailPicSpeakActivity.saveBitmap(bitmap, path);
                this.activity.label = this.activity.getResources().getString(R.string.save_image_success);
            } else {
                this.activity.label = this.activity.getResources().getString(R.string.can_not_save);
            }
        } catch (IOException e) {
            this.activity.label = this.activity.getResources().getString(R.string.save_image_failure);
            e.printStackTrace();
        }
        DetailPicSpeakActivity.getUiHandler(this.activity).sendMessage(DetailPicSpeakActivity.getUiHandler(this.activity).obtainMessage());
    }
}
