/*
 * Handles the response of a submission and may send two independent GETs to the app server,
 * neither with a receiver. The first reports the image URL found in the response. The second, only
 * when the stored type is 1, links the stored weiboId to the id the response returns. Failure
 * codes go to WeiboUtil.handleTencentError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboUtil;

public final class QWeiboSubmitCallBack implements WeiboCallBack {

	private final Context context;
	private final long userId;
	private final int type;
	private final long weiboId;

  public QWeiboSubmitCallBack(final Context context, final long userId, final int type,
      final long weiboId) {
    this.context = context;
    this.userId = userId;
    this.type = type;
    this.weiboId = weiboId;
  }

  @Override
  public void success(final String response) {
    // The URL is resolved twice, once for the check and once for the request. It is sent with the
    // stored user id, platform code 1 and "/460" appended.
    if (!TextUtils.isEmpty(JsonResolver.resolveQUrl(response))) {
      final String url =
          ServerAPI.submitWeiboImageUrl(context, userId, 1, JsonResolver
              .resolveQUrl(response) + "/460");
			ConnectionHelper.obtainInstance().httpGet(url, 0, null);
		}

    // A zero or negative parsed id, or any type other than 1, skips this request; the image-URL
    // request above does not depend on it.
    if (type == 1 && JsonResolver.resolveQweiboId(response) > 0) {
      final String url =
          ServerAPI.submitWeiboId(context, userId, 1, weiboId, JsonResolver
              .resolveQweiboId(response));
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
