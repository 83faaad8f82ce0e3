/*
 * Runs the per-platform callbacks for results posted by ShareThread or PicUploadThread. It also
 * tracks in the shared request whether any platform failed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.weibo.HttpRequest;
import com.zenvomex.mooker.weibo.WeiboCallBack;

public final class ShareResultHandler extends Handler {
	/**
	 * Shared request. Its enabled flag is set to false by every listed error code and is passed to
	 * finishCallBack at the end.
	 */
	final HttpRequest request;

	private final WeiboCallBack xWeiboCallBack;
	private final WeiboCallBack qWeiboCallBack;
	private final WeiboCallBack qzoneCallBack;
	private final WeiboCallBack finishCallBack;

	public ShareResultHandler(HttpRequest request,
			WeiboCallBack xWeiboCallBack, WeiboCallBack qWeiboCallBack,
			WeiboCallBack qzoneCallBack, WeiboCallBack finishCallBack) {
		this.request = request;
		this.xWeiboCallBack = xWeiboCallBack;
		this.qWeiboCallBack = qWeiboCallBack;
		this.qzoneCallBack = qzoneCallBack;
		this.finishCallBack = finishCallBack;
	}

	/**
	 * arg1 picks the callback: 0 XWeibo, 1 QWeibo, 2 Qzone, 3 finish. Any other arg1 is ignored. A
	 * null callback for a platform also means the message is dropped.
	 */
	@Override
	public final void handleMessage(Message msg) {
		int responseCode = msg.what;
		WeiboCallBack callBack = null;
		switch (msg.arg1) {
		case 0:
			callBack = this.xWeiboCallBack;
			break;
		case 1:
			callBack = this.qWeiboCallBack;
			break;
		case 2:
			callBack = this.qzoneCallBack;
			break;
		// Returns at once, so the finish message never reaches the response-code switch. For
		// example, after codes SC_OK and then SC_PARAMS_ERROR, finish gets false.
		case 3: // finish
			if (this.finishCallBack != null) {
				this.finishCallBack.finish(this.request.enabled);
			}
			return;
		default:
			return;
		}
		if (callBack != null) {
			switch (responseCode) {
			case WeiboCallBack.SC_OK:
				// Only SC_OK reads obj. The threads fill obj from getResponse for every platform
				// message.
				callBack.success(msg.obj.toString());
				break;
			case WeiboCallBack.SC_PARAMS_ERROR:
				this.request.enabled = false;
				callBack.fail(responseCode, "bad params");
				break;
			case WeiboCallBack.SC_RESPONSE_ERROR:
				this.request.enabled = false;
				callBack.fail(responseCode, "bad response");
				break;
			case WeiboCallBack.SC_EXCEPTION_ERROR:
				this.request.enabled = false;
				callBack.fail(responseCode, "bad exception");
				break;
			case WeiboCallBack.SC_SINA_TOKEN_ERROR:
				this.request.enabled = false;
				callBack.fail(responseCode, "token_out_time");
				break;
			case WeiboCallBack.SC_TENCENT_TOKEN_ERROR:
				this.request.enabled = false;
				callBack.fail(responseCode, "token_out_time");
				break;
			case WeiboCallBack.SC_QZONE_TOKEN_ERROR:
				this.request.enabled = false;
				callBack.fail(responseCode, "token_out_time");
				break;
			// An unknown code calls no callback and does not clear enabled.
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
