/*
 * Completes an XWeibo login on an OAuthV2Page. On success it parses the user info and nickname and
 * saves them with the user id. It then hides progress and finishes the page through finishPage. On
 * failure it shows the auth-failure toast and calls finish on the page directly.
 */
package unnamed;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.OAuthV2Page;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

/*
 * 微博新浪授权页面的回调接口
 * 授权成功之后，解析授权用户的个人信息，并保存到本地
 */

public final class XWeiboAuthCallBack implements WeiboCallBack {

    /**
     * The id given at construction is saved together with the nickname once the user request
     * succeeds. No token is stored by this callback.
     */
    private final String userId;
    final OAuthV2Page page;

    public XWeiboAuthCallBack(OAuthV2Page page, String userId) {
        this.page = page;
        this.userId = userId;
    }

    @Override
    public final void success(final String msg) {
        JsonResolver.resolveXUser(page, msg);
        String nickName = JsonResolver.resolvXNick(msg);
        WeiboIDFactory.saveXweibo(page, userId, nickName);
        OAuthV2Page.hideProgress(page);
        OAuthV2Page.finishPage(page);
    }

    @Override
    public final void fail(int responseCode, String responseMsg) {
        // A failure of any kind gets the same toast, and nothing is saved.
        final String content = page.getResources().getString(R.string.auth_fail);
        OAuthV2Page.showPageToast(page, content);
        page.finish();
    }

    @Override
    public final void finish(boolean isSucceedAll) {

    }

}
