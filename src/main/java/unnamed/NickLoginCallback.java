/*
 * Answers a Sina user-info request: success parses the user JSON into the activity, then saves the
 * account id given at construction with the nick read from the same JSON, and failure shows an
 * auth-fail toast.
 */
package unnamed;

import android.widget.Toast;

import com.zenvomex.mooker.ChannelCatalogsActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

/**
 * Stores the Sina account signed in from the channel catalogs with the nick the user JSON gives.
 */
public final class NickLoginCallback implements WeiboCallBack {

	final ChannelCatalogsActivity activity;
	private final String weiboId;

	public NickLoginCallback(ChannelCatalogsActivity activity, String weiboId) {
		this.activity = activity;
		this.weiboId = weiboId;
	}

	/**
	 * Completion does nothing; all effects happen in success and fail.
	 */
	@Override
	public final void finish(boolean success) {
	}

	@Override
	public final void fail(int code, String msg) {
		Toast.makeText(activity, R.string.weibo_auth_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void success(String json) {
		// The user is resolved before the nick is read and saved, both from the same JSON.
		JsonResolver.resolveXUser(activity, json);
		WeiboIDFactory.saveXweibo(activity, weiboId, JsonResolver.resolvXNick(json));
	}
}
