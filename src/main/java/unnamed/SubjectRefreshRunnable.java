/*
 * Captures the subject list as a bitmap, restores any saved list state once, clears the snapshot
 * and hands the bitmap to followWeiboWithBitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.zenvomex.mooker.SubjectActivity;
import com.zenvomex.mooker.utils.ImageUtility;

public final class SubjectRefreshRunnable implements Runnable {
	final SubjectActivity activity;

	public SubjectRefreshRunnable(final SubjectActivity subjectActivity) {
		this.activity = subjectActivity;
	}

	public final void run() {
		Bitmap bitmap = null;
		// The bitmap is drawn only when a list view exists and the adapter has rows, and before
		// the saved state is restored; otherwise null is passed on.
		if (SubjectActivity.getListView(this.activity) != null
				&& SubjectActivity.getArticleAdapter(this.activity)
						.getCount() > 0) {
			bitmap = ImageUtility.drawBitmap(SubjectActivity.getListView(this.activity), 1.0F, true);
		}
		if (SubjectActivity.getListState(this.activity) != null) {
			SubjectActivity.getListView(this.activity).onRestoreInstanceState(
                    SubjectActivity.getListState(this.activity));
			SubjectActivity.clearListState(this.activity);
		}
		SubjectActivity.clearSnapshot(this.activity);
		SubjectActivity.followWeiboWithBitmap(this.activity, bitmap);
	}
}
