/*
 * Extends the string-based result by building a RawArticleCursorImpl over the article and top
 * strings, with itself as the filter. The base filter returns false, and subclasses override it to
 * take over each element.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.model.article.RawArticle;
import com.zenvomex.mooker.provider.RawArticleCursor;

import org.json.JSONObject;

public class ArticlesRawResultSimple extends ArticlesResultSimple implements RawArticleCursorImpl.RawArticleFilter {

    private RawArticleCursor cursor;

    @Override
    public ArticlesResultSimple deserialize(JSONObject jobj) {
        ArticlesResultSimple res = super.deserialize(jobj);
        // Rebuilt on every deserialize call, from the lists that the superclass has just set.
        cursor = new RawArticleCursorImpl(getArticles(), getTop(), this);
        return res;
    }

    public RawArticleCursor getRawArticleCursor() {
        return cursor;
    }

    @Override
    public boolean filter(RawArticle rawArticle, JSONObject object, boolean isTop) {
        return false;
    }
}
