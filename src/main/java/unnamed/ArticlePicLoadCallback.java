/*
 * Completion callback for one article image load. It queues the returned JavaScript with the
 * WebViewImageDriver under the image id, then removes the ImageView stored for that id and passes
 * it to the driver's recycle.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.zenvomex.mooker.html.ArticlePicLoadAjaxCallback;
import com.zenvomex.mooker.html.WebViewImageDriver;

public final class ArticlePicLoadCallback extends ArticlePicLoadAjaxCallback {

	final WebViewImageDriver driver;
	public ArticlePicLoadCallback(WebViewImageDriver driver, Context context, long id) {
		super(context, id);
		this.driver = driver;
	}

	@Override
	public final void callback(String url, String js, AjaxStatus status, long id) {
		driver.addJsInvokeToQeuer(id, js);
		driver.recycle(driver.imageViews.remove(Long.valueOf(id)));
	}
}
