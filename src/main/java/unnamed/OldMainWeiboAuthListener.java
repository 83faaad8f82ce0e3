/*
 * Receives the outcome of a Weibo SSO authorization for the old main activity. On completion it
 * passes the access token and uid to authorizeWeiboNick. Errors and cancellation produce no
 * action.
 */
package unnamed;

import android.os.Bundle;

import com.zenvomex.mooker.MainActivityOldImpl;
import com.zenvomex.mooker.weibo.sina.WeiboAuthListener;

public final class OldMainWeiboAuthListener implements WeiboAuthListener {
    public OldMainWeiboAuthListener(MainActivityOldImpl activity) {
        this.activity = activity;
    }

    final MainActivityOldImpl activity;

    @Override
    public final void onComplete(Bundle values) {
        String uid = values.getString("uid");
        String token = values.getString("access_token");
        MainActivityOldImpl.authorizeWeiboNick(activity, token, uid);
    }

    @Override
    public final void onError() {

    }

    @Override
    public final void onCancel() {

    }
}
