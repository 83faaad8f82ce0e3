/*
 * Handles the app widget's hot-article request. On a successful, non-empty response, it replaces
 * the cached hot-article list in ArticleProvider and stores the Weibo rules. It then reloads the
 * widget's articles from that cache and redraws the widgets. Every other outcome ends in
 * onLoadFeedbackWithoutUpdate and leaves the cache untouched: a failed request, a null or
 * unsuccessful result, or an empty cursor.
 */
package unnamed;

import com.zenvomex.mooker.appwidget.WidgetProvider;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.ArticlesRawResultForTop;
import com.zenvomex.mooker.model.ArticlesResultSimple;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.RawArticleCursor;

public final class WidgetRequestReceiver implements ConnectionHelper.RequestReceiver  {
	final WidgetProvider provider;
	
	public WidgetRequestReceiver(WidgetProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public final void onResult(int resultCode, int requestId, String rawResponse) {
		if (resultCode == 10200) {
			ArticlesRawResultForTop r = new ArticlesRawResultForTop();
			// parseRawArticles fills r as well, and the cursor and Weibo rules below are read from
			// r, not from result.
			Result<ArticlesResultSimple> result = JsonParser.getInstance().parseRawArticles(rawResponse, r);
			
			if (result != null && result.isSuccess()) {
				
				RawArticleCursor rac = r.getRawArticleCursor();
				
				// An empty cursor keeps the old cache, so a blank response does not wipe the
				// widget's articles.
				if (rac != null && rac.getCount() > 0) {
					ArticleProvider contentProvider = ArticleProvider.getInstance();
					// 先删除旧的widget缓存文章，再写入新的
					contentProvider.delArtcile(WidgetProvider.getContext(provider), ArticleProvider.category_hot_article, 0L);
					contentProvider.addArticleList(WidgetProvider.getContext(provider), rac, ArticleProvider.category_hot_article, 0L);
					
					String weiboRulesJson = r.getWeiboRulesJson();
					contentProvider.addOrUpdateWeiboRules(WidgetProvider.getContext(provider), weiboRulesJson, ArticleProvider.category_hot_article, 0L);
					
					// This runs after all writes, so getArticles reads back the new rows, and
					// updateWidgets comes last so the redraw follows onLoadFeedback.
					WidgetProvider.resetArticles();
					WidgetProvider.onLoadFeedback(contentProvider.getArticles(WidgetProvider.getContext(provider), ArticleProvider.category_hot_article, 0L));
					WidgetProvider.updateWidgets(provider, WidgetProvider.getContext(provider));
				} else {
					WidgetProvider.onLoadFeedbackWithoutUpdate(provider, WidgetProvider.getContext(provider));
				}
				
			} else {
				WidgetProvider.onLoadFeedbackWithoutUpdate(provider, WidgetProvider.getContext(provider));
			}
		} else {
			
			WidgetProvider.onLoadFeedbackWithoutUpdate(provider, WidgetProvider.getContext(provider));
		}
	}
}
