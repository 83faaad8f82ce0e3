/*
 * Starts the APK download when the install button is pressed, but only while external storage is
 * mounted; otherwise a no-SD-card toast is shown. When isNotifyUser is false and the version data
 * has force_upgrade set to 1, the helper's activity is finished right after the download starts.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.version.VersionInfo;
import com.zenvomex.mooker.version.VersionUpdateHelper;

public final class VersionInstallClickListener implements DialogInterface.OnClickListener {
	final VersionUpdateHelper helper;

	private final String apkPath;
	private final VersionInfo versionData;

	public VersionInstallClickListener(VersionUpdateHelper helper, String apkPath,
			VersionInfo versionData) {
		super();
		this.helper = helper;
		this.apkPath = apkPath;
		this.versionData = versionData;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			VersionUpdateHelper.downloadApk(helper, apkPath);

			// With force_upgrade 0, or when isNotifyUser is true, the activity stays open.
			if (!VersionUpdateHelper.isNotifyUser(helper)
					&& versionData.data.version.force_upgrade == 1) {
				VersionUpdateHelper.getActivity(helper).finish();
			}
		} else {
			Toast.makeText(VersionUpdateHelper.getContext(helper),
					VersionUpdateHelper.getContext(helper).getResources()
							.getString(R.string.nosdcard),
					Toast.LENGTH_SHORT).show();
		}
	}
}
