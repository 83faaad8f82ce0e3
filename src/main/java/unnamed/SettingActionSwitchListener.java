/*
 * Passes the checked state from a user action on the push switch to the activity's
 * sendPushSetting. Unlike the change listeners, it writes nothing to preferences itself.
 */
package unnamed;

import com.zenvomex.mooker.setting.SettingActivity;
import com.zenvomex.mooker.widget.SwitchButton;
import com.zenvomex.mooker.widget.SwitchButton.SwitchActionListener;

public final class SettingActionSwitchListener implements SwitchActionListener {

    final SettingActivity settingActivity;

    public SettingActionSwitchListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onAction(SwitchButton sw, boolean checked) {
        SettingActivity.sendPushSetting(settingActivity, checked);
    }

}
