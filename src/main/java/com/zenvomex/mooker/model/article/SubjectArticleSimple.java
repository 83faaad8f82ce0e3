/*
 * Subject, or topic, entry in a feed, with article and follower counts, a subject kind (general,
 * morning or evening paper), a date and a description. After the base fields are filled,
 * deserializeExpandFiles reads these keys and builds the attached Digest from the same JSON.
 */
package com.zenvomex.mooker.model.article;

import com.zenvomex.mooker.model.article.digest.Digest;

import org.json.JSONObject;

public class SubjectArticleSimple extends Article{

	/**
	 * Key constants; only key_subject_type is read in this class.
	 */
	public static final String key_degist_titles = "article_titles";
	public static final String key_degist_article = "digest";
	
	public static final int SUBJECT_TYPE_GENERAL = 0x00;
	public static final int SUBJECT_TYPE_MORNING_PAPER = 0x01;
	public static final int SUBJECT_TYPE_EVENING_PAPER = 0x02;
	
	public static final String key_subject_type = "subject_type";
	private static final long serialVersionUID = 4524149096009188082L;
	private int articleCount;
	private int followCount;
	private int subjectType;
	private String date;
	private String description;
	
	public int getArticleCount() {
		return articleCount;
	}
	public void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}
	public int getFollowCount() {
		return followCount;
	}
	public void setFollowCount(int followCount) {
		this.followCount = followCount;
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
	public int getType() {
		return TYPE_SUBJECT;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	
	@Override
	public void deserializeExpandFiles(JSONObject json) {
		if (json == null)
			return;
		setArticleCount(json.optInt("article_count"));
		setFollowCount(json.optInt("follow_count"));
		// A missing subject_type defaults to SUBJECT_TYPE_GENERAL (0).
		setSubjectType(json.optInt(key_subject_type, SUBJECT_TYPE_GENERAL));
		// date stays null when absent, while description becomes an empty string through
		// optString's default.
		setDate(json.optString("date", null));
		setDescription(json.optString("description"));
		// getType() is TYPE_SUBJECT (3), so the Digest is parsed as a subject digest.
		setDigest(Digest.parseFromArticleData(json, getType()));
	}

}
