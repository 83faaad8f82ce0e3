/*
 * On success, resolves a URL from the response with JsonResolver.resolveQUrl. When that URL is
 * non-empty, it is reported to the server through a GET built by ServerAPI.submitWeiboImageUrl
 * with no response receiver. Failure codes go to WeiboUtil.handleTencentError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboUtil;

public final class QUrlImageCallBack implements WeiboCallBack {

	private final Context context;

	public QUrlImageCallBack(Context context) {
		this.context = context;
	}

	@Override
	public void success(String response) {
		if(!TextUtils.isEmpty(JsonResolver.resolveQUrl(response))) {
			// User id is fixed at 0 and platform code at 1, and "/460" is appended to the resolved
			// URL before submission.
			String url = ServerAPI.submitWeiboImageUrl(context, 0L, 1, JsonResolver.resolveQUrl(response) +"/460");
			ConnectionHelper.obtainInstance().httpGet(url, 0, null);
		}
		
	}

	@Override
	public void finish(boolean success) {
		
		
	}

	@Override
	public void fail(int errorCode, String errorMsg) {
		WeiboUtil.handleTencentError(context, errorCode);
			
	}
	
	

}
