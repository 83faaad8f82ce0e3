/*
 * The middle step of the Qzone login. It turns the openid response into an openid and then asks
 * the page to fetch the nickname with the same token. On failure it shows the auth-failure toast
 * and closes the page.
 */
package unnamed;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.OAuthV2Page;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.qzone.Qzone;

/*
 * 空间OpenId的回调方法
 * 解析出OpenID之后，交给授权页面继续处理
 */

public final class QzoneOpenIdCallBack implements WeiboCallBack {

    /**
     * Passed unchanged to the nickname step, so that the same token is used for both requests.
     */
    private final String accessToken;
    final OAuthV2Page page;

    public QzoneOpenIdCallBack(OAuthV2Page page, String accessToken) {
        this.page = page;
        this.accessToken = accessToken;
    }

    @Override
    public final void success(final String msg) {
        // The openid is passed as parseOpenid returns it, with no check for empty here.
        String openId = Qzone.getInstance().parseOpenid(msg);
        OAuthV2Page.authorizeQzoneNick(page, accessToken, openId);
    }

    @Override
    public final void fail(int responseCode, String responseMsg) {
        final String content = page.getResources().getString(R.string.auth_fail);
        OAuthV2Page.showPageToast(page, content);
        page.finish();
    }

    @Override
    public final void finish(boolean isSucceedAll) {

    }

}
