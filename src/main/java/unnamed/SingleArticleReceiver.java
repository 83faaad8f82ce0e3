/*
 * Handles the response to a single-article request on a SubjectActivity. A parsed article first
 * has its counts merged with the activity's and is then written through ArticleProvider, either
 * updated or added when no row changed. Finally the subject article is reloaded and the title and
 * digest are refreshed. Codes other than 10200, a null or failed result, and a missing article all
 * leave the activity unchanged.
 */
package unnamed;

import com.zenvomex.mooker.SubjectActivity;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.SingleArticleDataRaw;
import com.zenvomex.mooker.model.article.RawArticle;
import com.zenvomex.mooker.provider.ArticleProvider;

public final class SingleArticleReceiver implements RequestReceiver {
	final SubjectActivity activity;

	public SingleArticleReceiver(final SubjectActivity subjectActivity) {
		this.activity = subjectActivity;
	}

	public final void onResult(int code, int requestId, String json) {
		if (code == 10200) {
			Result<SingleArticleDataRaw> result = JsonParser.getInstance().parseSingleArticleRaw(json);
            if (result != null) {
                boolean success = result.isSuccess();
                // Any exception from parsing, storing or refreshing is printed, and the remaining
                // steps are skipped.
                try {
                    if (success) {
                        SingleArticleDataRaw singleArticleDataRaw = result.getParsedData();
                        if (singleArticleDataRaw != null
                                && singleArticleDataRaw.getArticle() != null) {
                            RawArticle rawArticle = singleArticleDataRaw.getArticle();
                            // Once results are parsed, the activity's article, viewpoint and
                            // follow counts are passed into rawArticle; before that, rawArticle is
                            // passed to the activity instead. Both merges run before the provider
                            // write.
                            if (SubjectActivity.isResultParsed(this.activity)) {
                                SubjectActivity.mergeArticleCounts(rawArticle, SubjectActivity.getArticleCount(
                                        this.activity), SubjectActivity.getViewpointCount(this.activity),
                                        SubjectActivity.getFollowCount(this.activity));
                            } else {
                                SubjectActivity.mergeCountsFromRaw(
                                        this.activity, rawArticle);
                            }
                            ArticleProvider articleProvider = ArticleProvider.getInstance();
                            final int effectCount = articleProvider.updateArticle(
                                    this.activity, rawArticle);
                            // Zero or fewer affected rows means the update found nothing, so the
                            // article is added instead. For an activity whose origin is 0, the hot
                            // topic push origin is also set.
                            if (effectCount <= 0) {
                                articleProvider.addArticle(this.activity, rawArticle,
                                        -10006,
                                        0L);
                                if (SubjectActivity.getArticleOrigin(this.activity) == 0) {
                                    SubjectActivity.setHotTopicPushOrigin(this.activity);
                                }
                                if (CommonParam.DEBUG) {
                                    SubjectActivity.logMessage(
                                            new StringBuilder(
                                                    "refreshSubjectData updateArticle effectCount:").append(
                                                    effectCount).append(
                                                    ",add new article cache").toString());
                                }
                            }
                            // Reload, cache load, title and digest run in this order after every
                            // successful store, whether it was an update or an add.
                            SubjectActivity.reloadSubjectArticle(this.activity);
                            SubjectActivity.startCacheLoadOf(this.activity);
                            this.activity.updateZWBTitle();
                            SubjectActivity.updateDigestOf(this.activity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
	}
}
