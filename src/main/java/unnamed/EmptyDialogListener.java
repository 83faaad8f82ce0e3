/*
 * Dialog click handler with an empty body. A button given this handler does nothing beyond the
 * dialog's default behaviour.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenvomex.mooker.setting.SettingActivity;

public final class EmptyDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity settingActivity;

    public EmptyDialogListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
