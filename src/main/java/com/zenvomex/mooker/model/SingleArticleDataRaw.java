/*
 * Parses a single-article response like SingleArticleData, but keeps the article as a RawArticle
 * deserialized directly from the "article" object.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.model.article.RawArticle;

import org.json.JSONObject;

public class SingleArticleDataRaw extends BaseJsonDeserialize<SingleArticleDataRaw>
{
	private RawArticle article;
	private ViewpointsData viewpoints;
	
	
	public RawArticle getArticle()
	{
		return article;
	}


	public void setArticle(RawArticle article) 
	{
		this.article = article;
	}

	
	public ViewpointsData getViewpoints() 
	{
		return viewpoints;
	}


	public void setViewpoints(ViewpointsData viewpoints)
	{
		this.viewpoints = viewpoints;
	}


	@Override
	public SingleArticleDataRaw deserialize(JSONObject jo) 
	{
		if (jo == null)
			return null;
		
		JSONObject jsonObject = jo.optJSONObject("article");
		// The article is replaced only when an "article" object exists; otherwise it keeps its
		// earlier value, null on a fresh instance.
		if(jsonObject!=null)
		{
			RawArticle rawArticle = new RawArticle(false);
			rawArticle.deserialize(jsonObject); 
			setArticle(rawArticle);
		}
		
		// Viewpoints is always replaced with a fresh object, even when the key is missing.
		ViewpointsData viewpointsData = new ViewpointsData();
		viewpointsData.deserialize(jo.optJSONObject("viewpoints"));
		setViewpoints(viewpointsData);
		return this;
	}
}
