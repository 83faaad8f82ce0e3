/*
 * Saves the gallery's selected image on a worker thread and leaves a result text in the activity's
 * selectedImage field for ScaleGalleryHandler to show.
 */
package unnamed;

import android.graphics.Bitmap;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.ScaleGalleryActivity;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.Utils;

import java.io.IOException;

public final class SaveImageRunnable implements Runnable {
	final ScaleGalleryActivity activity;

	public SaveImageRunnable(final ScaleGalleryActivity scaleGalleryActivity) {
		this.activity = scaleGalleryActivity;
	}

	public final void run() {
		try {
			String imageUrl = null;
			// Network URLs are used when that list is non-empty; otherwise local paths are used.
			// Both are indexed by the gallery's selected position.
			if (this.activity.imageUrls != null && this.activity.imageUrls.size() > 0) {
				imageUrl = this.activity.imageUrls.get(ScaleGalleryActivity.getGallery(this.activity).getSelectedItemPosition());
			} else if (this.activity.imagePaths != null) {
				imageUrl = this.activity.imagePaths.get(ScaleGalleryActivity.getGallery(this.activity).getSelectedItemPosition());
			}
			if (imageUrl == null) {
				this.activity.selectedImage = this.activity.getResources().getString(R.string.save_picture_failure);
				return;
			}
			Bitmap bitmap = ImageUtility.getCachedImage(this.activity, imageUrl,
					Utils.getScreenWidth(this.activity), false);
			// The file name is the text after the last slash, so ".../pics/a.jpg" gives "a.jpg";
			// without a slash the whole string is used.
			String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
			if (bitmap != null) {
                ScaleGalleryActivity.saveBitmap(bitmap, imageName);
                this.activity.selectedImage = this.activity.getResources().getString(R.string.save_picture_success);
			} else {
				this.activity.selectedImage = this.activity.getResources().getString(R.string.save_picture_error);
			}
		} catch (IOException e) {
			this.activity.selectedImage = this.activity.getResources().getString(R.string.save_picture_failure);
			e.printStackTrace();
		} finally {
			// This runs on every exit, including the early return for a missing URL, so the
			// handler always gets one message to dismiss the dialog and toast the result.
			ScaleGalleryActivity.getMessageHandler(this.activity).sendMessage(ScaleGalleryActivity.getMessageHandler(this.activity).obtainMessage());
		}
	}
}
