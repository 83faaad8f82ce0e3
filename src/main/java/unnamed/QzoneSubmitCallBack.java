/*
 * On success, resolves a URL from the response with JsonResolver.resolveQzoneUrl. If it is
 * non-empty, the URL goes to the app server with the stored user id and platform code 2, through a
 * GET with no receiver. Failure codes go to WeiboUtil.handleQzoneError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboUtil;

public final class QzoneSubmitCallBack implements WeiboCallBack {
	
	private final Context context;
	private final long userId;

  public QzoneSubmitCallBack(Context context, long userId) {
    this.context = context;
    this.userId = userId;
  }

  @Override
  public void success(String response) {
    if (!TextUtils.isEmpty(JsonResolver.resolveQzoneUrl(response))) {
      // Unlike the code-1 submissions, no "/460" suffix is added to this URL.
      String url =
          ServerAPI.submitWeiboImageUrl(context, userId, 2, JsonResolver
              .resolveQzoneUrl(response));
			ConnectionHelper.obtainInstance().httpGet(url, 0, null);
		}
	}

	@Override
  public void finish(boolean success) {
		
	}

	@Override
  public void fail(int errorCode, String errorMsg) {
    WeiboUtil.handleQzoneError(context, errorCode);

  }

}
