/*
 * Handles the response of a submission and may send two independent GETs to the app server,
 * neither with a receiver. The first reports the image URL found in the response. The second, only
 * when the stored type is 0, links the stored weiboId to the id the response returns. Failure
 * codes go to WeiboUtil.handleSinaError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboUtil;

public final class XWeiboSubmitCallBack implements WeiboCallBack {
	
	private final Context context;
	private final long userId;
	private final int type;
	private final long weiboId;

  public XWeiboSubmitCallBack(final Context context, final long userId, final int type,
      final long weiboId) {
    this.context = context;
    this.userId = userId;
    this.type = type;
    this.weiboId = weiboId;
  }

  @Override
  public void success(final String response) {
    // Sent with the stored user id and platform code 0, with no "/460" suffix; the URL is resolved
    // once for the check and again for the request.
    if (!TextUtils.isEmpty(JsonResolver.resolveXUrl(response))) {
      final String url =
          ServerAPI.submitWeiboImageUrl(context, userId, 0, JsonResolver
              .resolveXUrl(response));
			ConnectionHelper.obtainInstance().httpGet(url, 0, null);
		}

    // A zero or negative parsed id, or any type other than 0, skips this request; the image-URL
    // request above does not depend on it.
    if (type == 0 && JsonResolver.resolveXweiboId(response) > 0) {
      final String url =
          ServerAPI.submitWeiboId(context, userId, 0, weiboId, JsonResolver
              .resolveXweiboId(response));
			ConnectionHelper.obtainInstance().httpGet(url, 0, null);
		}
  }

  @Override
  public void finish(final boolean success) {
  }

  @Override
  public void fail(final int errorCode, final String errorMsg) {
    WeiboUtil.handleSinaError(context, errorCode);

  }

}
