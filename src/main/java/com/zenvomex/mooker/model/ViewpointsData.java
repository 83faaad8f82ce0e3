/*
 * Groups the viewpoints for one article with the attendee count, hint text and the id of the next
 * viewpoint. deserialize reads the article fields, builds the viewpoint list through
 * JsonUtility.toArray with Viewpoint as the element type, and returns this, or null for a null
 * object.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.utils.JsonUtility;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class ViewpointsData extends BaseJsonDeserialize<ViewpointsData> implements Serializable{

	private static final long serialVersionUID = 7869928853201184580L;
	
	/** 文章id */
	private long articleId;
	/** 参与人数 */
	private int attendeeCount;
	/** 默认提示信息（底栏） */
	private String defHintMsg;
	/** 赞同点击后的提示信息 */
	private String noteClickHint;
	/** viewpoints */
	private ArrayList<Viewpoint> viewpoints;
	/** 下一个viewpoint_id */
	private String nextViewpointId;

	public long getArticleId() {
		return articleId;
	}
	public void setArticleId(long articleId) {
		this.articleId = articleId;
	}
	public int getAttendeeCount() {
		return attendeeCount;
	}
	public void setAttendeeCount(int attendeeCount) {
		this.attendeeCount = attendeeCount;
	}
	public String getNoteClickHint() {
		return noteClickHint;
	}
	public void setNoteClickHint(String noteClickHint) {
		this.noteClickHint = noteClickHint;
	}
	public ArrayList<Viewpoint> getViewpoints() {
		return viewpoints;
	}
	public void setViewpoints(ArrayList<Viewpoint> viewpoints) {
		this.viewpoints = viewpoints;
	}
	public String getDefHintMsg() {
		return defHintMsg;
	}
	public void setDefHintMsg(String defHintMsg) {
		this.defHintMsg = defHintMsg;
	}
	public String getNextViewpointId() {
		return nextViewpointId;
	}
	public void setNextViewpointId(String nextViewpointId) {
		this.nextViewpointId = nextViewpointId;
	}

	@Override
	public ViewpointsData deserialize(JSONObject json) {
		if (json == null)
			return null;
		
		this.setArticleId(json.optLong("article_id"));
		this.setAttendeeCount(json.optInt("attendee_count"));
		// The noteClickHint field is read from the key hint, not from a key matching its name.
		this.setNoteClickHint(json.optString("hint"));
		// The list comes from JsonUtility.toArray, given this object, the key viewpoints and
		// Viewpoint.class as the element type.
		this.setViewpoints(JsonUtility.toArray(json, "viewpoints", Viewpoint.class));
		// nextViewpointId is kept as a string and defaults to null, so an absent key can be told
		// apart from an empty value.
		this.setNextViewpointId(json.optString("next_viewpoint_id", null));

		return this;
	}
	

}
