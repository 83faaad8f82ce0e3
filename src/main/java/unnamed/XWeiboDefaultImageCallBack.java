/*
 * After an XWeibo image post, sends the picture URL parsed from the response to the app's server.
 * Failures go to the Sina error handler with the response code.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboUtil;

/*
 * 尝试解析新浪微博图片URL,若解析成功，则将图片URL地址上传到服务器
 */

public final class XWeiboDefaultImageCallBack implements WeiboCallBack {

    private final Context context;

    public XWeiboDefaultImageCallBack(Context context) {
        this.context = context;
    }

    @Override
    public final void success(String msg) {
        // If there is no URL in the response, nothing is sent.
        if (TextUtils.isEmpty(JsonResolver.resolveXUrl(msg)))
            return;
        // The URL is sent as parsed, with 0 as the third argument. The QWeibo callback passes 1
        // and the Qzone ones pass 2.
        String url = ServerAPI.submitWeiboImageUrl(context, 0, 0,
                JsonResolver.resolveXUrl(msg));
        ConnectionHelper.obtainInstance().httpGet(url, 0, null);
    }

    @Override
    public final void finish(boolean isSucceedAll) {

    }

    @Override
    public final void fail(int responseCode, String responseMsg) {
        WeiboUtil.handleSinaError(context, responseCode);
    }
}
