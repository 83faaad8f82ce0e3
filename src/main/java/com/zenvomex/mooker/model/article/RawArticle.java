/*
 * Lightweight holder for an article that has not yet been parsed into a typed Article. It keeps
 * the original JSON text together with the type, id and timestamp read from it, so the full parse
 * can happen later. When digests are supported, deserialize also asks Digest to extract digest
 * JSON and passes it a listener bound to this object. recyle returns the holder to an empty state
 * so it can be reused.
 */
package com.zenvomex.mooker.model.article;

import com.zenvomex.mooker.common.JsonDeserialize;
import com.zenvomex.mooker.model.article.digest.Digest;
import com.zenvomex.mooker.model.article.digest.Digest.FetchArticleListener;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RawArticleFetchListener;

/**
 * 未解析过的article
 * 包含解析前的原始数据
 * */
public class RawArticle implements JsonDeserialize<RawArticle>{

	/**
	 * Sentinel for a missing id or digest id.
	 */
	public static long NULL_ID = Long.MIN_VALUE;
	private int type;
	private long id;
	private long timestamp;
	
	private boolean top;
	//原始数据JSON
	private String rawJsonStr;
	private String extraContent;

	/**
	 * When false, deserialize skips digest extraction and hasDigest always returns false.
	 */
	public boolean supportDigest = true;
	
	//check if rawArticle have an digest.
	private long digestId;
	private int digestType;
	private String digestRawJson;
	private FetchArticleListener fetchListener;
	
	public RawArticle(boolean supportDigest){
		// The listener is bound to this object and passed to Digest.extractJSON during
		// deserialize.
		fetchListener = new RawArticleFetchListener(this);
		this.supportDigest = supportDigest;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getRawJsonStr() {
		return rawJsonStr;
	}

	public void setRawJsonStr(String rawJsonStr) {
		this.rawJsonStr = rawJsonStr;
	}

	public String getExtraContent() {
		return extraContent;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public void setExtraContent(String extraContent) {
		this.extraContent = extraContent;
	}
	
	public long getDigestId() {
		return digestId;
	}

	public void setDigestId(long digestId) {
		this.digestId = digestId;
	}
	

	public int getDigestType() {
		return digestType;
	}

	public void setDigestType(int digestType) {
		this.digestType = digestType;
	}

	public String getDigestRawJson() {
		return digestRawJson;
	}

	public void setDigestRawJson(String digestRawJson) {
		this.digestRawJson = digestRawJson;
	}

	@Override
	public RawArticle deserialize(String jsonData) throws JSONException {
		// Stores the given text first, so deserialize(JSONObject) keeps it instead of replacing it
		// with json.toString().
		setRawJsonStr(jsonData);
		return deserialize(new JSONObject(jsonData));
	}
	
	@Override
	public RawArticle deserialize(JSONObject json) {
		if (json == null)
			return null;
		if (getRawJsonStr() == null){
			setRawJsonStr(json.toString());
		}
		
		// A missing type becomes -1; a missing id falls back to NULL_ID, not to -1 as in Article.
		int type = json.optInt(Article.KEY_TYPE, -1);
		setType(type);
		setId(json.optLong("id", NULL_ID));
		setTimestamp(json.optLong("timestamp"));
		if (supportDigest){
			setDigestRawJson(Digest.extractJSON(json,type, fetchListener));
		}
		return this;
	}
	
	public boolean hasDigest(){
		if (!supportDigest){
			return false;
		}
		long digestId = getDigestId();
		// Both NULL_ID and TYPE_BAD_TYPE (-100) mean no digest.
		return digestId != NULL_ID && digestId != Article.TYPE_BAD_TYPE;
	}
	
	/**
	 * Resets the data fields for reuse; digestType, supportDigest and the listener keep their
	 * current values.
	 */
	public void recyle(){
		type = -1;
		id = NULL_ID;
		timestamp = 0;
		rawJsonStr = null;
		extraContent = null;
		top = false;
		digestId = NULL_ID;
		digestRawJson = null;
	}
}
