/*
 * Weibo request callback that, on success, resolves a nickname with JsonResolver.resolvQNick and
 * stores it through WeiboIDFactory.addNick under type code 1. finish and fail do nothing.
 */
package unnamed;

import android.content.Context;

import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

public final class QNickCallBack implements WeiboCallBack {

	private final Context context;

	public QNickCallBack(Context context) {
		this.context = context;
	}
	
	@Override
	public void success(String response) {
		WeiboIDFactory.addNick(context, JsonResolver.resolvQNick(response), 1);
		
	}

	@Override
	public void finish(boolean success) {
	}

	@Override
	public void fail(int errorCode, String errorMsg) {
		
	}

}
