/*
 * Advertising entry shown in an article list, with its image, size, click action and tracking
 * fields, filled from one JSON object by deserialize. It implements ImageContent so image-based
 * code can use it, and Comparable so a list of ads can be sorted by the position each ad expects
 * in the list. getType always reports TYPE_AD, so code that switches on Article types can tell ads
 * from content.
 */
package com.zenvomex.mooker.model.article;

import com.zenvomex.mooker.model.AdAreaDesc;
import com.zenvomex.mooker.model.ImageContent;

import org.json.JSONObject;

public class AdArticle extends Article implements ImageContent,
		Comparable<AdArticle> {
	private static final long serialVersionUID = -1298939992529972798L;
	private int adType;
	private String image;
	private int width;
	private int height;
	private String smallImage;
	private String clickCallback;
	private AdAreaDesc clickAction;
	/**
	 * Sort key used by compareTo; a smaller value sorts earlier.
	 */
	private int exceptListPosition;//在列表中的位置
	private String monitorUrl;
	private String description;

	@Override
	public int getType() {
		return TYPE_AD;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	@Override
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	@Override
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public String getClickCallback() {
		return clickCallback;
	}

	public void setClickCallback(String clickCallback) {
		this.clickCallback = clickCallback;
	}

	public AdAreaDesc getClickAction() {
		return clickAction;
	}

	public void setClickAction(AdAreaDesc clickAction) {
		this.clickAction = clickAction;
	}

	public String getMonitorUrl() {
		return monitorUrl;
	}

	public void setMonitorUrl(String monitorUrl) {
		this.monitorUrl = monitorUrl;
	}
	
	public void setDescription(String description){
		this.description = description;
	}

	@Override
	public String getDescription(){
		return description;
	}

	public int getExceptListPosition() {
		return exceptListPosition;
	}

	public void setExceptListPosition(int exceptListPosition) {
		this.exceptListPosition = exceptListPosition;
	}

	@Override
	public Article deserialize(JSONObject json) {
		if(json == null)
			return null;
		setId(json.optLong("id",-1));
		setTitle(json.optString("title" ));
		setSharedBy(json.optString("sharedby" ));
		setTimestamp(json.optLong("timestamp" ));
		setAdType(json.optInt("ad_type" ));
		setImage(json.optString("image" ));
		setWidth(json.optInt("width" ));
		setHeight(json.optInt("height" ));
		setSmallImage( json.optString("small_image" ));
		setClickCallback( json.optString("click_callback" ));
		setMonitorUrl( json.optString( "monitor_url" ));		
		
		// click_action is optional; when it is absent, clickAction keeps whatever it already held
		// (null on a fresh object).
		JSONObject clickAction = json.optJSONObject( "click_action" );
		if( clickAction != null ) {
			setClickAction( new AdAreaDesc().deserialize( clickAction ));
		}
	
		return this;
	}

	@Override
	public void deserializeExpandFiles(JSONObject json) {

	}

	@Override
	public int compareTo(AdArticle another) {
		return getExceptListPosition() - another.getExceptListPosition();
	}
}
