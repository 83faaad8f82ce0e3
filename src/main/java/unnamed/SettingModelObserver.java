/*
 * Refreshes the settings screen whenever the display model changes. The new model argument is not
 * passed on, because the refresh takes only the activity.
 */
package unnamed;

import com.zenvomex.mooker.setting.SettingActivity;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.Styleable.Model;

public final class SettingModelObserver implements ModelUtility.ModelObserver {

    final SettingActivity settingActivity;

    public SettingModelObserver(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onModelChanged(Model model) {
        SettingActivity.refreshSettingsView(settingActivity);
    }

}
