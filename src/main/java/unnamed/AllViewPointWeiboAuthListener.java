package unnamed;

import android.os.Bundle;

import com.zenvomex.mooker.AllViewPointActivity;
import com.zenvomex.mooker.weibo.sina.WeiboAuthListener;

/**
 * Sina sign-in from the all-viewpoints page: the token and uid go to oauthNick, which agrees once
 * the nick is stored. Cancel and error are ignored.
 */
final class AllViewPointWeiboAuthListener implements WeiboAuthListener {
	final AllViewPointActivity activity;

	AllViewPointWeiboAuthListener(AllViewPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(Bundle values) {
		String uid = values.getString("uid");
		String token = values.getString("access_token");
		AllViewPointActivity.oauthNick(activity, token, uid);
	}

	@Override
	public final void onError() {
	}

	@Override
	public final void onCancel() {
	}
}
