/*
 * Keeps viewpoint data in memory per article, keyed by the article's id, so two Article objects
 * with the same id share one entry.
 */
package com.zenvomex.mooker.model.article;

import com.zenvomex.mooker.model.ViewpointsData;

import java.util.HashMap;
import java.util.Map;

/**
 * 按文章缓存观点数据
 * 
 * 
 */
public class ViewpointCache {
    private Map<Long, ViewpointsData> viewpointsByArticle;

    public ViewpointCache() {
        super();
        viewpointsByArticle = new HashMap<Long, ViewpointsData>();
    }

    /**
     * A null article is ignored; adding again for the same id replaces the earlier data, and a
     * null value may be stored, which get then returns just like a missing entry.
     */
    public void add(Article article, ViewpointsData viewpointsData) {
        if (article == null) {
            return;
        }

        viewpointsByArticle.put(article.getId(), viewpointsData);
    }

    public ViewpointsData get(Article article) {
        if (article == null) {
            return null;
        }

        return viewpointsByArticle.get(article.getId());
    }

    public ViewpointsData remove(Article article) {
        if (article == null) {
            return null;
        }

        return viewpointsByArticle.remove(article.getId());
    }

    public void clear() {
        viewpointsByArticle.clear();
    }
}
