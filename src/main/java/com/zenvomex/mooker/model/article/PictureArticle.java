/*
 * Picture-group article: deserializeExpandFiles turns the "images" array into Image objects
 * through JsonUtility.toArray and exposes them as a list of ImageContent.
 */
package com.zenvomex.mooker.model.article;

import com.zenvomex.mooker.model.Image;
import com.zenvomex.mooker.model.ImageContent;
import com.zenvomex.mooker.utils.JsonUtility;

import java.util.ArrayList;

import org.json.JSONObject;

public class PictureArticle extends Article{

	private static final long serialVersionUID = -3267493980390374968L;
	/**
	 * The wildcard type accepts a list of any ImageContent subtype; elements can be read through
	 * it but not added.
	 */
	private ArrayList<? extends ImageContent> articleData;
	
	@Override
	public int getType() {
		return TYPE_PICTURE_GROUP;
	}

	@Override
	public void deserializeExpandFiles(JSONObject json) {
		if (json == null)
			return;
		
		articleData = JsonUtility.toArray(json, "images", Image.class);
	}

	public ArrayList<? extends ImageContent> getArticleData() {
		return articleData;
	}

	public void setArticleData(ArrayList<? extends ImageContent> articleData) {
		this.articleData = articleData;
	}

}
