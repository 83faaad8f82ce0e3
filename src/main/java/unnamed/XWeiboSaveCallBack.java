/*
 * On success, parses the XWeibo user info and nickname and saves them with the given id. It works
 * on any Context, not only an OAuthV2Page. Failure and finish do nothing.
 */
package unnamed;

import android.content.Context;

import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

/*
 * 保存新浪微博信息
 */

public final class XWeiboSaveCallBack implements WeiboCallBack {

    private final Context context;
    /**
     * Saved with the parsed nickname, so the stored id is the caller's value, not one read from
     * the response.
     */
    private final String weiboId;

    public XWeiboSaveCallBack(Context context, String weiboId) {
        this.context = context;
        this.weiboId = weiboId;
    }

    @Override
    public final void success(String msg) {
        // Parses the user first, then reads the nickname from the same response, and only then
        // saves.
        JsonResolver.resolveXUser(context, msg);
        String nickName = JsonResolver.resolvXNick(msg);
        WeiboIDFactory.saveXweibo(context, weiboId, nickName);
    }

    @Override
    public final void fail(int responseCode, String responseMsg) {

    }

    @Override
    public final void finish(boolean isSucceedAll) {

    }
}
