/*
 * Handles the server's reply to a consumption event upload. If the request succeeded and the body
 * parses with code 0, it removes the local consumption.dn file and clears the tab_consumption
 * flag. A failed request, an empty body or a non-zero code saves the newest event of the list to
 * file with FileUtils.saveConsumFile.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.donews.agent.MyApp;
import com.donews.entity.EventBean;
import com.donews.utils.FileUtils;
import com.donews.utils.HttpUtils;
import com.donews.utils.JSONParser;
import com.donews.utils.SPUtils;

import java.util.List;

import org.json.JSONObject;

public final class ConsumptionUploadCallback implements HttpUtils.HttpResultCallback {
    final Context context;
    /**
     * This is the uploaded event list. It must hold at least one entry, since each non-zero
     * outcome reads events.get(size - 1).
     */
    final List events;

    public ConsumptionUploadCallback(Context context, List eventList) {
        this.context = context;
        this.events = eventList;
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
                // Code 0 is the only accepted reply. With code 2, for example, the last event is
                // written out again.
                if (resultCode == 0) {
                    FileUtils.delFile("consumption.dn");
                    SPUtils.put(this.context, "tab_consumption", Boolean.valueOf(false));
                } else {
                    FileUtils.saveConsumFile(this.context, (EventBean) this.events.get(this.events.size() - 1));
                }
            } else {
                FileUtils.saveConsumFile(this.context, (EventBean) this.events.get(this.events.size() - 1));
            }
        } else {
            FileUtils.saveConsumFile(this.context, (EventBean) this.events.get(this.events.size() - 1));
        }
    }
}
