/*
 * Parses a response holding one Article, built by JsonUtility.makeArticle from the "article"
 * object, together with its ViewpointsData from "viewpoints".
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.utils.JsonUtility;

import org.json.JSONObject;

public class SingleArticleData extends BaseJsonDeserialize<SingleArticleData>
{
	private Article article;
	private ViewpointsData viewpoints;
	
	
	public Article getArticle() {
		return article;
	}


	public void setArticle(Article article) {
		this.article = article;
	}

	public ViewpointsData getViewpoints() {
		return viewpoints;
	}


	public void setViewpoints(ViewpointsData viewpoints) {
		this.viewpoints = viewpoints;
	}


	@Override
	public SingleArticleData deserialize(JSONObject jo) 
	{
		// Null input returns null rather than this instance.
		if(jo==null)
			return null;
		
		
		setArticle(JsonUtility.makeArticle(jo.optJSONObject("article")));
		// A new ViewpointsData is always created and set, even when the "viewpoints" key is
		// absent, so after a non-null parse this field is never null.
		ViewpointsData viewpointsData = new ViewpointsData();
		viewpointsData.deserialize(jo.optJSONObject("viewpoints"));
		setViewpoints(viewpointsData);
		return this;
	}
}
