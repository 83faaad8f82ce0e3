/*
 * Dialog button handler with an empty body, so a click has no effect beyond the dialog's own
 * default handling.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenvomex.mooker.setting.SettingActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity settingActivity;

    public CancelDialogListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
