/*
 * On a completed Weibo authorization, hands the access token and uid from the result bundle to the
 * activity's authorizeWeiboNick; cancel and error are ignored.
 */
package unnamed;

import android.os.Bundle;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.weibo.sina.WeiboAuthListener;

public final class MainWeiboAuthListener implements WeiboAuthListener {
    final MainActivity activity;
	
    public MainWeiboAuthListener( MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onComplete(Bundle bundle) {
        String uid = bundle.getString("uid");
        String accessToken = bundle.getString("access_token");
        // The token is passed before the uid; a missing key yields null from the Bundle.
        MainActivity.authorizeWeiboNick(activity, accessToken, uid);
    }

    @Override
    public final void onError() {
    }
}
