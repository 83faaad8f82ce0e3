/*
 * Receives a file downloaded through an AQuery request and asks the detail activity to show it as
 * a GIF from its absolute path. A null file is ignored.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.zenvomex.mooker.WeiboDetailActivity;

import java.io.File;

public final class ImageDownloadCallback extends AjaxCallback<File> {

  final WeiboDetailActivity activity;

  public ImageDownloadCallback(WeiboDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void callback(String url, File file, AjaxStatus status) {
    if (file != null) {
      WeiboDetailActivity.showGif(activity, file.getAbsolutePath());
    }
  }

}
