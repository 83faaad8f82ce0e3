/*
 * Callback that ignores success and finish and passes any failure code to
 * WeiboUtil.handleSinaError.
 */
package unnamed;

import android.content.Context;

import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboUtil;

/*
 * 失败时根据错误码交由WeiboUtil处理
 */

public final class WeiboErrorCallBack implements WeiboCallBack {

    private final Context context;

    public WeiboErrorCallBack(Context context) {
        this.context = context;
    }

    @Override
    public final void success(String msg) {

    }

    @Override
    public final void finish(boolean isSucceedAll) {

    }

    @Override
    public final void fail(int responseCode, String responseMsg) {
        // Only the response code is used. The message text is dropped.
        WeiboUtil.handleSinaError(context, responseCode);
    }
}
