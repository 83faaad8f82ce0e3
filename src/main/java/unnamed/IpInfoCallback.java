/*
 * Saves the IP address that the server returns. When the body is non-empty and parses with code 0,
 * its msg value is stored under cur_ip. The given network name is also stored under net_name, but
 * only if it is non-empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.donews.utils.HttpUtils;
import com.donews.utils.JSONParser;
import com.donews.utils.SPUtils;

import org.json.JSONObject;

public final class IpInfoCallback implements HttpUtils.HttpResultCallback {
    final Context context;
    final String netName;

    public IpInfoCallback(Context context, String netName) {
        this.context = context;
        this.netName = netName;
    }

    @Override
    public final void result(String url, boolean success, String content) {
        // The success flag is not consulted here. A non-empty body is parsed and acted on whatever
        // that flag says.
        if (!TextUtils.isEmpty(content)) {
            JSONObject object = JSONParser.getJSONObject(content);
            int resultCode = JSONParser.getInt(object, "code");
            if (resultCode == 0) {
                String ip = JSONParser.getString(object, "msg");
                SPUtils.put(this.context, "cur_ip", ip);
                // An empty or null network name leaves any net_name stored earlier untouched,
                // while cur_ip is still updated.
                if (!TextUtils.isEmpty(this.netName))
                    SPUtils.put(this.context, "net_name", this.netName);
            }
        }
    }
}
