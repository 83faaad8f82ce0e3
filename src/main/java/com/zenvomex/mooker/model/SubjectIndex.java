/*
 * Models one subject index entry read from JSON. deserialize fills the subject id, title, start
 * timestamp, type, date and source id, name and icon on this instance and returns it, or returns
 * null when given no object. Getters and setters expose each field, and the class is Serializable
 * with a fixed serialVersionUID.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import java.io.Serializable;

import org.json.JSONObject;

public class SubjectIndex extends BaseJsonDeserialize<SubjectIndex> implements Serializable{

	private static final long serialVersionUID = 4786240994276547450L;
	/**主题id*/
	private long subjectId;
    /**标题*/
    private String title;
    /**主题开始时间*/
    private long timestamp;
    /**主题类型*/
    private int subjectType;
    /**日期*/
    private String date;
    /**source id*/
    private int sourceId;
    /**source name*/
    private String sourceName;
    /**source icon*/
    private String sourceIcon;

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

	/**
	 * Static accessor for the serialization version constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getSubjectType() {
		return subjectType;
	}

	public void setSubjectType(int subjectType) {
		this.subjectType = subjectType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}


	@Override
	public SubjectIndex deserialize(JSONObject jsonObj) {
		// Null input returns null rather than this, so callers must check the result before use.
		if(jsonObj == null)
			return null;
    	
    	this.setSubjectId(jsonObj.optLong("subject_id"));
    	// Missing string keys here become empty strings, while date below uses a null default, so
    	// a missing date stays null.
    	this.setTitle(jsonObj.optString("title"));
    	this.setTimestamp(jsonObj.optLong("timestamp"));
    	this.setSourceId(jsonObj.optInt("source_id"));
    	this.setSourceName(jsonObj.optString("source_name"));
    	this.setSourceIcon(jsonObj.optString("source_icon"));
    	// subject_type falls back to 0 when absent; the numeric ids and the timestamp likewise
    	// become 0.
    	this.setSubjectType(jsonObj.optInt("subject_type", 0));
    	this.setDate(jsonObj.optString("date", null));
		return this;
	}

}
