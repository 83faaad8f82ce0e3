/*
 * Raw-article result whose filter fills each raw article from a wrapper object. It packs the
 * wrapper's id, image and description into the extra content through the handler, then
 * deserializes the nested "article" into the raw article.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.model.article.RawArticle;

import org.json.JSONObject;

public class ArticlesRawResultForTop extends ArticlesRawResultSimple {

    private TopArticleExtraHandler handler = new TopArticleExtraHandler();
    /**
     * One instance is reused for every call. It is encoded before the next call overwrites it.
     */
    private TopArticleExtra extra = new TopArticleExtra();

    @Override
    public boolean filter(RawArticle rawArticle, JSONObject object, boolean isTop) {
        if (rawArticle != null && object != null) {
            extra.setId(object.optInt("id", -1));
            extra.setImgUrl(object.optString("image", null));
            extra.setDesc(object.optString("description", null));
            rawArticle.setExtraContent(handler.encode(extra));
            try {
                // A RuntimeException from the nested parse is printed, and the filter still
                // returns true.
                rawArticle.deserialize(object.optJSONObject("article"));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return true;
        }
        // Only reached when either argument is null.
        return super.filter(rawArticle, object, isTop);
    }

}
