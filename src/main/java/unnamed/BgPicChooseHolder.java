/*
 * Holds the thumbnail and preview image views for one background picture choice, along with the
 * activity that created it.
 */
package unnamed;

import android.widget.ImageView;

import com.zenvomex.mooker.setting.BgPicChooseActivity;

public final class BgPicChooseHolder {
	ImageView thumbImage;
	ImageView previewImage;
	final BgPicChooseActivity activity;

	private BgPicChooseHolder(BgPicChooseActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored and only picks this constructor.
	 */
	BgPicChooseHolder(BgPicChooseActivity activity, byte unused) {
		this(activity);
	}

}
