/*
 * Completes Weibo binding for the older main screen. On success it parses the user JSON and saves
 * the constructor's uid with the parsed nickname; on failure it shows a short network hint.
 */
package unnamed;

import android.widget.Toast;

import com.zenvomex.mooker.MainActivityOldImpl;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

public final class OldMainWeiboBindCallback implements WeiboCallBack {
    final MainActivityOldImpl oldActivity;

    private final String uid;

    public OldMainWeiboBindCallback(MainActivityOldImpl mainactivity, String userId) {
        super();
        oldActivity = mainactivity;
        uid = userId;
    }

    @Override
    public final void success(String data) {
        JsonResolver.resolveXUser(oldActivity, data);
        String nick = JsonResolver.resolvXNick(data);
        WeiboIDFactory.saveXweibo(oldActivity, uid, nick);
        // Only a nickname change reported by the activity triggers notifyDataSetChanged; otherwise
        // the pages keep their current views.
        if (MainActivityOldImpl.checkNickChanged(oldActivity)) {
        	MainActivityOldImpl.getPageAdapter(oldActivity).notifyDataSetChanged();
        }
    }

    @Override
    public final void fail(int errorCode, String errorMessage) {
        Toast.makeText(oldActivity, R.string.simple_bad_net_hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void finish(boolean isSuccess) {
    }
}
