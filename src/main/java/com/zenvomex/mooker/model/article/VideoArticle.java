/*
 * Video article: deserializeExpandFiles hands the "contents" object to VideoArticleData, and when
 * that object is absent the result is null, so contentData is null.
 */
package com.zenvomex.mooker.model.article;

import org.json.JSONObject;

public class VideoArticle extends Article {
	private static final long serialVersionUID = 5304212127277933586L;
	private VideoArticleData contentData;
	
	@Override
	public int getType() {
		return TYPE_VIDEO;
	}

	public VideoArticleData getContentData() {
		return contentData;
	}

	public void setContentData(VideoArticleData contentData) {
		this.contentData = contentData;
	}
	

	@Override
	public void deserializeExpandFiles(JSONObject json) {
		if (json == null)
			return;
		contentData = new VideoArticleData().deserialize(json.optJSONObject("contents"));
	}
}
