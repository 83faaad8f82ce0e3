/*
 * Vote or poll article: deserializeExpandFiles reads the attendee count, selection type, image and
 * the options this user chose, then builds one VoteArticleData per object in the "options" array.
 */
package com.zenvomex.mooker.model.article;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenvomex.mooker.utils.JsonUtility;

public class VoteArticle extends Article {
	private static final long serialVersionUID = 5993272337886054151L;
	/**
	 * Read only from the "attendee" key; kept separately from Article's attendeeCount, which falls
	 * back to the same key.
	 */
	private int attendee;
	private int selectType;
	private String image;
	private ArrayList<VoteArticleData> contentData;
	/**
	 * The options this user chose, from "user_options".
	 */
	private List<Integer> userOptions;

	@Override
	public int getType() {
		return TYPE_VOTE;
	}

	public int getAttendee() {
		return attendee;
	}

	public void setAttendee(int attendee) {
		this.attendee = attendee;
	}

	public int getSelectType() {
		return selectType;
	}

	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public ArrayList<VoteArticleData> getContentData() {
		return contentData;
	}

	public void setContentData(ArrayList<VoteArticleData> contentData) {
		this.contentData = contentData;
	}

	public List<Integer> getUserOptions() {
		return userOptions;
	}

	public void setUserOptions(List<Integer> userOptions) {
		this.userOptions = userOptions;
	}


	@Override
	public void deserializeExpandFiles(JSONObject json) {
		if (json == null)
			return;
		setAttendee(json.optInt("attendee"));
		setSelectType(json.optInt("select_type"));
		setImage(json.optString("image"));
		setUserOptions(JsonUtility.toIntegerArray(json, "user_options"));
		
		JSONArray array = json.optJSONArray("options");
		// Without an options array, contentData keeps its current value (null on a fresh object).
		// With one, the list is rebuilt and non-object entries are skipped, so list positions may
		// not match JSON array positions.
		if (array != null){
			contentData = new ArrayList<VoteArticleData>();
			int len = array.length();
			for (int i = 0; i < len; i++){
				JSONObject element = array.optJSONObject(i);
				if (element != null){
					VoteArticleData optionData = new VoteArticleData();
					optionData.deserialize(element);
					contentData.add(optionData);
				}
			}
		}
	}

}
