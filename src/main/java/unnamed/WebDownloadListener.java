package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.zenvomex.mooker.WebActivity;

/**
 * Hands a download link of the in-app browser on to whatever app views that URL.
 */
public final class WebDownloadListener implements DownloadListener {
	final WebActivity activity;

	public WebDownloadListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
