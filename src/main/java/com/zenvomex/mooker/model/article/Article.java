/*
 * Common model for every article kind in a feed, holding id, time, title, sharer, URLs, counts,
 * subjects, digest and read and top flags. deserialize(String) parses the text and hands it to
 * deserialize(JSONObject), which fills these shared fields and then calls the abstract
 * deserializeExpandFiles on the same object so each subtype reads its own keys. getType lets
 * callers tell the subtype by one of the TYPE_ codes. An extra payload is kept as a string and
 * turned into an object on request through an ExtraHandler, either freshly each time or cached
 * once.
 */
package com.zenvomex.mooker.model.article;

import android.text.Html;

import com.zenvomex.mooker.common.JsonDeserialize;
import com.zenvomex.mooker.model.SubjectIndex;
import com.zenvomex.mooker.model.article.digest.Digest;
import com.zenvomex.mooker.utils.JsonUtility;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Article implements JsonDeserialize<Article>,
		Serializable {

	/**
	 * Codes returned by getType; RawArticle.hasDigest also treats TYPE_BAD_TYPE as a digest id
	 * that means no digest.
	 */
	public static final int TYPE_BAD_TYPE = -100;
	public static final int TYPE_PIC_TEXT = 0;
	public static final int TYPE_VIDEO = 1;
	public static final int TYPE_PICTURE_GROUP = 2;
	public static final int TYPE_SUBJECT = 3;
	public static final int TYPE_VOTE = 4;
	public static final int TYPE_AD = -101;

	public static final String KEY_ID = "id";
	public static final String KEY_TYPE = "type";
	
	/**
	 * Origin codes for where an article was opened from; origin_hot and origin_story share the
	 * value 4.
	 */
	public static final int origin_unknow = 0; //来源不明
	public static final int origin_source = 1; //新媒体文章图文
	public static final int origin_source_pic_speek = 2; //新媒体文章图集
	public static final int origin_push	= 3;//push
	public static final int origin_hot = 4; //新媒体首页文章列表
	public static final int origin_story = 4; //首页故事
	public static final int origin_subject = 5;//专题列表
	public static final int origin_participation = 6;
	public static final int origin_related_subject = 7;//专题关联文章
	public static final int origin_collect_subject = 8;//收藏专题文章
	public static final int origin_collect_article = 9; //收藏文章
	
	private static final long serialVersionUID = -9221502516126289180L;

	private long id;
	
	private long timestamp;
	
	private String title;
	
	// 分享人
	private String sharedBy;
	/**文章web页面的URL */
	private String webPageUrl;
	
	private int viewpointCount;

	private int attendeeCount;
	
	private String originalUrl;

	private ArrayList<SubjectIndex> subjects;
	
	/**@see ExtraHandler
	 * @see #parserExtra(ExtraHandler)
	 * */
	private String extraContent;
	
	/**
	 * Cache filled by getExtraObject from extraContent; setExtraContent does not clear it.
	 */
	private Object extraObject;
	private Digest digest;
	private boolean top;
	
	//默认false
	private boolean readed = false;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSharedBy() {
		return sharedBy;
	}

	public void setSharedBy(String sharedBy) {
		this.sharedBy = sharedBy;
	}

	public String getWebPageUrl() {
		return webPageUrl;
	}

	public void setWebPageUrl(String webPageUrl) {
		this.webPageUrl = webPageUrl;
	}

	public int getViewpointCount() {
		return viewpointCount;
	}

	public void setViewpointCount(int viewpointCount) {
		this.viewpointCount = viewpointCount;
	}

	public int getAttendeeCount() {
		return attendeeCount;
	}

	public void setAttendeeCount(int attendeeCount) {
		this.attendeeCount = attendeeCount;
	}

	public ArrayList<SubjectIndex> getSubjects() {
		return subjects;
	}

	public String getOriginalUrl() {
		return originalUrl;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	public void setSubjects(ArrayList<SubjectIndex> subjects) {
		this.subjects = subjects;
	}
	/**
	 * @see #parserExtra(ExtraHandler)
	 * @see #getExtraObject(ExtraHandler)
	 */
	public String getExtraContent() {
		return extraContent;
	}
	/** 
	 * @see ExtraHandler
	 * 
	 * */
	public void setExtraContent(String extraObject) {
		this.extraContent = extraObject;
	}
	
	/** 解析额外的数据内容extraContent, 额外数据类型为extraHandler.
	 * @param extraHandler 如果无额外数据类型, null
	 * */
	public <T extends Serializable> T parserExtra(ExtraHandler<T> extraHandler){
		// Decodes on every call and stores nothing, unlike getExtraObject.
		return extraHandler != null? extraHandler.decode(extraContent): null;
	}
	/**
	 * 获取额外数据对象extraObject,首次调用解析extraConent内容. 额外对象类型为extraHandler
	 * @param extraHandler 额外数据类型. 如果几乎不会用, 就适用 {@link #parserExtra(ExtraHandler)}
	 * */
	public Object getExtraObject(ExtraHandler<?> extraHandler) {
		// The first non-null decode result is cached, and later calls return it whatever handler
		// is passed. A null result is not cached, so the next call with a handler decodes again;
		// with a null handler and nothing cached, the result is null.
		if (extraObject == null && extraHandler != null){
			extraObject = extraHandler.decode(extraContent);
		}
		
		return extraObject;
	}
	public Digest getDigest() {
		return digest;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}
	
	public void setDigest(Digest digest) {
		this.digest = digest;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}

	public abstract int getType();

	@Override
	public Article deserialize(String jsonData) throws JSONException {
		return deserialize(new JSONObject(jsonData));
	}

	@Override
	public Article deserialize(JSONObject json) throws JSONException {
		// Fills the shared fields, then calls deserializeExpandFiles last, so subclass fields are
		// set after the base ones. A missing id becomes -1, and a missing timestamp or count
		// becomes 0.
		if (json == null)
			return null;
		setId(json.optLong("id", -1));
		setTimestamp(json.optLong("timestamp"));
		if( json.optString("title" ) != null ){
			// Html.fromHtml turns entities and tags into plain text, so "A &amp; B" becomes "A &
			// B".
			setTitle(Html.fromHtml(json.optString("title" )).toString());
		}
		
		setSharedBy(json.optString("sharedby"));
		setWebPageUrl(json.optString("webpage_url"));
		
		setViewpointCount(json.optInt("viewpoint_count"));
		// attendee_count wins; attendee is read only when attendee_count is absent or negative.
		// For example, {"attendee_count":5,"attendee":12} gives 5, {"attendee":12} gives 12, and
		// neither key gives 0.
		int attendee = json.optInt("attendee_count", -1);
		if (attendee < 0) attendee = json.optInt("attendee", 0);
		
		setOriginalUrl(json.optString("original_url"));
		setAttendeeCount(attendee);
		setSubjects(JsonUtility.toArray(json,"subjects", SubjectIndex.class));
		
		deserializeExpandFiles(json);
		return this;
	}

	/**
	 * Subclass hook called at the end of deserialize(JSONObject); each subtype reads its own keys
	 * here.
	 */
	public abstract void deserializeExpandFiles(JSONObject json) throws JSONException;

	/**
	 * Converts between the stored extraContent string and a typed object; parserExtra and
	 * getExtraObject call decode.
	 */
	public interface ExtraHandler<T extends Serializable> {
		/** 对传递的参数进行编码 */
		String encode(T extra);
		/** 对传递的参数进行解码 */
		T decode(String encodeString);
	}
}
