/*
 * Drives the offline download of one article source: it builds the request URL, pulls image URLs
 * out of the fetched article JSON, and stores the articles in the local database. The same
 * response string goes to parseTaskFilesURL to find the files to download and to persistent to
 * save the articles, both under the fixed CATEGORY_ID with this task's sourceId. nameCacheFile
 * maps each file URL to a path in the offline cache directory.
 */
package com.zenvomex.mooker.offlinedownload;

import android.content.Context;
import android.util.Log;

import com.androidquery.util.AQUtility;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.model.ArticlesRawResultSimple;
import com.zenvomex.mooker.model.ArticlesResult;
import com.zenvomex.mooker.model.ArticlesResultSimple;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.RawArticleCursor;

import java.util.ArrayList;
import java.util.List;

public class SourceTaskParser {
	
	public static final int CATEGORY_ID = -10002;
	
	// 默认每次下载的文章数量
	public static final int PER_DOWNLOAD_LENGTH = 21;
	
	private ArticleImageExtractor articleImageExtractor;
	
	private int sourceId;
	private TaskStatus taskStatus;
	
	public SourceTaskParser(TaskStatus taskStatus) {
		this.taskStatus = taskStatus;
		if (this.taskStatus != null) {
			// Without a TaskStatus, the source id stays 0.
			sourceId = this.taskStatus.getSourceId();
		}
	}
	
	public TaskStatus getTaskStatus() {
		return taskStatus;
	}
	
	public int getSourceId() {
		return sourceId;
	}
	
	public String getTaskURL(Context context) {
		// Asks for PER_DOWNLOAD_LENGTH (21) articles of this source, passing null for the other
		// two parameters.
		return ServerAPI.getArticles(context, sourceId, null, null, PER_DOWNLOAD_LENGTH);
	}

	/**
	 * Returns null when parsing fails or the result is unsuccessful, and an empty list when
	 * neither list holds articles. Image URLs from the regular articles come before those from the
	 * top list.
	 */
	public List<String> parseTaskFilesURL(String data) {
		Result<ArticlesResult> result = JsonParser.getInstance().parseArticles(data);
		if (result != null && result.isSuccess()) {
			// The extractor is created on first use and reused by later calls.
			if (articleImageExtractor == null) {
				articleImageExtractor = new ArticleImageExtractor();
			}
			ArrayList<String> fileList = new ArrayList<String>();
			ArticlesResult articlesResult = result.getParsedData();
			List<Article> articles = articlesResult.getArticles();
			List<Article> top = articlesResult.getTop();
			
			if (articles != null && articles.size() > 0) {
				for (Article article : articles) {
					articleImageExtractor.format(article, fileList, null);
				}
			}
			
			if (top != null && top.size() > 0) {
				for (Article article : top) {
					articleImageExtractor.format(article, fileList, null);
				}
			}
			return fileList;
		}
		return null;
	}
	
	public void persistent(Context context, String data) {
		ArticlesRawResultSimple simpleParseResult = new ArticlesRawResultSimple();
		Result<ArticlesResultSimple> result = JsonParser.getInstance().parseRawArticles(data, simpleParseResult);
		if (result != null && result.isSuccess()) {
			
			// A missing cursor skips every database update, including next id and update time.
			RawArticleCursor cursor = simpleParseResult.getRawArticleCursor();
			if (cursor == null) {
				return;
			}
			ArticleProvider ap =  ArticleProvider.getInstance();
			// 将取到的文章列表放入 db
			if (cursor.getCount() > 0) {
				// 如果有新文章，先删掉这个源的所有文章
				ap.delArtcile(context, CATEGORY_ID, sourceId);
				// 插入新的文章列表
				ap.addArticleList(context, cursor, CATEGORY_ID, sourceId);
			}
			// 更新微博规则
			String weiboRules = simpleParseResult.getWeiboRulesJson();
			// Rules are written only when present. Next id and update time are updated even when
			// the response holds no articles.
			if (weiboRules != null) {
				ap.addOrUpdateWeiboRules(context, weiboRules, CATEGORY_ID, sourceId);
			}
			// 更新 next_id
			ap.updateNextArticleId(context, CATEGORY_ID, sourceId, simpleParseResult.getNextArticleId());
			// 更新 defult_update_time
			ap.updateUpdateTime(context, CATEGORY_ID, sourceId);
		}
	}
	
	public String nameCacheFile(String url, Context context) {
		String path = AQUtility.getCacheFile(OfflineUtilitys.getCacheDir(context), url).getPath();
		
		if (CommonParam.DEBUG) {
			Log.d(SourceTaskParser.class.getSimpleName(), "path " + path);
		}
		return path;
	}
}
