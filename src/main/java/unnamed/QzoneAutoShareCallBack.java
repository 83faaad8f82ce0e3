/*
 * Handles the reply to a picture post on Qzone: success sends the picture URL from the reply,
 * unchanged, to the server with the record id and platform code 2; failure passes the response
 * code to the Qzone error handler.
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
 * 发送Qzone带图微博后，根据返回的图片URL将图片的URL上传到服务器
 */

public final class QzoneAutoShareCallBack implements WeiboCallBack {

    private final Context context;
    private final long recordId;

    public QzoneAutoShareCallBack(Context context, long recordId) {
        this.context = context;
        this.recordId = recordId;
    }

    @Override
    public final void success(String msg) {
        // A null or empty URL means there is nothing to report, so no request is made.
        if (TextUtils.isEmpty(JsonResolver.resolveQzoneUrl(msg)))
            return;
        String url = ServerAPI.submitWeiboImageUrl(context, recordId, 2,
                JsonResolver.resolveQzoneUrl(msg));
        // The receiver is null, so the server's answer is not handled.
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
