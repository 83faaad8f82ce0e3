/*
 * Receives the result of a Weibo sign-in and passes the returned token and user id to
 * ChannelCatalogsActivity.loginWeiboNick; cancel and error are ignored.
 */
package unnamed;

import android.os.Bundle;

import com.zenvomex.mooker.ChannelCatalogsActivity;
import com.zenvomex.mooker.weibo.sina.WeiboAuthListener;

public final class WeiboAuthCallback implements WeiboAuthListener {

    final ChannelCatalogsActivity activity;
    
	public WeiboAuthCallback(ChannelCatalogsActivity activity) {
        this.activity = activity;
	}

	@Override
	public final void onComplete(final Bundle values) {
		// Either value is null if the Bundle lacks its key, and both are passed on unchecked.
		String uid = values.getString("uid");
		String token = values.getString("access_token");
		ChannelCatalogsActivity.loginWeiboNick(activity, token, uid);
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onError() {
	}
}
