/*
 * Routes the results of a multi-step request to one callback per step, chosen by arg1. Steps 0, 1
 * and 2 go to the first three callbacks, and step 3 calls finish with the request's enabled flag.
 * Every recognised failure code clears that flag, so a step's failure is still visible when finish
 * runs. Unrecognised codes and other arg1 values change nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.weibo.HttpRequest;
import com.zenvomex.mooker.weibo.WeiboCallBack;

public final class MultiCallBackHandler extends Handler {
	private final WeiboCallBack firstCallBack;
	private final WeiboCallBack secondCallBack;
	private final WeiboCallBack thirdCallBack;
	private final WeiboCallBack finishCallBack;
	final HttpRequest request;
	public MultiCallBackHandler(HttpRequest request, 
			WeiboCallBack first, 
			WeiboCallBack second,
			WeiboCallBack third,
			WeiboCallBack finish
			) {
		super();
		this.request = request;
		this.firstCallBack = first;
		this.secondCallBack = second;
		this.thirdCallBack = third;
		this.finishCallBack = finish;
	}

	@Override
	public final void handleMessage(Message message) {
		int code = message.what;
		int step = message.arg1;
		WeiboCallBack callBack = null;
		switch(step){
			case 0:
				callBack = this.firstCallBack;
				break;
			case 1:
				callBack = this.secondCallBack;
				break;
			case 2:
				callBack = this.thirdCallBack;
				break;
			case 3:
				if(this.finishCallBack != null){
					this.finishCallBack.finish(this.request.enabled);
				}
				return;
			default:
				return;
		}
		if (callBack != null) {
			switch(code){
			case WeiboCallBack.SC_OK://成功
				// Success needs a non-null obj, and the request threads put the response text
				// there.
				callBack.success(message.obj.toString());
				break;

			case WeiboCallBack.SC_PARAMS_ERROR://链接参数错误
				// Here the callback runs before enabled is cleared, while the other failure cases
				// clear it first. So a fail callback that reads enabled sees the old value only
				// for this code.
				callBack.fail(code, "bad params");
				this.request.enabled = false;
				break;

			case WeiboCallBack.SC_RESPONSE_ERROR://服务器跳转错误
				this.request.enabled = false;
				callBack.fail(code, "bad response");
				break;

			case WeiboCallBack.SC_EXCEPTION_ERROR://操作异常
				this.request.enabled = false;
				callBack.fail(code, "bad exception");
				break;

			case WeiboCallBack.SC_TENCENT_TOKEN_ERROR://令牌过期
				this.request.enabled = false;
				callBack.fail(code, "token_out_time");
				break;
			case WeiboCallBack.SC_SINA_TOKEN_ERROR:
				this.request.enabled = false;
				callBack.fail(code, "token_out_time");
				break;
			case WeiboCallBack.SC_QZONE_TOKEN_ERROR:
				this.request.enabled = false;
				callBack.fail(code, "token_out_time");
				break;
			default:
				break;
			}
			super.handleMessage(message);
		}
	}
}
