/*
 * Base for serializable article summaries rebuilt from JSON; each holds a summary Article and an
 * update JSON string that is stored as given. Static factories pick a concrete subclass from a
 * type code and call its parse hook, while subclasses supply getDigestType and the two doParse
 * methods. parseFromDigest first converts cache entries saved as article data, then delegates.
 * extractJSON sends raw article JSON to a type-specific DigestDataCreator. SubjectArticleDigest is
 * the only class these switches create.
 */
package com.zenvomex.mooker.model.article.digest;

import android.util.Log;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.utils.JsonUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 摘要信息,包含一定量的其他附加信息<br>
 * <p>作用:对某些Article进行归纳总结</p>
 * 
 *
 */
public abstract class Digest implements Serializable {

	private static final long serialVersionUID = 5507259263233859206L;
	public static final String TAG = "Digest";

	private Article article;
	
	private String articleJSONForUpdate;

	public String getArticleJSONForUpdate() {
		return articleJSONForUpdate;
	}

	public void setArticleJSONForUpdate(String articleJSONForUpdate) {
		this.articleJSONForUpdate = articleJSONForUpdate;
	}

	public void setArticle(Article article) {
		this.article = article;
	}

	public Article getArticle() {
		return article;
	}
	
	/**
	 * Key that parseFromDigestData reads to choose the subclass; a missing or non-numeric value
	 * gives TYPE_INVALID and so null.
	 */
	public static final String KEY_DIGEST_TYPE = "$_digest_type";
	public static final int TYPE_INVALID = -1;
	
	public static final int TYPE_SUBJECT = 1;
	
	public abstract int getDigestType();
	
	/**
	 * 从一个完整的digest json摘要中解析出摘要数据<br>
	 * <p>备注:服务端返回的摘要信息</p>
	 */
	protected abstract Digest doParseFromDigest(JSONObject o);
	
	/**
	 * 从article的json数据中获取摘要数据<br>
	 * <p>备注:兼容处理</p>
	 */
	protected abstract Digest doParseFromArticle(JSONObject o);
	
	public final Digest parseFromDigest(JSONObject o) {
		if(o !=null){
			//兼容旧缓存中以文章数据保存的摘要
			if(!(o.optInt("type", -100) == -100)){
				setArticle(JsonUtility.makeArticle(o));
				// A subject digest built this way gets a one-entry title list from the article's
				// own title and type; doParseFromDigest below may then replace or extend that
				// list.
				if(this instanceof SubjectArticleDigest){
					Article article = getArticle();
					if(article !=null){
						Title t = new Title();
						t.articleTitle = article.getTitle();
						t.articleType = article.getType();
						List<Title> titles = new ArrayList<Title>();
						titles.add(t);
						((SubjectArticleDigest)this).setTitles(titles);
					}
				}
					
				if(CommonParam.DEBUG){
					Article a = getArticle();
					String title = null;
					long id = -1;
					int type = -1;
					if(a!=null){
						title = a.getTitle();
						id = a.getId();
						type = a.getType();
					}
					Log.d(TAG, "find old cache article digest data,and compatible parse: "+title+" type:"+type+" id:"+id);
				}
			}
		}
		
		// Runs for both formats and for null input; the subclass decides what null yields, and
		// SubjectArticleDigest returns null.
		return doParseFromDigest(o);
	}
	
	public final Digest parseFromArticle(JSONObject o) {
		return doParseFromArticle(o);
	}
	
	/**
	 * Only TYPE_SUBJECT (1) gives a result, a fresh SubjectArticleDigest; null input or any other
	 * code returns null.
	 */
	public static Digest parseFromDigestData(JSONObject o) {
		Digest d = null;
		if(o !=null){
			int type = o.optInt(KEY_DIGEST_TYPE, TYPE_INVALID);
			switch (type) {
			case TYPE_SUBJECT:
				SubjectArticleDigest sd = new SubjectArticleDigest();
				d = sd.doParseFromDigest(o);
				break;

			default:
				break;
			}
		}
		return d;
	}
	
	/**
	 * Article type 3 maps to a SubjectArticleDigest parsed from the article JSON; any other type
	 * or a null object returns null.
	 */
	public static Digest parseFromArticleData(JSONObject o,int articleType) {
		Digest d = null;
		if(o !=null){
			switch (articleType) {
			
			case 3://专题
				SubjectArticleDigest sd = new SubjectArticleDigest();
				d = sd.doParseFromArticle(o);
				break;

			default:
				break;
			}
		}
		return d;
	}
	
	/**
	 * 数据更新触发接口
	 *
	 */
	public interface DigestDataCreator{

		/**
		 * 摘要数据更新回调(Digest) 刷新文章部分
		 * 
		 * @param digest
		 * @param reason
		 * @return 返回json格式字符串数据，更新
		 */
		String createDigestData(Digest digest,String reason);
		
		/**
		 * 摘要数据生成回调(JSON)
		 * 
		 * @param json
		 * @param listener
		 */
		String createDigestData(JSONObject json,FetchArticleListener listener);
		
	}
	
	public interface FetchArticleListener{
		
		void onFetchArticleId(long id);
		
		void onFetchArticleType(int type);
		
		void onFetchDigestArticle(JSONObject article);
	}
	
	/**
	 * Returns the creator's string for type 3 and null otherwise; a null json skips the creator
	 * and the debug log.
	 */
	public static String extractJSON(JSONObject json,int type,FetchArticleListener listener){
		String r = null;
		if(json !=null){
			DigestDataCreator creator = null;
			switch (type) {
			case 3:
				creator = SubjectArticleDigest.DIGEST_DATA_CREATOR;
				
				break;

			default:
				break;
			}
			
			if(creator !=null){
				r = creator.createDigestData(json, listener);
			}
			if(CommonParam.DEBUG){
				Log.d(TAG, "extractJSON:"+r);
			}
		}
		
		return r;
	}
	
}
