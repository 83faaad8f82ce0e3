/*
 * Runs a cache load as a task: the constructor captures the activity, article list, rules and key,
 * and run passes all four unchanged to the activity class's static loadFromCache.
 */
package unnamed;

import com.zenvomex.mooker.AbsArticleListActivity;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.Article;

import java.util.List;

public final class ArticleLoadRunnable implements Runnable
{
    
    final AbsArticleListActivity activity;
    private List<Article>        articles;
    private WeiboRules           rules;
    private String               key;
    
    /**
     * The raw List is stored in a List<Article> field without a check, so callers must pass only
     * Article elements.
     */
    ArticleLoadRunnable(AbsArticleListActivity activity, List articles, WeiboRules r, String key)
    {
        this.activity = activity;
        this.articles = articles;
        this.rules = r;
        this.key = key;
    }
    
    @Override
    public final void run()
    {
        
        AbsArticleListActivity.loadFromCache(activity, articles, rules, key);
    }
    
}
