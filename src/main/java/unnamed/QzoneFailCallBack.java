/*
 * Weibo callback that ignores success and finish. For a failed request it passes only the error
 * code, not the message, to WeiboUtil.handleQzoneError with the stored context.
 */
package unnamed;

import android.content.Context;

import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboUtil;

public final class QzoneFailCallBack implements WeiboCallBack {

	private final Context context;
	
	public QzoneFailCallBack(Context context) {
		this.context = context;
	}
	
	@Override
	public void success(String response) {
		
		
	}

	@Override
	public void finish(boolean success) {
		
	}

	@Override
	public void fail(int errorCode, String errorMsg) {
		WeiboUtil.handleQzoneError(context, errorCode);
		
	}

}
