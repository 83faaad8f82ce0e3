package unnamed;

import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.setting.SettingActivity;

public final class SettingRequestReceiver implements RequestReceiver {

    final SettingActivity settingActivity;

    public SettingRequestReceiver(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onResult(int taskType, int status, String json) {
        if (taskType == 10200
                && JsonParser.getInstance().isStatusCodeSuccess(json)) {
            settingActivity.pushSwitch.switchIt();
            SettingActivity.showToastById(settingActivity, 2131361949);
        } else {
            SettingActivity.showToastById(settingActivity, 2131361801);
        }

        SettingActivity.dismissWaitingDialog(settingActivity);
    }

}
