/*
 * Handles the response to a single-article request for a push notification. On success it parses
 * the article, stores its raw form in ArticleProvider's push category and shows a notification
 * that carries the article. Every other path falls back to the plain notify(tag, sourceId)
 * notification: a status other than 10200, an unsuccessful result, missing article data or a
 * thrown exception.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.SingleArticleDataRaw;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.RawArticle;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.push.NotificationReceiver;
import com.zenvomex.mooker.push.Notifier;
import com.zenvomex.mooker.utils.JsonUtility;

public final class ArticleResultReceiver implements RequestReceiver{
	private final String tag;
	private final long sourceId;
	private final Context context;

	final NotificationReceiver receiver;

	public ArticleResultReceiver(NotificationReceiver notificationReceiver, Context context1, String s, long l) {
		receiver = notificationReceiver;
		context = context1;
		tag = s;
		sourceId = l;
	}

	@Override
	public final void onResult(int status, int msgId, String msg) {
		// Only status 10200 leads to parsing; any other status goes straight to the plain
		// notification.
		if (status == 10200) {
			try {
				Result result = JsonParser.getInstance().parseSingleArticleRaw(msg);
				Article article = null;
				if (result != null && result.isSuccess()) {
					SingleArticleDataRaw singleArticleDataRaw = (SingleArticleDataRaw) result.getParsedData();
					if (singleArticleDataRaw != null) {
						RawArticle rawArticle = singleArticleDataRaw.getArticle();
						if (rawArticle != null) {
							article = JsonUtility.makeArticle(rawArticle.getRawJsonStr());
							ArticleProvider instance = ArticleProvider.getInstance();
							// The push category is cleared before the new article is added, so it
							// holds just the latest pushed article.
							instance.delArtcile(context, ArticleProvider.category_push, 0L);
							instance.addArticle(context, rawArticle, ArticleProvider.category_push, 0L);
						}
					}
					// article stays null when the parsed data or its raw article is missing, which
					// sends control to the plain notification.
					if (article != null) {
						int type = article.getType();
						long id = article.getId();
						if (context != null) {
							Notifier notifier = new Notifier(context);
							Bundle bundle = new Bundle();
							bundle.putSerializable("app_article", article);
							notifier.notify(tag, type, id, sourceId, bundle);
						}
					} else {
						new Notifier(context).notify(tag, sourceId);
					}
				} else {
					new Notifier(context).notify(tag, sourceId);
				}
			} catch (Exception exception) {
				new Notifier(context).notify(tag, sourceId);
			}
		} else {
			new Notifier(context).notify(tag, sourceId);
		}
	}
}
