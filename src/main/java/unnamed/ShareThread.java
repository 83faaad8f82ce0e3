/*
 * Shares text to up to three platforms, one after another, on a background thread. Each result is
 * reported through a Handler, using the same message layout as PicUploadThread. XWeibo and QWeibo
 * post plain text, and Qzone shares a title, text and URL. A platform runs only when its callback
 * is non-null. Each message carries the response code in what, the platform index in arg1 (0
 * XWeibo, 1 QWeibo, 2 Qzone) and the response body in obj. When finishCallBack is set, a last
 * message with arg1 3 follows.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.weibo.HttpRequest;
import com.zenvomex.mooker.weibo.Response;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.qzone.Qzone;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.weibo.tencent.QWeibo;

public final class ShareThread extends Thread {

	final HttpRequest request;
	private final WeiboCallBack xWeiboCallBack;
	private final Context context;
	private final String xWeiboContent;
	/**
	 * Receives the results in the order they were sent. ShareResultHandler is built to decode
	 * these messages.
	 */
	private final Handler handler;
	private final WeiboCallBack qWeiboCallBack;
	private final String qWeiboContent;
	private final WeiboCallBack qzoneCallBack;
	/**
	 * The three Qzone fields are used only by specialShare. The other platforms take a single
	 * content string.
	 */
	private final String qzoneTitle;
	private final String qzoneText;
	private final String qzoneUrl;
	private final WeiboCallBack finishCallBack;

	public ShareThread(HttpRequest request, WeiboCallBack xWeiboCallBack,
					   Context context, String xWeiboContent, Handler handler,
					   WeiboCallBack qWeiboCallBack, String qWeiboContent,
					   WeiboCallBack qzoneCallBack, String qzoneTitle, String qzoneText,
					   String qzoneUrl, WeiboCallBack finishCallBack) {
		this.request = request;
		this.xWeiboCallBack = xWeiboCallBack;
		this.context = context;
		this.xWeiboContent = xWeiboContent;
		this.handler = handler;
		this.qWeiboCallBack = qWeiboCallBack;
		this.qWeiboContent = qWeiboContent;
		this.qzoneCallBack = qzoneCallBack;
		this.qzoneTitle = qzoneTitle;
		this.qzoneText = qzoneText;
		this.qzoneUrl = qzoneUrl;
		this.finishCallBack = finishCallBack;
	}

	/**
	 * Each blocking call finishes before the next platform starts, so the messages go out in the
	 * order XWeibo, QWeibo, Qzone, then finish.
	 */
	@Override
	public final void run() {
		if (this.xWeiboCallBack != null) {
			Message xMessage = new Message();
			Response xResponse = XWeibo.getInstance().specialPost4Update(
					context, xWeiboContent, xWeiboCallBack);
			// The response code becomes what, which is the value the handler's switch uses to
			// choose success or fail.
			xMessage.what = xResponse.getResponseCode();
			xMessage.arg1 = 0;
			xMessage.obj = xResponse.getResponse();
			handler.sendMessage(xMessage);
		}
		if (this.qWeiboCallBack != null) {
			Message qMessage = new Message();
			Response qResponse = QWeibo.getInstance().specialPost4Add(
					context, qWeiboContent, qWeiboCallBack);
			qMessage.what = qResponse.getResponseCode();
			qMessage.arg1 = 1;
			qMessage.obj = qResponse.getResponse();
			handler.sendMessage(qMessage);
		}
		if (this.qzoneCallBack != null) {
			Message qzoneMessage = new Message();
			Response qzoneResponse = Qzone.getInstance().specialShare(
					context, qzoneTitle, qzoneText, qzoneUrl, qzoneCallBack);
			qzoneMessage.what = qzoneResponse.getResponseCode();
			qzoneMessage.arg1 = 2;
			qzoneMessage.obj = qzoneResponse.getResponse();
			handler.sendMessage(qzoneMessage);
		}
		// The finish message carries no code or body. Because it is sent last, the handler sees it
		// after all platform results.
		if (this.finishCallBack != null) {
			Message message = new Message();
			message.arg1 = 3;
			handler.sendMessage(message);
		}
	}
}
