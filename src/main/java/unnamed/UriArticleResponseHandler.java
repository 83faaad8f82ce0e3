package unnamed;

import com.zenvomex.mooker.UriActivity;
import com.zenvomex.mooker.common.ArticleDeliver;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.SingleArticleDataRaw;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.RawArticle;
import com.zenvomex.mooker.utils.JsonUtility;

/**
 * Opens the article a URI asked for. The activity has already finished, so the article opens in a
 * new task from the application context. A failed request or an unknown article opens nothing.
 */
public final class UriArticleResponseHandler implements RequestReceiver {
	final UriActivity activity;

	public UriArticleResponseHandler(UriActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int status, int requestId, String json) {
		if (status != 10200) {
			return;
		}
		Result<SingleArticleDataRaw> result = JsonParser.getInstance().parseSingleArticleRaw(json);
		if (result == null || !result.isSuccess() || result.getParsedData() == null) {
			return;
		}
		RawArticle rawArticle = result.getParsedData().getArticle();
		if (rawArticle == null) {
			return;
		}
		Article article = JsonUtility.makeArticle(rawArticle.getRawJsonStr());
		ArticleDeliver.openArticle(activity.getApplicationContext(), article, 0);
	}
}
