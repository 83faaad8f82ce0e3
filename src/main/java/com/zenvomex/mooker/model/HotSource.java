/*
 * Parses a hot source entry: its Source, a list of article title strings from "article_title", and
 * an image string.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.utils.JsonUtility;

import java.util.List;

import org.json.JSONObject;

public class HotSource extends BaseJsonDeserialize<HotSource>
{
	private Source source;
	private List<String> articles;
	private String image;


	public Source getSource()
	{
		return source;
	}

	public void setSource(Source source)
	{
		this.source = source;
	}

	public List<String> getArticles()
	{
		return articles;
	}

	public void setArticles(List<String> articles)
	{
		this.articles = articles;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	@Override
	public HotSource deserialize(JSONObject jo)
	{
		if (jo != null)
		{
			// Source.deserialize returns null for a null object, so source becomes null when the
			// "source" key is missing or does not hold an object.
			setSource(new Source().deserialize(jo.optJSONObject("source")));
			setArticles(JsonUtility.toArray(jo, "article_title"));
			setImage(jo.optString("image"));
		}
		return this;
	}
}
