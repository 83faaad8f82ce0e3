/*
 * Weibo request callback that, on success, resolves a nickname with JsonResolver.resolvXNick and
 * stores it through WeiboIDFactory.addNick under type code 0. finish and fail do nothing.
 */
package unnamed;

import android.content.Context;

import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

public final class XNickCallBack implements WeiboCallBack {
	
	private final Context context;

	public XNickCallBack(Context context) {
		this.context = context;
	}
	
	@Override
	public void success(String response) {
		WeiboIDFactory.addNick(context, JsonResolver.resolvXNick(response), 0);
		
	}

	@Override
	public void finish(boolean success) {
	}

	@Override
	public void fail(int errorCode, String errorMsg) {
		
	}

}
