package com.zenvomex.mooker.model;

import com.zenvomex.mooker.model.article.RawArticle;

import org.json.JSONObject;

/**
 * Hook that lets a caller fill the reused article itself instead of using RawArticle.deserialize.
 */
public interface RawArticleCursorImpl$RawArticleFilter
{
	/**
	 * @param article the reusable article to fill
	 * @param jsonObject the parsed json item
	 * @param isTopItem whether the item is one of the top items
	 * @return true to skip the default deserialization of the item
	 */
	boolean filter(RawArticle article, JSONObject jsonObject, boolean isTopItem);
}
