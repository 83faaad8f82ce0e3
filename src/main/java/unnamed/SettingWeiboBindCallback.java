/*
 * Finishes binding a Sina account on the settings screen: success parses the user JSON, saves the
 * uid given at construction with the parsed nick, and shows that nick in the settings view;
 * failure shows a bad-network toast.
 */
package unnamed;

import android.widget.Toast;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.setting.SettingActivity;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

public final class SettingWeiboBindCallback implements WeiboCallBack {

    final SettingActivity settingActivity;

    private final String uid;

    public SettingWeiboBindCallback(SettingActivity settingActivity, String uid) {
        this.settingActivity = settingActivity;
        this.uid = uid;
    }

    @Override
    public void success(String json) {
        JsonResolver.resolveXUser(SettingActivity.getContext(settingActivity), json);
        // The nick is read once and used both for storage and for display.
        String nick = JsonResolver.resolvXNick(json);
        WeiboIDFactory.saveXweibo(SettingActivity.getContext(settingActivity), uid, nick);
        SettingActivity.getWeiboNick0(settingActivity).setText(nick);
    }

    @Override
    public void fail(int error, String msg) {
        Toast.makeText(SettingActivity.getContext(settingActivity), R.string.simple_bad_net_hint,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Completion does nothing; success and fail carry all effects.
     */
    @Override
    public void finish(boolean isSuccess) {

    }

}
