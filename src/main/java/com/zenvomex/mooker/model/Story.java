/*
 * Models one story entry: deserialize copies id, image and article from a JSON object into this
 * instance and returns it, even when the input is null.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.utils.JsonUtility;

import org.json.JSONObject;

public class Story extends  BaseJsonDeserialize<Story>{
	private long id;
	private String image;
	private Article article;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public Article getArticle() {
		return article;
	}
	public void setArticle(Article article) {
		this.article = article;
	}
	@Override
	public Story deserialize(JSONObject jsonObj) {
		if (jsonObj != null) {
			this.setId(jsonObj.optLong("id"));
			// Passing null as the default keeps image null when the key is missing, instead of the
			// empty string that optString would give.
			this.setImage(jsonObj.optString("image", null));
			this.setArticle(JsonUtility.makeArticle(jsonObj.optJSONObject("article")));
		}
		return this;
	}
	
	
    
}
