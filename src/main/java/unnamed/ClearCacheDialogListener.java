/*
 * Confirms a cache clear from the settings dialog. On click it passes the activity's context to
 * the shared cache-clearing utility, then shows the cleared notice as a toast.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.setting.SettingActivity;
import com.zenvomex.mooker.utils.Utils;

public final class ClearCacheDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity settingActivity;

    public ClearCacheDialogListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Utils.clearCache(SettingActivity.getContext(settingActivity));
        // The toast is shown only after the clearing call has returned.
        SettingActivity.showToastById(settingActivity, R.string.has_clear_str);
    }

}
