/*
 * Stores that push registration succeeded for the older main screen, for any request type.
 */
package unnamed;

import com.zenvomex.mooker.MainActivityOldImpl;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;

public final class OldMainPushRegisterReceiver implements RequestReceiver {
    final MainActivityOldImpl oldActivity;

    public OldMainPushRegisterReceiver(MainActivityOldImpl activity) {
        super();
        this.oldActivity = activity;
    }

    @Override
    public final void onResult(int statusCode, int requestType, String result) {
        // Needs a statusCode of 10200 and a success status in the response body; otherwise the
        // saved state is left as it was.
        if (statusCode == 10200 && JsonParser.getInstance().isStatusCodeSuccess(result)) {
            SettingPreferenceUtil.setSujectPushRegisterInitState(this.oldActivity, true);
        }
    }
}
