/*
 * Handles taps on pages of the activity's floating page view, while page changes are ignored. A
 * tap is dropped while touch filtering is on or when its index falls outside the activity's float
 * article list. Otherwise the article at that index is opened. If the article carries top-article
 * extra data with a non-negative id, a statistics event "2" is then sent with that id.
 */
package unnamed;

import com.zenvomex.mooker.MainActivityOldImpl;
import com.zenvomex.mooker.common.ArticleDeliver;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.ServerStatisticsAPI;
import com.zenvomex.mooker.model.TopArticleExtra;
import com.zenvomex.mooker.model.TopArticleExtraHandler;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.widget.pageview.FloatPagesView;

import java.util.HashMap;
import java.util.Map;

public final class FloatPageClickListener implements FloatPagesView.FloatPageListener {
    public FloatPageClickListener(MainActivityOldImpl activity) {
        this.activity = activity;
    }

    final MainActivityOldImpl activity;

    @Override
    public final void onPageChanged(int index) {
    }

    @Override
    public final void onPageClick(int index) {
        if (MainActivityOldImpl.isTouchFiltered(activity)){
            if (CommonParam.DEBUG) activity.log("onPageClick abort because frontCoverLockEvent is true");
            return;
        }

        // Guards the list lookup: with three float articles, only indexes 0 to 2 get past this
        // check.
        if (index < 0 || MainActivityOldImpl.getFloatArticles(activity).size() <= index){
            return;
        }
        Article article = MainActivityOldImpl.getFloatArticles(activity).get(index);
        if (article != null){
            // The article opens whether or not a statistics report follows below.
            ArticleDeliver.openArticle(activity,article, 4,Integer.MIN_VALUE,0L,-1,null,null,MainActivityOldImpl.getWeiboRules(activity));
            TopArticleExtra topArticleExtra = (TopArticleExtra) article.getExtraObject(new TopArticleExtraHandler());
            Map<String,String> map = new HashMap<String, String>();
            // Only a present extra with id zero or above produces a report; otherwise the map is
            // built but never sent.
            if (topArticleExtra != null && topArticleExtra.getId() >= 0) {
                map.put("id", String.valueOf(topArticleExtra.getId()));
                ServerStatisticsAPI.onStatistics(activity, "2", map);
            }
        }
    }
}
