/*
 * Runnable that calls onJsInvokeFinished on the WebViewImageDriver when run.
 */
package unnamed;

import com.zenvomex.mooker.html.WebViewImageDriver;

/**
 * 回复JS结束的回调Runnable
 */
public final class JsInvokeFinishRunnable implements Runnable {
	final WebViewImageDriver driver;
	
	public JsInvokeFinishRunnable(WebViewImageDriver driver) {
		this.driver = driver;
	}
	
	@Override
	public final void run() {
		driver.onJsInvokeFinished();
	}
}
