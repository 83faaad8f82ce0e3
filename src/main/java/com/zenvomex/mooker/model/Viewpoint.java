/*
 * Models one viewpoint on an article, with its text, agree count, linked weibo post and the
 * posting user's id, image and name. deserialize copies these from a JSON object into this
 * instance and returns it, or returns null when the object is null; the class is Serializable with
 * a fixed serialVersionUID.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import java.io.Serializable;

import org.json.JSONObject;

public class Viewpoint extends BaseJsonDeserialize<Viewpoint> implements Serializable{
	private static final long serialVersionUID = 2664081762635867278L;

	/** viewpoint id */
	private int viewpointId;
	/** 观点内容 */
	private String viewpoint;
	/** 赞同数 */
	private int count;
	/** 微博id */
	private long weiboId;
	/** 微博类型 */
	private int weiboType;
	/** 发微 user id */
	private int userId;
	/** 发微 user头像url */
	private String userImg;
	/** 发微 user name */
	private String userName;
	
	public int getViewpointId() {
		return viewpointId;
	}
	public void setViewpointId(int viewpointId) {
		this.viewpointId = viewpointId;
	}
	public String getViewpoint() {
		return viewpoint;
	}
	public void setViewpoint(String viewpoint) {
		this.viewpoint = viewpoint;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getWeiboType() {
		return weiboType;
	}
	public void setWeiboType(int weiboType) {
		this.weiboType = weiboType;
	}
	public long getWeiboId() {
		return weiboId;
	}
	public void setWeiboId(long weiboId) {
		this.weiboId = weiboId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getUserImg() {
		return userImg;
	}
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public Viewpoint deserialize(JSONObject json) {
		// Returning null here differs from SubmitViewpointResult, which returns its untouched
		// instance, so callers of this class must check for null.
		if (json == null)
			return null;
		
		this.setViewpointId(json.optInt("viewpoint_id"));
		// Missing string keys become empty strings and missing numbers become 0, so an absent
		// viewpoint and an empty one look the same.
		this.setViewpoint(json.optString("viewpoint"));
		this.setCount(json.optInt("count"));
		this.setWeiboId(json.optLong("weibo_id"));
		this.setWeiboType(json.optInt("weibo_type"));
		this.setUserId(json.optInt("user_id"));
		// The JSON key is user_image, not user_img.
		this.setUserImg(json.optString("user_image"));
		this.setUserName(json.optString("user_name"));
		
		return this;
	}

	
}
