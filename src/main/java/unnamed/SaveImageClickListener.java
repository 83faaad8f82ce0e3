/*
 * Starts a picture save from the gallery: it shows an indeterminate progress dialog, stores it in
 * the activity and runs the activity's refresh task on a new thread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.ScaleGalleryActivity;

public final class SaveImageClickListener implements OnClickListener {
	final ScaleGalleryActivity activity;

	public SaveImageClickListener(final ScaleGalleryActivity scaleGalleryActivity) {
		this.activity = scaleGalleryActivity;
	}

	public final void onClick(View view) {
		ScaleGalleryActivity.setProgressDialog(this.activity, ProgressDialog
				.show(this.activity, this.activity.getResources().getString(R.string.save_picture),
                        this.activity.getResources().getString(R.string.save_picture_load_data), true));
		// ScaleGalleryHandler dismisses the stored dialog when its message arrives.
		new Thread(ScaleGalleryActivity.getRefreshTask(this.activity)).start();
	}
}
