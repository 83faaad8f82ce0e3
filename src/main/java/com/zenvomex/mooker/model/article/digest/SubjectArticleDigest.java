/*
 * Summary of a subject article: a list of Title entries for its child articles plus one summary
 * Article, filled from server JSON. Both parse hooks run the same routine and fill this instance
 * in place. A shared DigestDataCreator is exposed for Digest.extractJSON.
 */
package com.zenvomex.mooker.model.article.digest;

import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.utils.JsonUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DigestDataBuilder;

public class SubjectArticleDigest extends Digest {

	private static final long serialVersionUID = 7911391839278412023L;

	@Override
	public int getDigestType() {
		return Digest.TYPE_SUBJECT;
	}
	
	public final static DigestDataCreator DIGEST_DATA_CREATOR = new DigestDataBuilder();
	
	public static final String key_title_type = "type";
	public static final String key_title_title = "title";
	private final String digestKey = "digest";//下发的摘要内容字段
	private final String articleTitlesKey = "article_titles";//描述子文章概要的字段
	
	@Override
	public Digest doParseFromDigest(JSONObject o) {
		SubjectArticleDigest digest = null;
		// A null object returns null; otherwise this instance is filled in place and returned.
		if(o !=null){
			digest = this;
			JSONArray jsonTitles = o.optJSONArray(articleTitlesKey);
			if(jsonTitles !=null){
				int len = jsonTitles.length();
				// The list is replaced only when the array has entries; entries that are not
				// objects throw and are skipped, and missing fields default to 0 and "".
				if(len>0){
					List<Title> titles = new ArrayList<Title>();
					setTitles(titles);
					JSONObject t = null;
					for(int i=0;i<len;i++){
						try {
							t = jsonTitles.getJSONObject(i);
							if(t !=null){
								Title title = new Title();
								title.articleType = t.optInt(key_title_type);
								title.articleTitle = t.optString(key_title_title);
								titles.add(title);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			JSONObject o2 = o.optJSONObject(digestKey);
			if(o2 !=null){
				Article a0 = JsonUtility.makeArticle(o2);
				if(a0 !=null){
					setArticle(JsonUtility.makeArticle(o2));
					// When "subject_type" is 0 or absent, the summary article's title is appended
					// after the listed ones; for example, two entries in article_titles yield
					// three titles.
					if(o.optInt("subject_type", 0) == 0){
						List<Title> titles  = getTitles();
						if(titles == null){
							titles = new ArrayList<Title>();
							setTitles(titles);
						}
						Title t = new Title();
						t.articleTitle = a0.getTitle();
						t.articleType = a0.getType();
						titles.add(t);
					}
				}
			}
		}
		return digest;
	}
	
	@Override
	public Digest doParseFromArticle(JSONObject o) {
		Digest digest = doParseFromDigest(o);
		return digest;
	}
	
	private List<Title> titles;
	
	public List<Title> getTitles() {
		return titles;
	}

	public void setTitles(List<Title> titles) {
		this.titles = titles;
	}


}
