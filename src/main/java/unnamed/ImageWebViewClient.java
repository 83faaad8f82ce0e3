/*
 * WebViewClient for the image driver. When a page finishes, it starts a load for each image entry
 * in the driver's current article and then flushes the driver's queued JavaScript calls. It also
 * intercepts every link click.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvomex.mooker.html.WebViewImageDriver;

import java.util.ArrayList;

public final class ImageWebViewClient extends WebViewClient {
	
	final WebViewImageDriver driver;
	public ImageWebViewClient(WebViewImageDriver driver) {
		super();
		this.driver = driver;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (driver.article != null) {
			ArrayList<String> contentList = driver.article.getRawContentList();
			long baseId = driver.article.getId();
			int size = contentList == null ? 0 : contentList.size();
			
			if (size > 0) {
                for (int i=0; i<size; i++) {
                	if (driver.article.isImageType(i)) {
                		String imageId = contentList.get(i);
                		// Each image id is baseId + i. For example, article 500 with an image at
                		// position 3 uses 503, so ids are distinct within one article.
                		driver.loadImage(view.getContext(), imageId, baseId + i);
                	}
                }
			}
		}
		
		// Runs even when there is no article, so queued calls are still flushed.
		driver.checkJsInvokeQuere();
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (driver.contentActionListener != null) {
			driver.contentActionListener.onHrefClick(url);
		}
		
		// Returning true stops the WebView from navigating, and the URL goes only to the listener,
		// if one is set.
		return true;
	}
	
}
