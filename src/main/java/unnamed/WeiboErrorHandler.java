/*
 * Delivers one request thread's result to one callback. Success passes the response text, and each
 * known failure code calls fail with a fixed reason. Other codes and a null callback are ignored,
 * and request.enabled is never changed here.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.weibo.HttpRequest;
import com.zenvomex.mooker.weibo.WeiboCallBack;

public final class WeiboErrorHandler extends Handler {
	private final WeiboCallBack callBack;
	final HttpRequest request;
	public WeiboErrorHandler(HttpRequest request,WeiboCallBack callBack) {
		super();
		this.request = request;
		this.callBack = callBack;
	}

	@Override
	public final void handleMessage(Message message) {
		int code = message.what;
		if (this.callBack != null) {
			switch(code){
			case WeiboCallBack.SC_OK://成功
				this.callBack.success(message.obj.toString());
				break;

			case WeiboCallBack.SC_PARAMS_ERROR://链接参数错误
				this.callBack.fail(code, "bad params");
				break;

			case WeiboCallBack.SC_RESPONSE_ERROR://服务器跳转错误
				this.callBack.fail(code, "bad response");
				break;

			case WeiboCallBack.SC_EXCEPTION_ERROR://操作异常
				this.callBack.fail(code, "bad exception");
				break;

			case WeiboCallBack.SC_TENCENT_TOKEN_ERROR://令牌过期
				this.callBack.fail(code, "token_out_time");
				break;
			case WeiboCallBack.SC_QZONE_TOKEN_ERROR:
				this.callBack.fail(code, "token_out_time");
				break;
			case WeiboCallBack.SC_SINA_TOKEN_ERROR:
				// Here SC_SINA_TOKEN_ERROR reports "errorcode". The Tencent and QZone token codes
				// report "token_out_time", as in the other two handlers.
				this.callBack.fail(code, "errorcode");
				break;
			default:
				break;
			}
			super.handleMessage(message);
		}
	}
}
