/*
 * Weibo request callback that, on success, parses a nickname with JsonResolver.parseNick and
 * stores it through WeiboIDFactory.addNick under type code 2. finish and fail do nothing.
 */
package unnamed;

import android.content.Context;

import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

public final class ParsedNickCallBack implements WeiboCallBack {

	private final Context context;

	public ParsedNickCallBack(Context context) {
		this.context = context;
	}
	
	@Override
	public void success(String response) {
		WeiboIDFactory.addNick(context, JsonResolver.parseNick(response), 2);
		
	}

	@Override
	public void finish(boolean success) {
	}

	@Override
	public void fail(int errorCode, String errorMsg) {
		
	}

}
