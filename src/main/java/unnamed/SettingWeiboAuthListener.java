/*
 * Receives the result of Sina Weibo authorization in settings. On success it reads uid and
 * access_token from the bundle and asks the activity to fetch the account nickname. Errors and
 * cancels do nothing.
 */
package unnamed;

import android.os.Bundle;

import com.zenvomex.mooker.setting.SettingActivity;
import com.zenvomex.mooker.weibo.sina.WeiboAuthListener;

public final class SettingWeiboAuthListener implements WeiboAuthListener {

    final SettingActivity settingActivity;

    public SettingWeiboAuthListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onComplete(Bundle values) {
        String uid = values.getString("uid");
        String token = values.getString("access_token");
        SettingActivity.requestWeiboNick(settingActivity, token, uid);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onCancel() {

    }

}
