/*
 * Turns taps on the floating top-article pages into opening the matching article and, for articles
 * that carry a top-article id, reporting a statistics event; page changes are ignored.
 */
package unnamed;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.common.ArticleDeliver;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.ServerStatisticsAPI;
import com.zenvomex.mooker.model.TopArticleExtra;
import com.zenvomex.mooker.model.TopArticleExtraHandler;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.widget.pageview.FloatPagesView.FloatPageListener;

import java.util.HashMap;
import java.util.Map;

public final class MainFloatPageListener implements FloatPageListener {
    final MainActivity activity;

    public MainFloatPageListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(int i) {
    }

    @Override
    public final void onPageClick(int i) {
        Article article;
        TopArticleExtra toparticleextra;
        // A tap the front cover has already consumed is dropped, with a log line only in debug
        // builds.
        if (MainActivity.isCoverTouchConsumed(this.activity)) {
            if (CommonParam.DEBUG) {
                this.activity.log("onPageClick abort because frontCoverLockEvent is true");
                return;
            }
            return;
        } else if (i < 0 || MainActivity.getFloatArticles(this.activity).size() <= i) {
            return;
        }
        article = (Article) MainActivity.getFloatArticles(this.activity).get(i);
        if (article != null) {
            ArticleDeliver.openArticle(this.activity, article, 4, Integer.MIN_VALUE, 0L, -1, null, null, MainActivity.getWeiboRules(this.activity));
            // The extra is read through TopArticleExtraHandler; a missing extra or a negative id
            // skips the statistics call, while an id of 0 is still reported.
            toparticleextra = (TopArticleExtra)article.getExtraObject(new TopArticleExtraHandler());
            Map<String,String> param = new HashMap<>();
            if(toparticleextra != null && toparticleextra.getId()>=0)
            {
                param.put("id",String.valueOf(toparticleextra.getId()));
                ServerStatisticsAPI.onStatistics(this.activity, "2", param);
            }
        }
    }
}
