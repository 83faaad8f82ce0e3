/*
 * Posts one text with an image to up to three platforms, one after another, on a background
 * thread, and reports each result through a Handler. A platform runs only when its callback is
 * non-null. Its blocking call returns a Response. The response code goes into what, the body into
 * obj, and a platform index into arg1: 0 for XWeibo, 1 for QWeibo, 2 for Qzone. When
 * finishCallBack is set, a last message with arg1 3 and no code follows. That is the layout
 * ShareResultHandler decodes.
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

public final class PicUploadThread extends Thread {

	final HttpRequest request;
	private final WeiboCallBack xWeiboCallBack;
	private final Context context;
	private final String xWeiboContent;
	/**
	 * Gets one message per platform that ran, plus the finish marker. Messages sent from this one
	 * thread are queued in the order they were sent.
	 */
	private final Handler handler;
	private final String imagePath;
	private final WeiboCallBack qWeiboCallBack;
	private final String qWeiboContent;
	private final WeiboCallBack qzoneCallBack;
	private final String qzoneContent;
	private final WeiboCallBack finishCallBack;

	public PicUploadThread(HttpRequest request, WeiboCallBack xWeiboCallBack,
			Context context, String xWeiboContent, String imagePath,
			Handler handler, WeiboCallBack qWeiboCallBack,
			String qWeiboContent, WeiboCallBack qzoneCallBack,
			String qzoneContent, WeiboCallBack finishCallBack) {
		this.request = request;
		this.xWeiboCallBack = xWeiboCallBack;
		this.context = context;
		this.xWeiboContent = xWeiboContent;
		this.imagePath = imagePath;
		this.handler = handler;
		this.qWeiboCallBack = qWeiboCallBack;
		this.qWeiboContent = qWeiboContent;
		this.qzoneCallBack = qzoneCallBack;
		this.qzoneContent = qzoneContent;
		this.finishCallBack = finishCallBack;
	}

	/**
	 * The calls run in sequence, so a slow platform delays the ones after it. Each result is sent
	 * as soon as its own call returns.
	 */
	@Override
	public final void run() {
		if (this.xWeiboCallBack != null) {
			Message xMessage = new Message();
			Response xResponse = XWeibo.getInstance().specialUpdateWithImage(
					context, xWeiboContent, imagePath, xWeiboCallBack);
			// what holds the response code the handler switches on. arg1 tells the handler which
			// callback gets it.
			xMessage.what = xResponse.getResponseCode();
			xMessage.arg1 = 0;
			xMessage.obj = xResponse.getResponse();
			handler.sendMessage(xMessage);
		}
		if (this.qWeiboCallBack != null) {
			Message qMessage = new Message();
			Response qResponse = QWeibo.getInstance().specialAddPic(context,
					qWeiboContent, imagePath, qWeiboCallBack);
			qMessage.what = qResponse.getResponseCode();
			qMessage.arg1 = 1;
			qMessage.obj = qResponse.getResponse();
			handler.sendMessage(qMessage);
		}
		if (this.qzoneCallBack != null) {
			Message qzoneMessage = new Message();
			Response qzoneResponse = Qzone.getInstance().specialUploadPic(
					context, qzoneContent, imagePath, qzoneCallBack);
			qzoneMessage.what = qzoneResponse.getResponseCode();
			qzoneMessage.arg1 = 2;
			qzoneMessage.obj = qzoneResponse.getResponse();
			handler.sendMessage(qzoneMessage);
		}
		// Sent after every platform message, so the finish notice is handled after all results.
		if (this.finishCallBack != null) {
			Message message = new Message();
			message.arg1 = 3;
			handler.sendMessage(message);
		}
	}
}
