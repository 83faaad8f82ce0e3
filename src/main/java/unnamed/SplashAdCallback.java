/*
 * Reads the htmladcontent string from a successful, non-empty HTTP reply and posts it to the
 * handler with what code 116, which SplashHandler handles by loading the HTML and showing the
 * splash layout. Nothing is sent on failure, on an empty body or field, or when there is no
 * handler.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.donews.utils.HttpUtils;
import com.donews.utils.JSONParser;

import org.json.JSONObject;

public final class SplashAdCallback implements HttpUtils.HttpResultCallback {
    final Handler handler;

    public SplashAdCallback(final Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void result(final String url, final boolean success, final String result) {
        if (success && !TextUtils.isEmpty(result)) {
            final JSONObject jsonObject = JSONParser.getJSONObject(result);
            final String htmladcontent = JSONParser.getString(jsonObject, "htmladcontent");

            if (!TextUtils.isEmpty(htmladcontent) && handler != null) {
                handler.obtainMessage(116, htmladcontent).sendToTarget();
            }
        }
    }
}
