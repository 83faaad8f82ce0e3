/*
 * Keeps link navigation inside the WebActivity's WebView and, after each page finishes, enables or
 * disables the activity's back and forward buttons to match the WebView's history.
 */
package unnamed;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvomex.mooker.WebActivity;
import com.zenvomex.mooker.utils.LogUtil;

public final class ArticleWebViewClient extends WebViewClient {
    final WebActivity activity;
    
    public ArticleWebViewClient(WebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL here tells the WebView the host handled it, so the
        // same view shows the new page.
        view.loadUrl(url);
        LogUtil.i("网页网址", this.activity.url);
        return true;
    }
    
    @Override
    public final void onPageFinished(WebView view, String url) {
        if (WebActivity.isDebugMode()) {
            Log.d("ArticleWebView", "onPageFinished()");
        }
        if (view.canGoBack()) {
            this.activity.goBackButton.setEnabled(true);
        } else {
            this.activity.goBackButton.setEnabled(false);
        }
        if (view.canGoForward()) {
            this.activity.goForwardButton.setEnabled(true);
        } else {
            this.activity.goForwardButton.setEnabled(false);
        }
    }
}
