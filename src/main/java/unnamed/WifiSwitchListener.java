/*
 * Stores the wifi switch's checked state through setWifiState each time it changes, using the
 * activity's context. It reads no other state and updates no view.
 */
package unnamed;

import com.zenvomex.mooker.setting.SettingActivity;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.widget.SwitchButton;
import com.zenvomex.mooker.widget.SwitchButton.SwitchChangeListener;

public final class WifiSwitchListener implements SwitchChangeListener {

    final SettingActivity settingActivity;

    public WifiSwitchListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onChanged(SwitchButton sw, boolean checked) {
        SettingPreferenceUtil.setWifiState(SettingActivity.getContext(settingActivity), checked);
    }

}
