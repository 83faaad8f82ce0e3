/*
 * Loads articles on a background thread and hands the result to the UI thread. run reads three
 * things from the shared ArticleProvider for the activity's category and source: the next article
 * id, the Weibo rules and the article list. It then posts an ArticleLoadRunnable carrying all
 * three to the activity's UI thread.
 */
package unnamed;

import com.zenvomex.mooker.AbsArticleListActivity;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;

import java.util.List;

/** Thread for loading articles */
public final class ArticleLoadThread extends Thread {

  final AbsArticleListActivity activity;

  private ArticleLoadThread(AbsArticleListActivity activity) {
    this.activity = activity;
  }

  /**
   * The byte parameter only selects this public overload; construction goes through the private
   * constructor.
   */
  public ArticleLoadThread(AbsArticleListActivity activity, byte ignored) {
    this(activity);
  }

  @Override
  public final void run() {
    AbsArticleListActivity act = activity;
    ArticleProvider provider = ArticleProvider.getInstance();
    String lastId = provider.getNextArticleId(act, AbsArticleListActivity.getCategoryId(activity), AbsArticleListActivity.getSourceId(activity));
    WeiboRules rules = provider.getWeiboRules(act, AbsArticleListActivity.getCategoryId(activity), AbsArticleListActivity.getSourceId(activity));

    // The data-loaded flag is true only while getArticles runs, and it is set back to false before
    // the results are posted.
    AbsArticleListActivity.setDataLoaded(activity, true);
    List<Article> articles = provider.getArticles(act, AbsArticleListActivity.getCategoryId(activity), AbsArticleListActivity.getSourceId(activity));
    AbsArticleListActivity.setDataLoaded(activity, false);

    activity.runOnUiThread(new ArticleLoadRunnable(activity, articles, rules, lastId));
  }

}
