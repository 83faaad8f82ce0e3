/*
 * Turns an HTTP reply into a Native ad for an AppCenterView callback. result reads the native_data
 * object of the JSON body and copies its icon, click_url, pic, title and text strings and its
 * impurls array into a new Native, which it passes to getAppCenter. The other paths report null
 * through the same method: a failed request, an empty body, a body that does not parse to an
 * object, a missing native_data, or a JSONException.
 */
package unnamed;

import android.text.TextUtils;

import com.donews.utils.HttpUtils;
import com.donews.utils.JSONParser;
import com.donews.view.AppCenterView;
import com.donews.view.Native;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppCenterCallback implements HttpUtils.HttpResultCallback {
    /**
     * Receives the parsed Native, or null when no ad could be built.
     */
    final AppCenterView.AppCenterCallBack callback;

    public AppCenterCallback(final AppCenterView.AppCenterCallBack callBack) {
        callback = callBack;
    }

    @Override
    public final void result(final String url, final boolean success, final String result) {
        if (success) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    Native mNative = new Native();
                    mNative = new Native();
                    final JSONObject resultJson = JSONParser.getJSONObject(result);
                    if (resultJson != null) {
                        final JSONObject nativeJson = JSONParser.getJSONObject(resultJson, "native_data");

                        if (nativeJson != null) {
                            final String icon = JSONParser.getString(nativeJson, "icon");
                            final String clickUrl = JSONParser.getString(nativeJson, "click_url");
                            final String pic = JSONParser.getString(nativeJson, "pic");
                            final String title = JSONParser.getString(nativeJson, "title");
                            final String text = JSONParser.getString(nativeJson, "text");

                            // Each impurls entry is cast to String in order, so impurls ["a","b"]
                            // gives the list [a, b] and an empty array leaves the list empty. A
                            // JSONException thrown by get goes to the catch below, which reports
                            // null.
                            final JSONArray jsonArray = JSONParser.getJSONArray(nativeJson, "impurls");
                            final List<String> impurls = new ArrayList<String>();
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++)
                                    impurls.add((String) jsonArray.get(i));
                            }

                            // Only this fully filled Native is handed on; the instances created
                            // earlier in the try block are not passed to the callback.
                            mNative = new Native(impurls, clickUrl, icon, title, text, pic);
                            callback.getAppCenter(mNative);
                        } else {
                            callback.getAppCenter(null);
                        }
                    } else
                        callback.getAppCenter(null);
                } catch (final JSONException e) {
                    callback.getAppCenter(null);
                }
            } else
                callback.getAppCenter(null);
        } else
            callback.getAppCenter(null);
    }
}
