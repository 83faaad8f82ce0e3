/*
 * Exposes an article list activity's current query (category id and source id) and its article
 * list to the provider through the ArticlesQuerySnapshot interface, reading each value from the
 * activity through static accessors at call time. isValid reports whether the activity holds any
 * articles, and onInvalid copies newly delivered data into the activity's list and signals a
 * change, but only while the activity has not yet marked its data as loaded.
 */
package unnamed;

import com.zenvomex.mooker.AbsArticleListActivity;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticlesQuerySnapshot;

import java.util.List;

public final class ArticleListSnapshot implements ArticlesQuerySnapshot {
    final AbsArticleListActivity activity;
    
    private ArticleListSnapshot(AbsArticleListActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is unused; it only tells this public constructor apart from the private
     * one.
     */
    public ArticleListSnapshot(AbsArticleListActivity activity, byte ignored) {
        this(activity);
    }
    
    @Override
    public final int getQueryCategoryId() {
        return AbsArticleListActivity.getCategoryId(this.activity);
    }

    @Override
    public final long getQueryGroupId() {
        return AbsArticleListActivity.getSourceId(this.activity);
    }

    @Override
    public final List<Article> getArticles() {
        return AbsArticleListActivity.getArticles(this.activity);
    }

    @Override
    public final void onInvalid(List<Article> data) {
        if (!AbsArticleListActivity.isDataLoaded(this.activity) ) {
            if (data != null && data.size() > 0) {
                // Skipped when the incoming list is the activity's own list, because clear() would
                // then empty data before addAll copies it.
                if (AbsArticleListActivity.getArticles(this.activity) != null && AbsArticleListActivity.getArticles(this.activity) != data) {
                    AbsArticleListActivity.getArticles(this.activity).clear();
                    AbsArticleListActivity.getArticles(this.activity).addAll(data);
                }
                AbsArticleListActivity.dispatchDataChanged(this.activity, AbsArticleListActivity.getArticles(this.activity), 3);
            }
        }
    }

    @Override
    public final boolean isValid() {
        if (AbsArticleListActivity.getArticles(this.activity) != null && AbsArticleListActivity.getArticles(this.activity).size() > 0) {
            return true;
        }
        return false;
    }
}
