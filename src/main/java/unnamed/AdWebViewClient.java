/*
 * Routes URLs from the panel's web view to the panel's handleAction instead of letting the web
 * view navigate.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvomex.mooker.widget.FingerAdPanel;

public final class AdWebViewClient extends WebViewClient {

    public AdWebViewClient(FingerAdPanel panel) {
        this.panel = panel;
    }

    final FingerAdPanel panel;

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        // While the loading flag is set, pages load normally. After that, any page start is handed
        // to the panel and stopped.
        if (!FingerAdPanel.isLoading(panel))
        {
            FingerAdPanel.handleAction(panel, s);
            webview.stopLoading();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        FingerAdPanel.handleAction(panel, s);
        // Returning true keeps the web view from loading the URL itself.
        return true;
    }
}
