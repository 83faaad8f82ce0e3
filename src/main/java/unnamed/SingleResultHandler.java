/*
 * Passes a single request's result, posted as a Message, to one callback. msg.what selects success
 * or fail.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.weibo.HttpRequest;
import com.zenvomex.mooker.weibo.WeiboCallBack;

public final class SingleResultHandler extends Handler {
	final HttpRequest request;

	/**
	 * May be null. Then every message is ignored.
	 */
	private final WeiboCallBack callBack;

	public SingleResultHandler(HttpRequest request, WeiboCallBack callBack) {
		this.request = request;
		this.callBack = callBack;
	}

	/**
	 * Unlike ShareResultHandler, there is no arg1 routing and no shared failure flag. finish is
	 * never called here.
	 */
	@Override
	public final void handleMessage(Message msg) {
		int responseCode = msg.what;
		if (callBack != null) {
			switch (responseCode) {
			case WeiboCallBack.SC_OK:
				// obj must be set for SC_OK, since its toString becomes the success text.
				callBack.success(msg.obj.toString());
				break;
			case WeiboCallBack.SC_PARAMS_ERROR:
				callBack.fail(responseCode, "bad params");
				break;
			case WeiboCallBack.SC_RESPONSE_ERROR:
				callBack.fail(responseCode, "bad response");
				break;
			case WeiboCallBack.SC_EXCEPTION_ERROR:
				callBack.fail(responseCode, "bad exception");
				break;
			// All three token-expiry codes give the same text, 'token_out_time'. The callback can
			// tell them apart only by responseCode.
			case WeiboCallBack.SC_SINA_TOKEN_ERROR:
				callBack.fail(responseCode, "token_out_time");
				break;
			case WeiboCallBack.SC_TENCENT_TOKEN_ERROR:
				callBack.fail(responseCode, "token_out_time");
				break;
			case WeiboCallBack.SC_QZONE_TOKEN_ERROR:
				callBack.fail(responseCode, "token_out_time");
				break;
			// Unlisted codes reach no callback.
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
