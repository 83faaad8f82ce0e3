/*
 * Unbinds the Weibo account slot chosen by weiboType when the confirm button is pressed. It clears
 * that slot's stored IDs, deletes its cached rows where it has them, hides its status view, and
 * resets its nickname label to the service's default name.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.setting.SettingActivity;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

public final class ClearWeiboDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity settingActivity;

    /**
     * Account slot 0, 1 or 2. Any other value still clears stored IDs but changes no view.
     */
    private final int weiboType;

    public ClearWeiboDialogListener(SettingActivity settingActivity,
            int weiboType) {
        this.settingActivity = settingActivity;
        this.weiboType = weiboType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs before the switch, so IDs are cleared for every slot, including 2.
        WeiboIDFactory.clear(SettingActivity.getContext(settingActivity), weiboType);
        switch (weiboType) {
        case 0:
            MookerDB.WEIBO.delAll(settingActivity.getContentResolver(), weiboType);
            SettingActivity.getWeiboStatus0(settingActivity).setVisibility(View.GONE);
            // Putting back the placeholder label removes the nickname of the account that was
            // bound.
            SettingActivity.getWeiboNick0(settingActivity).setText(settingActivity.getResources().getString(
                    R.string.weibo_sina_str));
            break;
        case 1:
            MookerDB.WEIBO.delAll(settingActivity.getContentResolver(), weiboType);
            SettingActivity.getWeiboStatus1(settingActivity).setVisibility(View.GONE);
            SettingActivity.getWeiboNick1(settingActivity).setText(settingActivity.getResources().getString(
                    R.string.weibo_tencent_str));
            break;
        // Slot 2 has no database rows deleted here, unlike slots 0 and 1.
        case 2:
            SettingActivity.getWeiboStatus2(settingActivity).setVisibility(View.GONE);
            SettingActivity.getWeiboNick2(settingActivity).setText(settingActivity.getResources().getString(
                    R.string.weibo_qzone_str));
            break;
        }

    }

}
