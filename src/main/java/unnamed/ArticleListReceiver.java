/*
 * Handles the server response to an article-list request for an AbsArticleListActivity. Only code
 * 10200 with a successful parse is processed; every other outcome shows the network-bad toast.
 * Request ids 0 and 1 replace the activity's article list with tops first and then normal
 * articles, while id 2 appends only normal articles. Afterwards the raw JSON is cached, a toast
 * may report new items and listeners are told about the change. The list view's refresh indicator
 * is completed at the end of every path.
 */
package unnamed;

import com.zenvomex.mooker.AbsArticleListActivity;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.ArticlesResult;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView.TOAST_TYPE;

import java.util.ArrayList;

public final class ArticleListReceiver implements RequestReceiver {
	final AbsArticleListActivity activity;

	public ArticleListReceiver(final AbsArticleListActivity absArticleListActivity) {
		this.activity = absArticleListActivity;
	}

	public final void onResult(int code, int requestId, String json) {
		// The request is dropped from the activity's running requests before any branch, so a
		// failed or empty response also stops counting as in flight.
		AbsArticleListActivity.getRunningRequestIds(this.activity).remove(requestId);
		if (code == 10200) {
			Result<ArticlesResult> result = JsonParser.getInstance().parseArticles(json);
			if (result != null && result.isSuccess()) {
				ArticlesResult articlesResult = result.getParsedData();
				// Called before the null check, so the activity may receive a null ArticlesResult
				// here.
				this.activity.onParseArticleFinish(articlesResult, requestId);
				ArrayList<Article> articles = null;
				ArrayList<Article> top = null;
				if (articlesResult != null) {
					AbsArticleListActivity.setWeiboRules(this.activity, articlesResult.getWeiboRules());
					articles = articlesResult.getArticles();
					top = articlesResult.getTop();
					AbsArticleListActivity.saveNextArticleId(this.activity, articlesResult.getNextArticleId());
				}
				// Example: 2 tops and 10 normal articles give allSize 12. When both lists are null
				// or empty, nothing below runs, including saveCache and the toasts, and only
				// onRefreshComplete follows.
				final int allSize = (articles == null ? 0 : articles.size())
						+ (top == null ? 0 : top.size());
				if (allSize > 0) {
					final int topCount = top == null ? 0 : top.size();
					final int normalCount = articles == null ? 0 : articles.size();
					boolean isarticlesChanged = false;
					switch (requestId) {
					case 0:
					case 1:
						// For ids 0 and 1 the cached rows for this category and source are deleted
						// and the in-memory list is rebuilt. With 2 tops and 10 articles the list
						// then holds exactly those 12, tops first.
						if (this.activity.isSupportCache()) {
							AbsArticleListActivity.getArticleProvider(this.activity).delArtcile(
									this.activity, AbsArticleListActivity.getCategoryId(this.activity),
                                    AbsArticleListActivity.getSourceId(this.activity));
						}
						AbsArticleListActivity.getArticles(this.activity)
								.clear();
                        if (topCount > 0) {
                            AbsArticleListActivity.getArticles(this.activity).addAll(top);
                        }
						if (normalCount > 0) {
                            AbsArticleListActivity.getArticles(this.activity)
                                    .addAll(articles);
                        }
						AbsArticleListActivity.updateRefreshTime(this.activity);
						AbsArticleListActivity
								.setListAdRequestId(
										this.activity,
										this.activity.loadListAd(this.activity));
						isarticlesChanged = true;
						break;
					// Top articles are ignored here. The change flag stays false when the page
					// holds no normal articles, so nothing is dispatched.
					case 2:
						// load down load by page, so we must append them ...
						if (normalCount > 0) {
							AbsArticleListActivity.getArticles(this.activity).addAll(
                                    articles);
							isarticlesChanged = true;
						}
						break;
					default:
						break;
					}
					if (CommonParam.DEBUG) {
						AbsArticleListActivity
								.debugLog("on network finish total local size:"
										+ AbsArticleListActivity.getArticles(this.activity)
												.size() + "  new loaded Count:"
										+ allSize);
					}
					// set load more button invisible or visible
					AbsArticleListActivity.refreshLoadMoreEnable(this.activity,
							normalCount);
					AbsArticleListActivity.saveCache(this.activity, json);
					// Id 1 reports how many articles countNewArticles finds in the rebuilt list,
					// or the already-latest toast when that is zero or less. Id 0 reports allSize,
					// which is 12 in the example above.
					if (1 == requestId) {
						int articleNumUpdated = AbsArticleListActivity.countNewArticles(
								this.activity,
								AbsArticleListActivity.getArticles(this.activity));
						if (articleNumUpdated <= 0) {
							AbsArticleListActivity.getListView(this.activity)
									.toast(AbsArticleListActivity.getContext(this.activity),
											TOAST_TYPE.LIST_ALREADY_LATEST);
						} else {
							AbsArticleListActivity.getListView(this.activity)
									.toast(AbsArticleListActivity.getContext(this.activity),
											TOAST_TYPE.LIST_HAVE_UPDATE, articleNumUpdated);
						}
						// Read history is synced against the new list only for id 1.
						this.activity.getArticleReadHistory().syncAndRejectInvalidArtcileRecord(
                                this.activity);
					} else if (requestId == 0) {
						final int articleNumUpdated = allSize < 0 ? 0 : allSize;
						AbsArticleListActivity.getListView(this.activity)
								.toast(AbsArticleListActivity.getContext(this.activity),
										TOAST_TYPE.LIST_HAVE_UPDATE, articleNumUpdated);
					}
					// mapRequestId translates the receiver's id before it reaches
					// dispatchDataChanged.
					if (isarticlesChanged) {
						AbsArticleListActivity
								.dispatchDataChanged(
										this.activity,
                                        AbsArticleListActivity
												.getArticles(this.activity),
										AbsArticleListActivity.mapRequestId(requestId));
					}
				}
			} else { // no data
				AbsArticleListActivity.getListView(this.activity).toast(
						AbsArticleListActivity.getContext(this.activity),
						TOAST_TYPE.LIST_NETWORK_BAD);
			}
		} else { // no data
			AbsArticleListActivity.getListView(this.activity).toast(
					AbsArticleListActivity.getContext(this.activity),
					TOAST_TYPE.LIST_NETWORK_BAD);
		}
		AbsArticleListActivity.getListView(this.activity).onRefreshComplete();
	}
}
