/*
 * Forwards LoadingWebView's load start and finish events to the driver's contentActionListener,
 * together with the driver's webView. The listener is read afresh on each event, so a listener set
 * later still receives events, and while it is null both events do nothing.
 */
package unnamed;

import com.zenvomex.mooker.html.LoadingWebView;
import com.zenvomex.mooker.html.WebViewImageDriver;

public final class LoadingViewShowListener implements LoadingWebView.OnViewShow {
	final WebViewImageDriver driver;
	
	public LoadingViewShowListener(WebViewImageDriver driver) {
		this.driver = driver;
	}
	
	@Override
	public final void onLoadStart() {
		if (driver.contentActionListener != null) {
			driver.contentActionListener.onPageLoadStart(driver.webView);
		}
	}

	@Override
	public final void onLoadFinished() {
		if (driver.contentActionListener != null) {
			driver.contentActionListener.onPageLoadFinished(driver.webView);
		}
	}

	
}
