/*
 * Handles server responses for the main activity's three request types: type 0 goes to the
 * top-article handler, type 1 is parsed as per-source update counts, and type 2 goes to the source
 * handler. Every response first closes its request in the activity. Bodies are processed only when
 * statusCode is 10200, but a type 2 response always ends with the current sources being saved.
 */
package unnamed;

import android.util.SparseArray;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.SourceSyncInfo;
import com.zenvomex.mooker.model.SourceUpdateCountResult;
import com.zenvomex.mooker.provider.MookerDB;

public final class MainSourceUpdateReceiver implements RequestReceiver {
    final MainActivity activity;

    public MainSourceUpdateReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(int statusCode, int requestType, String response) {
        // This call comes before the status check, so failed requests are marked finished too.
        MainActivity.finishRequest(this.activity, requestType);
        if (statusCode == 10200) {
            switch (requestType) {
                case 0:
                    MainActivity.handleTopArticlesJson(this.activity, response);
                    break;

                case 1: {
                    Result<SourceUpdateCountResult> result = JsonParser.getInstance().parseUpdateSourceList(response);
                    if (result != null && result.isSuccess()) {
                        SourceUpdateCountResult parsedData = result.getParsedData();
                        // These are the defaults when the parsed data is absent: no update time
                        // (-1), no add-source icon and no per-source rows. With null parsedData
                        // the loop runs zero times and -1 is recorded.
                        long lastUpdateTime = -1L;
                        String addSourceIcon = null;
                        SparseArray<SourceSyncInfo> updateCounts = null;
                        if (parsedData != null) {
                            updateCounts = parsedData.getUpdateCounts();
                            lastUpdateTime = parsedData.getLastUpdateTime();
                            addSourceIcon = parsedData.getAddSourceIcon();
                        }
                        int count = updateCounts == null ? 0 : updateCounts.size();
                        for (int index = 0; index < count; index++) {
                            // valueAt walks the SparseArray by position, not by key; null entries
                            // are skipped.
                            SourceSyncInfo info = updateCounts.valueAt(index);
                            if (info != null) {
                                MookerDB.updateSourceInfo(this.activity.getContentResolver(), info.getSourceId(), info.getSourceName(), info.getSourceIcon(), info.getUpdateCounterOrStateMsg());
                            }
                        }
                        // The activity decides from the server's last update time whether there is
                        // new content; the adapter then gets that flag and the icon URL, which may
                        // be null.
                        boolean haveNew = MainActivity.recordSourceUpdateTime(this.activity, lastUpdateTime);
                        MainActivity.getPageAdapter(this.activity).updateHaveNewStatus(haveNew);
                        MainActivity.getPageAdapter(this.activity).updateAddSourceIconUrl(addSourceIcon);
                        MainActivity.getSourceCount(this.activity);
                    }
                    break;
                }

                case 2:
                    MainActivity.handleSourceJson(this.activity, response);
                    break;
            }
        }
        // After the source list (type 2), whatever its status, the counts of the sources are asked for.
        if (requestType == 2) {
            // This runs even when statusCode was not 10200, so it saves whatever source list the
            // activity holds at that moment.
            MainActivity.saveSources(this.activity, MainActivity.getSources(this.activity));
            return;
        }
    }
}
