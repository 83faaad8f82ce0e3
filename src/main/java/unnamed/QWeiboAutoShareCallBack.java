/*
 * Handles the reply to a picture post on Tencent Weibo: success reads the picture URL from the
 * reply, appends "/460", and sends it to the server with the record id and platform code 1;
 * failure passes the response code to the Tencent error handler.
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
 * 发送腾讯微博带图微博后，解析出图片URL，将图片的URL上传到服务器
 */

public final class QWeiboAutoShareCallBack implements WeiboCallBack {

    private final Context context;
    private final long recordId;

    public QWeiboAutoShareCallBack(Context context, long recordId) {
        this.context = context;
        this.recordId = recordId;
    }

    @Override
    public final void success(String msg) {
        // A null or empty URL means there is nothing to report, so the server is not called.
        if (TextUtils.isEmpty(JsonResolver.resolveQUrl(msg)))
            return;
        // The URL is resolved again here; a resolved value u is sent as u + "/460".
        String url = ServerAPI.submitWeiboImageUrl(context, recordId, 1,
                new StringBuilder(String.valueOf(JsonResolver.resolveQUrl(msg))).append("/460").toString());
        // With a null receiver, the server's answer is ignored.
        ConnectionHelper.obtainInstance().httpGet(url, 0, null);
    }

    @Override
    public final void finish(boolean isSucceedAll) {

    }

    @Override
    public final void fail(int responseCode, String responseMsg) {
        WeiboUtil.handleTencentError(context, responseCode);
    }
}
