/*
 * Stores the reply to a viewpoints request in the activity's per-position cache. If that position
 * is still the pager's current item, the reply is also shown in the viewpoint view. A failed or
 * unparsable reply is replaced by the activity's empty viewpoints data.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.zenvomex.mooker.DetailPicArticleActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.ViewpointsData;
import com.zenvomex.mooker.widget.ViewPointView;

public final class ViewpointsLoadReceiver implements RequestReceiver {
    final DetailPicArticleActivity activity;

    public ViewpointsLoadReceiver(DetailPicArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int status, int position, String response) {
        ViewpointsData viewpoint = null;
        if (status == 10200) {
            Result<ViewpointsData> result = JsonParser.getInstance().parseViewpoints(response);
            if (result != null && result.isSuccess()) {
                viewpoint = result.getParsedData();
            }
        }
        if (viewpoint == null) {
            viewpoint = DetailPicArticleActivity.getEmptyViewpointsData(this.activity);
        }
        // The cache is written only when the slot holds nothing, so an entry already present is
        // kept over a later reply for the same position.
        if (DetailPicArticleActivity.getViewpointsCache(this.activity).get(Integer.valueOf(position)) == null) {
            DetailPicArticleActivity.getViewpointsCache(this.activity).put(Integer.valueOf(position), viewpoint);
            if (position == DetailPicArticleActivity.getArticlePager(this.activity).getCurrentItem()) {
                ViewPointView vp = DetailPicArticleActivity.getViewPointView(this.activity);
                if (vp != null) {
                    vp.setVisibility(View.VISIBLE);
                    ((LinearLayout) vp.findViewById(R.id.mooker_box)).setVisibility(View.GONE);
                    vp.setData(viewpoint, null, null, false);
                }
            }
        }
    }
}
