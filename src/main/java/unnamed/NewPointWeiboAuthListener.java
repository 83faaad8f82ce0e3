/*
 * Receives the outcome of a Weibo SSO authorization started from NewPointActivity. On completion
 * it passes the returned access token and uid to the activity's oauthNick. Errors and cancellation
 * produce no action.
 */
package unnamed;

import android.os.Bundle;

import com.zenvomex.mooker.NewPointActivity;
import com.zenvomex.mooker.weibo.sina.WeiboAuthListener;

public final class NewPointWeiboAuthListener implements WeiboAuthListener {
    final NewPointActivity activity;

    NewPointWeiboAuthListener(NewPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Bundle values) {
        String uid = values.getString("uid");
        String token = values.getString("access_token");
        NewPointActivity.oauthNick(activity, token, uid);
    }

    @Override
    public final void onError() {

    }

    @Override
    public final void onCancel() {

    }
}
