/*
 * Marks the device as registered once the server confirms it. When the request succeeded and the
 * non-empty body parses with code 0, it writes IsRegisted = true into the private donews
 * preferences. Any other outcome writes nothing, so the flag keeps its previous value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.donews.agent.MyApp;
import com.donews.utils.HttpUtils;
import com.donews.utils.JSONParser;

import org.json.JSONObject;

public final class RegisterCallback implements HttpUtils.HttpResultCallback {
    final Context context;

    public RegisterCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void result(String url, boolean success, String content) {
        if (success) {
            boolean debug = MyApp.DEBUG;

            JSONObject object = null;
            if (!TextUtils.isEmpty(content)) {
                object = JSONParser.getJSONObject(content);
                int resultCode = JSONParser.getInt(object, "code");
                JSONParser.getString(object, "msg");
                if (resultCode == 0) {
                    // Mode 0 is Context.MODE_PRIVATE. The file is named directly here instead of
                    // going through SPUtils, so the flag lives in the donews preferences file.
                    SharedPreferences sp = this.context.getSharedPreferences("donews", 0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("IsRegisted", true);
                    // commit() writes synchronously and returns only after the value is stored,
                    // which means the flag is persisted by the time result returns.
                    editor.commit();
                }
            }
        }
    }
}
