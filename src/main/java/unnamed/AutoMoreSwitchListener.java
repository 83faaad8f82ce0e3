/*
 * Saves the auto-more setting each time its switch in the settings screen changes. It passes the
 * switch's new checked value to the preference store through the activity's context.
 */
package unnamed;

import com.zenvomex.mooker.setting.SettingActivity;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.widget.SwitchButton;
import com.zenvomex.mooker.widget.SwitchButton.SwitchChangeListener;

public final class AutoMoreSwitchListener implements SwitchChangeListener {

    final SettingActivity settingActivity;

    public AutoMoreSwitchListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onChanged(SwitchButton sw, boolean checked) {
        // Every change writes through at once, so the stored value matches the last switch
        // position.
        SettingPreferenceUtil.setAutoMore(SettingActivity.getContext(settingActivity), checked);
    }

}
