/*
 * Completes a Qzone login on an OAuthV2Page. On success it parses the user info and nickname from
 * the response, saves the token, openid and nickname, hides progress and finishes the page through
 * finishPage. On failure it shows the auth-failure toast and calls finish on the page directly.
 */
package unnamed;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.OAuthV2Page;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

/*
 * 微博qzone的授权页面所使用的回调方法
 * 授权成功之后，解析用户信息，并将用户的信息保存到本地
 */

public final class QzoneAuthCallBack implements WeiboCallBack {

    /**
     * Kept unchanged until success, so that they are saved together with the nickname that
     * parseNick reads from the response.
     */
    private final String accessToken;
    private final String openId;
    final OAuthV2Page page;

    public QzoneAuthCallBack(OAuthV2Page page, String accessToken,
                             String openId) {
        this.page = page;
        this.accessToken = accessToken;
        this.openId = openId;
    }

    @Override
    public final void success(final String msg) {
        JsonResolver.resolveQzoneUser(page, msg);
        String nickName = JsonResolver.parseNick(msg);
        WeiboIDFactory.saveQzone(page, accessToken, openId,
                nickName);
        OAuthV2Page.hideProgress(page);
        OAuthV2Page.finishPage(page);
    }

    @Override
    public final void fail(int responseCode, String responseMsg) {
        // Any failure code gets the same toast. The page then closes, and nothing is saved.
        final String content = page.getResources().getString(R.string.auth_fail);
        OAuthV2Page.showPageToast(page, content);
        page.finish();
    }

    @Override
    public final void finish(boolean isSucceedAll) {

    }

}
