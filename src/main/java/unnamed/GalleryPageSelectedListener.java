/*
 * Updates the gallery's index label whenever the selected page changes, showing a one-based
 * position over the image count.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.zenvomex.mooker.ScaleGalleryActivity;

public final class GalleryPageSelectedListener implements OnItemSelectedListener {
	final ScaleGalleryActivity activity;

	public GalleryPageSelectedListener(final ScaleGalleryActivity scaleGalleryActivity) {
		this.activity = scaleGalleryActivity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Position is zero-based, so the third of ten images shows "3/10".
		ScaleGalleryActivity.getIndexText(this.activity).setText(
				new StringBuilder(String.valueOf(position + 1)).append("/")
						.append(ScaleGalleryActivity.getImageCount(this.activity)).toString());
	}

	public final void onNothingSelected(AdapterView<?> listView) {
	}
}
