package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshWebView;

/**
 * Closes the refresh header of a PullToRefreshWebView once its page has loaded.
 */
public final class WebChromeHandler extends WebChromeClient {

	final PullToRefreshWebView webView;

	public WebChromeHandler(PullToRefreshWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			webView.onRefreshComplete();
		}
	}
}
