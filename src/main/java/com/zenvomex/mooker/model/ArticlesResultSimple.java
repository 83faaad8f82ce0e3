/*
 * Reads the same article list response as ArticlesResult, but keeps "top" and "articles" as string
 * lists from JsonUtility.toArray. The weibo rules are held as raw JSON text, which getWeiboRules
 * parses on first use and caches.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.utils.JsonUtility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticlesResultSimple extends BaseJsonDeserialize<ArticlesResultSimple> {

    private int sourceId;
    private ArrayList<String> top;
    private ArrayList<String> articles;
    private String nextArticleId;
    private String sinceId;
    private int articleCount;
    private int viewpointCount;
    private int followCount;
    /**
     * Raw text of the "weibo_rules" value. optString turns a nested object into its JSON text.
     */
    private String weiboRulesJson;

    /**
     * Cached parse of weiboRulesJson, filled by getWeiboRules.
     */
    private WeiboRules weiboRules;

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public ArrayList<String> getTop() {
        return top;
    }

    public void setTop(ArrayList<String> top) {
        this.top = top;
    }

    public ArrayList<String> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<String> articles) {
        this.articles = articles;
    }

    public String getNextArticleId() {
        return nextArticleId;
    }

    public void setNextArticleId(String nextArticleId) {
        this.nextArticleId = nextArticleId;
    }

    public String getSinceId() {
        return sinceId;
    }

    public void setSinceId(String sinceId) {
        this.sinceId = sinceId;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public int getViewpointCount() {
        return viewpointCount;
    }

    public void setViewpointCount(int viewpointCount) {
        this.viewpointCount = viewpointCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public String getWeiboRulesJson() {
        return weiboRulesJson;
    }

    public void setWeiboRulesJson(String weiboRulesJson) {
        this.weiboRulesJson = weiboRulesJson;
    }

    /**
     * Parses once and caches the result. A JSONException is printed and null is returned, and
     * because the cache stays null the next call tries again.
     */
    public WeiboRules getWeiboRules() {
        if (weiboRules == null && weiboRulesJson != null) {
            try {
                JSONObject jobj = new JSONObject(weiboRulesJson);
                weiboRules = new WeiboRules().deserialize(jobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return weiboRules;
    }

    /**
     * Null input returns null. Missing keys take the opt* defaults.
     */
    @Override
    public ArticlesResultSimple deserialize(JSONObject jobj) {
        if (jobj == null) {
            return null;
        }
        setSourceId(jobj.optInt("source_id"));
        setTop(JsonUtility.toArray(jobj, "top"));
        setArticles(JsonUtility.toArray(jobj, "articles"));
        setNextArticleId(jobj.optString("next_article_id"));
        setSinceId(jobj.optString("since_id"));
        setArticleCount(jobj.optInt("article_count"));
        setViewpointCount(jobj.optInt("viewpoint_count"));
        setFollowCount(jobj.optInt("follow_count"));
        setWeiboRulesJson(jobj.optString("weibo_rules"));
        return this;
    }

}
