/*
 * Parses an article list response into Article objects: pinned "top" items flagged with
 * setTop(true), regular articles, hot sources, paging ids, counts, a webpage URL and weibo rules.
 * ArticlesResultSimple reads the same keys but keeps the articles as strings.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.utils.JsonUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticlesResult extends BaseJsonDeserialize<ArticlesResult> {

    private int sourceId;
    /**
     * Null until a parse finds the key; an empty array gives an empty list.
     */
    private ArrayList<Article> top;
    private ArrayList<Article> articles;
    private String nextArticleId;
    private String sinceId;
    private int articleCount;
    private int viewpointCount;
    private int followCount;
    private String webpageUrl;
    private WeiboRules weiboRules;
    private List<HotSource> hotSources;

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public ArrayList<Article> getTop() {
        return top;
    }

    public void setTop(ArrayList<Article> top) {
        this.top = top;
    }

    public ArrayList<Article> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<Article> articles) {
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

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public WeiboRules getWeiboRules() {
        return weiboRules;
    }

    public void setWeboRules(WeiboRules weiboRules) {
        this.weiboRules = weiboRules;
    }

    public List<HotSource> getHotSource() {
        return hotSources;
    }

    public void setHotSource(List<HotSource> hotSources) {
        this.hotSources = hotSources;
    }

    /**
     * getJSONObject throws when an array element is not an object, which aborts the parse and
     * keeps only the fields already set.
     */
    @Override
    public ArticlesResult deserialize(JSONObject jobj) throws JSONException {
        if (jobj == null) {
            return null;
        }
        setSourceId(jobj.optInt("source_id"));
        JSONArray articleArray = jobj.optJSONArray("top");
        if (articleArray != null) {
            int size = articleArray.length();
            // A fresh list replaces any earlier one, so a repeated parse does not append.
            top = new ArrayList<Article>();
            Article item = null;
            for (int i = 0; i < size; i++) {
                item = JsonUtility.makeArticle(articleArray.getJSONObject(i));
                if (item != null) {
                    // Marks pinned items so that they can be told apart from regular articles
                    // after any merge.
                    item.setTop(true);
                    top.add(item);
                }
            }
        }

        articleArray = jobj.optJSONArray("articles");
        if (articleArray != null) {
            int size = articleArray.length();
            articles = new ArrayList<Article>();
            Article item = null;
            for (int i = 0; i < size; i++) {
                // Elements for which makeArticle returns null are skipped.
                item = JsonUtility.makeArticle(articleArray.getJSONObject(i));
                if (item != null) {
                    articles.add(item);
                }
            }
        }

        JSONArray hotSourceArray = jobj.optJSONArray("hot_sources");
        if (hotSourceArray != null) {
            setHotSource(JsonUtility.toArray(hotSourceArray, HotSource.class));
        }

        // Missing keys give optString and optInt defaults rather than null.
        setNextArticleId(jobj.optString("next_article_id"));
        setSinceId(jobj.optString("since_id"));
        setArticleCount(jobj.optInt("article_count"));
        setViewpointCount(jobj.optInt("viewpoint_count"));
        setFollowCount(jobj.optInt("follow_count"));
        setWebpageUrl(jobj.optString("webpage_url"));

        // Rules are left unchanged when the key is absent or not an object.
        JSONObject weiboRulesJson = jobj.optJSONObject("weibo_rules");
        if (weiboRulesJson != null) {
            setWeboRules(new WeiboRules().deserialize(weiboRulesJson));
        }

        return this;
    }

}
