/*
 * Downloads one file into the cache folder on a background thread, then reports to the helper's
 * handler: what 20001 carrying the file name, or what 20002.
 */
package unnamed;

import android.os.Message;

import com.zenvomex.mooker.version.HttpDownloader;
import com.zenvomex.mooker.version.VersionUpdateHelper;

public final class DownloadThread extends Thread {
	private final String url;
	final VersionUpdateHelper helper;

	public DownloadThread(VersionUpdateHelper helper,String url) {
		super();
		this.helper = helper;
		this.url = url;
	}

	@Override
	public final void run() {
		int fileSize = HttpDownloader.downFile(url, "zenvomex/mooker/cache");
		// Zero or more from downFile counts as success. The name is the text after the last slash,
		// so "a/b/app.apk" gives "app.apk".
		if (fileSize >= 0) {
			Message message = null;
			int start = this.url.toString().lastIndexOf("/") + 1;
			String name = this.url.toString().substring(start);
			message = VersionUpdateHelper.getHandler(helper).obtainMessage(20001, name);
			VersionUpdateHelper.getHandler(helper).sendMessage(message);
		} else {
			Message message = null;
			message = VersionUpdateHelper.getHandler(helper).obtainMessage(20002);
			VersionUpdateHelper.getHandler(helper).sendMessage(message);
		}
	}
}
