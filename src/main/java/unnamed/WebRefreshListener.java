/*
 * Reloads the inner web view when the user pulls a PullToRefreshWebView; WebChromeHandler closes
 * the header once loading reaches 100.
 */
package unnamed;

import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshBase;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshWebView;

/**
 * A pull on a PullToRefreshWebView reloads its page.
 */
public final class WebRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final PullToRefreshWebView webView;

	public WebRefreshListener(PullToRefreshWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onRefresh() {
		webView.getRefreshableView().reload();
	}
}
