/*
 * Does the same as QzoneDefaultImageCallBack: after a Qzone image post, it sends the parsed
 * picture URL to the app's server. Failures go to the Qzone error handler with the response code.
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
 * 发送Qzone带图微博后，若能从返回的msg解析出图片URL，
 * 则将图片URL上传到服务器
 */

public final class QzoneDefaultImageCallBackAlt implements WeiboCallBack {

    private final Context context;

    public QzoneDefaultImageCallBackAlt(Context context) {
        this.context = context;
    }

    @Override
    public final void success(String msg) {
        // If resolveQzoneUrl finds no URL, the method returns without any network request.
        if (TextUtils.isEmpty(JsonResolver.resolveQzoneUrl(msg)))
            return;
        // The URL is passed as parsed, with 2 as the third argument, matching the other Qzone
        // image callback.
        String url = ServerAPI.submitWeiboImageUrl(context, 0, 2,
                JsonResolver.resolveQzoneUrl(msg));
        ConnectionHelper.obtainInstance().httpGet(url, 0, null);
    }

    @Override
    public final void finish(boolean isSucceedAll) {

    }

    @Override
    public final void fail(int responseCode, String responseMsg) {
        WeiboUtil.handleQzoneError(context, responseCode);
    }
}
