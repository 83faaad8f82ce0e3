/*
 * Records the app version after the server acknowledges it. The value is written under app_version
 * only when the request succeeded and the non-empty body parses with code 0. A failed request, an
 * empty body or any other code leaves the stored value unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.donews.agent.MyApp;
import com.donews.utils.HttpUtils;
import com.donews.utils.JSONParser;
import com.donews.utils.SPUtils;

import org.json.JSONObject;

public final class AppVersionCallback implements HttpUtils.HttpResultCallback {
    final Context context;
    /**
     * This is the version reported in the request. It is stored as given and only after a code 0
     * reply.
     */
    final String version;

    public AppVersionCallback(Context context, String version) {
        this.context = context;
        this.version = version;
    }

    @Override
    public final void result(String url, boolean success, String content) {
        if (success) {
            boolean debug = MyApp.DEBUG;

            JSONObject object = null;
            if (!TextUtils.isEmpty(content)) {
                object = JSONParser.getJSONObject(content);
                int resultCode = JSONParser.getInt(object, "code");
                // A code other than 0, such as 1, writes nothing, so the previously stored version
                // stays in place.
                if (resultCode == 0)
                    SPUtils.put(this.context, "app_version", this.version);
            }
        }
    }
}
