/*
 * Finishes a picture save on the handler's thread by dismissing the gallery's progress dialog, if
 * one is set, and toasting the activity's selectedImage text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvomex.mooker.ScaleGalleryActivity;

public final class ScaleGalleryHandler extends Handler {
	final ScaleGalleryActivity activity;

	public ScaleGalleryHandler(final ScaleGalleryActivity scaleGalleryActivity) {
		this.activity = scaleGalleryActivity;
	}

	public final void handleMessage(Message message) {
		if (ScaleGalleryActivity.getProgressDialog(this.activity) != null) {
			ScaleGalleryActivity.getProgressDialog(this.activity).dismiss();
		}
		Toast.makeText(this.activity, this.activity.selectedImage, Toast.LENGTH_SHORT).show();
	}
}
