/*
 * Runs when a page of the picture article viewer becomes the current page. It makes that page's
 * article the activity's favorite target, refreshes the favorite icon and marks the article read.
 * It then fills the page's viewpoint view from cached data or requests the data from the server,
 * loads an ad when the page's ad view is hidden, and reports a statistics event. The activity's
 * article list and viewpoints list are both indexed by the same page position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvomex.mooker.DetailPicArticleActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.common.ServerStatisticsAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.ViewpointsData;
import com.zenvomex.mooker.provider.ArticleReadHistory;
import com.zenvomex.mooker.widget.AdView;
import com.zenvomex.mooker.widget.ViewPointView;
import com.zenvomex.mooker.widget.pageview.MultiPageView;

import java.util.HashMap;
import java.util.Map;

public final class DetailPicPrimaryItemListener implements MultiPageView.PrimaryItemListener {
    
    final DetailPicArticleActivity activity;
    
	public DetailPicPrimaryItemListener(DetailPicArticleActivity activity) {
        this.activity = activity;
    }
    
	@Override
    public final void onPrimaryItemConfirm(ViewGroup container, int position, Object object) {
        // The favorite article is set from this page each time the page becomes current; the icon
        // refresh and the read mark below both read it back.
        DetailPicArticleActivity.setFavoriteArticle(activity, DetailPicArticleActivity.getArticles(activity).get(position));
        DetailPicArticleActivity.refreshFavoriteIconOf(activity, DetailPicArticleActivity.getFavoriteArticle(activity));
        
        //标记文章为已阅读
        ArticleReadHistory.getInstance(activity).markArticleReaded(activity, DetailPicArticleActivity.getFavoriteArticle(activity));
        
        View layout = (View)object;
        // A null entry means this page's viewpoints are not cached yet; the list must have an
        // entry at every page position, or get throws.
        ViewpointsData viewpointsItem = DetailPicArticleActivity.getViewpointsList(activity).get(position);
        ViewPointView viewPoint = (ViewPointView)layout.findViewById(R.id.viewPoint);
        viewPoint.setIsMore();
        viewPoint.setIsNeedSort(false);
        //显示下拉数据
        if (viewpointsItem != null) {
            viewPoint.setVisibility(View.VISIBLE);
            // The sort buttons are hidden whenever cached data is shown.
            LinearLayout buttonLayout = (LinearLayout)viewPoint.findViewById(R.id.viewpoints_sort_layout);
            buttonLayout.setVisibility(View.GONE);
            viewPoint.setData(viewpointsItem, null, null, false);
        } else if (!DetailPicArticleActivity.isNetworkAvailable(activity)) {
            //如果没有网络就隐藏评论
            viewPoint.setVisibility(View.GONE);
        } else {
            viewPoint.setVisibility(View.VISIBLE);
            // The request passes two zero strings and the default text size, and the page position
            // is sent as the request's what value.
            String url = ServerAPI.getViewpoints(activity, DetailPicArticleActivity.getArticles(activity).get(position)
                    .getId(), String.valueOf(0), String.valueOf(0), Integer.valueOf(DetailPicArticleActivity.getDefaultTextSize(activity)));
            ConnectionHelper.obtainInstance().httpGet(url, position, DetailPicArticleActivity.getRequestReceiver(activity));
        }
        AdView fingerAd = (AdView)layout.findViewById(R.id.adView);
        // An ad is loaded only while this page's ad view is gone; a visible ad view is left as it
        // is.
        if (fingerAd.getVisibility() == View.GONE) {
            //加载广告
        	DetailPicArticleActivity.loadAd(activity);
        }
        
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(DetailPicArticleActivity.getArticles(activity).get(position).getId()));
        // channelid is added only for a source id of zero or more; a negative id leaves it out.
        if (DetailPicArticleActivity.getSourceId(activity) >= 0) {
            map.put("channelid", String.valueOf(DetailPicArticleActivity.getSourceId(activity)));
        }
        // Event code 5 is reported with the article id and, when present, the channel id.
        ServerStatisticsAPI.onStatistics(activity, "5", map);
    }
}
