/*
 * Handles the server reply to a push-setting request. Only task type 10200 with a success status
 * code in the JSON flips the push switch and shows the success toast. Any other reply shows the
 * bad-network hint.
 */
package unnamed;

import com.zenvomex.mooker.R;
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
            // The switch changes only after a successful reply.
            settingActivity.pushSwitch.switchIt();
            SettingActivity.showToastById(settingActivity, R.string.setting_suject_push_switch_success);
        } else {
            SettingActivity.showToastById(settingActivity, R.string.simple_bad_net_hint);
        }

        // The waiting dialog is closed on both paths.
        SettingActivity.dismissWaitingDialog(settingActivity);
    }

}
