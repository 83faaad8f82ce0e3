/*
 * Runs the OAuth2 WebView of an OAuthV2Page: every link opens in the same WebView, pages with
 * certificate errors are cancelled, and progress is hidden when a page finishes. When a page
 * starts loading, the page type picks a branch. If the URL has a '#', its fragment is split on '&'
 * to collect the token fields. Once every field that type needs is found, the WebView is hidden,
 * progress is shown and the page's matching authorize helper takes over. A URL without the needed
 * fields leaves the page as it is.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvomex.mooker.weibo.OAuthV2Page;

/*
 * OAuthPage页面所使用的WebViewClient类
 * 页面开始加载时，按授权微博的类型从URL中解析Token
 */

public final class OAuthWebViewClient extends WebViewClient {

    /**
     * Owning page. Each callback reads its type and WebView through OAuthV2Page's static
     * accessors, passing this page.
     */
    final OAuthV2Page page;

    public OAuthWebViewClient(OAuthV2Page page) {
            this.page = page;
    }

    /**
     * Returning true after calling loadUrl keeps every navigation, including the callback
     * redirect, inside this WebView.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Clears the progress indicator after any page load completes.
        OAuthV2Page.hideProgress(page);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler,
                                         SslError error) {
        // 证书有误时取消加载
        handler.cancel();
    }

    /**
     * Tokens are read when loading starts, so the flow goes on as soon as the redirect URL
     * appears. The three type checks are separate ifs, and only the one equal to getType does any
     * work.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // OAuth2鉴权成功之后会跳转至callBackUrl，
        // 在跳转之前从URL的片段中获取到Token
        if (OAuthV2Page.getType(page) == 2) {
            // With no '#' nothing happens. The limit of -1 keeps trailing empty strings, so a URL
            // ending in '#' still gives index 1, an empty fragment.
            if (url.contains("#")) {
                String[] xTokens = url.split("#", -1);
                String fragment = xTokens[1];
                String expiresIn = null;
                String accessToken = null;
                // A fragment without '&' is skipped, since at least two fields are needed.
                // Example: 'access_token=abc&expires_in=3600' sets accessToken to 'abc' and
                // expiresIn to '3600'.
                if (fragment.contains("&")) {
                    String[] token = fragment.split("&");
                    for (final String t : token) {
                        // The test is contains, not startsWith, so the key can appear anywhere in
                        // a field. The value is the text after the key.
                        if (t.contains("expires_in=")) {
                            expiresIn = t.split("expires_in=")[1];
                        }
                        if (t.contains("access_token=")) {
                            accessToken = t.split("access_token=")[1];
                        }
                    }
                    // If either value is missing, the WebView stays visible and the user stays on
                    // the current page.
                    if (expiresIn != null && accessToken != null) {
                        // 获取到Token后，隐藏WebView，继续授权流程
                        OAuthV2Page.getWebView(page).setVisibility(View.GONE);
                        OAuthV2Page.showProgress(page);
                        // For this type only the token is passed on. No user id is read from the
                        // fragment.
                        OAuthV2Page.authorizeQzoneOpenid(page, accessToken);
                    }
                }
            }
        }

        // Four fields are required here, including openkey, though only the token and openid are
        // passed to authorizeQNick.
        if (OAuthV2Page.getType(page) == 1) {
            if (url.contains("#")) {
                String[] qTokens = url.split("#", -1);
                String fragment = qTokens[1];
                String expiresIn = null;
                String openId = null;
                String accessToken = null;
                String openKey = null;
                if (fragment.contains("&")) {
                    final String[] token = fragment.split("&");
                    for (String t : token) {
                        if (t.contains("access_token=")) {
                            accessToken = t.split("access_token=")[1];
                        }
                        if (t.contains("expires_in=")) {
                            expiresIn = t.split("expires_in=")[1];
                        }
                        if (t.contains("openid=")) {
                            openId = t.split("openid=")[1];
                        }
                        if (t.contains("openkey=")) {
                            openKey = t.split("openkey=")[1];
                        }
                    }
                    if (accessToken != null && expiresIn != null
                            && openId != null && openKey != null) {
                        // 获取到Token后，隐藏WebView，继续授权流程
                        OAuthV2Page.getWebView(page).setVisibility(View.GONE);
                        OAuthV2Page.showProgress(page);
                        OAuthV2Page.authorizeQNick(page, accessToken, openId);
                    }
                }
            }
        }

        // This type reads the user id from the 'uid=' field and passes it as the openId argument
        // of authorizeXNick.
        if (OAuthV2Page.getType(page) == 0) {
            if (url.contains("#")) {
                String[] qTokens = url.split("#", -1);
                String fragment = qTokens[1];
                String expiresIn = null;
                String openId = null;
                String accessToken = null;
                if (fragment.contains("&")) {
                    final String[] token = fragment.split("&");
                    for (final String t : token) {
                        if (t.contains("expires_in=")) {
                            expiresIn = t.split("expires_in=")[1];
                        }
                        if (t.contains("access_token=")) {
                            accessToken = t.split("access_token=")[1];
                        }
                        if (t.contains("uid=")) {
                            openId = t.split("uid=")[1];
                        }
                    }
                    if (expiresIn != null && accessToken != null
                            && openId != null) {
                        // 获取到Token后，隐藏WebView，继续授权流程
                        OAuthV2Page.getWebView(page).setVisibility(View.GONE);
                        OAuthV2Page.showProgress(page);
                        OAuthV2Page.authorizeXNick(page, accessToken, openId);
                    }
                }
            }
        }
    }
}
