/*
 * Groups several ads into one list item: deserialize reads only the shared header fields (id,
 * ad_type, timestamp, title, sharedby) and turns the "ads" array into AdArticle children through
 * JsonUtility.toArray; the group's own image, size and click fields are not read.
 */
package com.zenvomex.mooker.model.article;

import com.zenvomex.mooker.utils.JsonUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdArticleMulti extends AdArticle {
	private static final long serialVersionUID = -6532988833448622066L;
	private ArrayList<AdArticle> ads;
	
	public ArrayList<AdArticle> getAds(){
		return this.ads;
	}
	
	public void setAds( ArrayList<AdArticle> ads) {
		this.ads = ads;
	}

	@Override
	public Article deserialize(JSONObject json) {
		if(json == null)
			return null;
		setId(json.optLong("id",-1));
		setAdType(json.optInt("ad_type"));
		setTimestamp(json.optLong("timestamp"));
		setTitle(json.optString("title"));
		setSharedBy(json.optString("sharedby"));
		JSONArray obj = json.optJSONArray("ads");
		// Without an "ads" array, ads keeps its current value (null on a fresh object), so callers
		// must handle null.
		if( obj != null ) {
			setAds( JsonUtility.toArray( obj, AdArticle.class ));
		}
		return this;
	}

	@Override
	public void deserializeExpandFiles(JSONObject json) {
	
	}
}
