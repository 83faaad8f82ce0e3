/*
 * Applies a refreshed viewpoint list. After a successful parse it updates the viewpoint view
 * together with any pending added viewpoint and its data, and saves the list under the position.
 * It then clears the pending pair. A non-10200 status or a failed parse leaves both the view and
 * the cache unchanged.
 */
package unnamed;

import com.zenvomex.mooker.DetailPicArticleActivity;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.ViewpointsData;

public final class ViewpointsRefreshReceiver implements RequestReceiver {
    final DetailPicArticleActivity activity;

    public ViewpointsRefreshReceiver(DetailPicArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int status, int position, String response) {
        if (status == 10200) {
            Result<ViewpointsData> result = JsonParser.getInstance().parseViewpoints(response);
            if (result != null && result.isSuccess()) {
                ViewpointsData data2 = result.getParsedData();
                // The view is used without a null check, so a refresh relies on the viewpoint view
                // existing.
                DetailPicArticleActivity.getViewPointView(this.activity).setData(data2, DetailPicArticleActivity.getAddedViewpoint(this.activity), DetailPicArticleActivity.getAddedViewpointData(this.activity), true);
                DetailPicArticleActivity.putViewpointsData(this.activity, data2, position);
                // Both pending values are cleared only when both are set; if only one is set, it
                // stays for the next refresh.
                if (DetailPicArticleActivity.getAddedViewpoint(this.activity) != null && DetailPicArticleActivity.getAddedViewpointData(this.activity) != null) {
                    DetailPicArticleActivity.clearAddedViewpoint(this.activity);
                    DetailPicArticleActivity.clearAddedViewpointData(this.activity);
                }
            }
        }
    }
}
