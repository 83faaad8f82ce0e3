/*
 * Reads the htmladcontent string from a successful, non-empty HTTP reply and posts it to the
 * handler with what code 114, the code BannerHandler handles by loading the HTML into the banner.
 * Nothing is sent when the request failed, the body or htmladcontent is empty, or no handler was
 * given.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.donews.utils.HttpUtils;
import com.donews.utils.JSONParser;

import org.json.JSONObject;

public final class BannerAdCallback implements HttpUtils.HttpResultCallback {
    final Handler handler;

    public BannerAdCallback(final Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void result(final String url, final boolean success, final String result) {
        if (success && !TextUtils.isEmpty(result)) {
            final JSONObject jsonObject = JSONParser.getJSONObject(result);
            final String htmladcontent = JSONParser.getString(jsonObject, "htmladcontent");

            if (!TextUtils.isEmpty(htmladcontent) && handler != null) {
                handler.obtainMessage(114, htmladcontent).sendToTarget();
            }
        }
    }
}
