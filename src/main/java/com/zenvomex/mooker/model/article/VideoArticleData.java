/*
 * Video body of a VideoArticle, with a cover image URL, a video URL and a list of text lines,
 * filled from the "contents" object. A null input returns null instead of this, which is how
 * VideoArticle ends up with no content data.
 */
package com.zenvomex.mooker.model.article;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.utils.JsonUtility;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class VideoArticleData extends BaseJsonDeserialize<VideoArticleData> implements Serializable {
	private static final long serialVersionUID = -1706731620820361966L;
	private String videoImage;
	private String videoUrl;
	private ArrayList<String> texts;
	
	public String getVideoImage() {
		return videoImage;
	}
	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public ArrayList<String> getTexts() {
		return texts;
	}
	public void setTexts(ArrayList<String> texts) {
		this.texts = texts;
	}

	@Override
	public VideoArticleData deserialize(JSONObject json) {
		if (json == null)
			return null;
		setVideoImage(json.optString("video_image"));
		setVideoUrl(json.optString("video_url"));
		// texts is assigned directly, not through setTexts; its value when the key is absent
		// depends on JsonUtility.toArray.
		texts = JsonUtility.toArray(json, "texts");
		return this;
	}
}
