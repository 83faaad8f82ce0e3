/*
 * Keeps a process-wide, in-memory map of which articles have been read, keyed by the virtual id
 * that ArticleProvider derives from an article's id and type, and mirrors each change into the
 * database through ArticleProvider. The one instance fills the map from the database on the first
 * getInstance call. Marking, querying, syncing and clearing then all lock that same object. Each
 * change stamps lastUpdateTime, so callers can tell that the read state has moved.
 */
package com.zenvomex.mooker.provider;

import android.content.Context;
import android.util.Log;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.model.article.Article;

import java.util.HashMap;

public class ArticleReadHistory {
	public static final String TAG = "ArticleReadHistory";
	
	/**
	 * Static, so the loaded state lasts for the whole process; isArticleReaded reads a missing key
	 * as unread.
	 */
	private static HashMap<Long, Boolean> readRecords = new HashMap<Long, Boolean>();
	private static ArticleReadHistory instance = new ArticleReadHistory();
	/**
	 * Volatile so that the unlocked first check in getInstance sees the flag set by the thread
	 * that finished loading.
	 */
	private static volatile boolean recordInitOk = false;
	/**
	 * nanoTime values only mean something when compared with each other inside one process run;
	 * after any change a caller holding an older stamp sees a larger value.
	 */
	private long lastUpdateTime = System.nanoTime();
	
	private ArticleReadHistory() {}
	
	public static ArticleReadHistory getInstance(Context context) {
		if(CommonParam.DEBUG) {
			Log.d(TAG ,"befor getInstance isRecordInitOk:" + recordInitOk +" record size:" + readRecords.size());
		}
		if(!recordInitOk) {
			// Locks the instance itself, the same monitor the synchronized methods use, so no mark
			// or query runs while the first load fills the map. The inner check stops a thread
			// that waited here from loading a second time.
			synchronized(instance) {
				if(!recordInitOk) {
					//init from database
					ArticleProvider.getInstance().getArticleReadHistory(context, readRecords);
					if(CommonParam.DEBUG) {
						instance.logDebug("init from db record size:" + readRecords.size());
					}
					recordInitOk = true;
				}
			}
		}
		return instance;
	}
	
	public void markArticleReaded(Context context, Article article) {
		if(article != null) {
			markArticleReaded(context, article.getId(), article.getType());
		}
	}
	
	public synchronized void markArticleReaded(Context context, long id, int type) {
		long virtualId = ArticleProvider.virtualArticleId(id,  type);
		Boolean isReaded = readRecords.get(virtualId);
		// A hit in memory skips the database insert, so marking the same article twice writes one
		// row.
		if(isReaded != null && isReaded) {
			if(CommonParam.DEBUG) {
				logDebug("markArticleReaded#abort insert to database,article was readed find from memory cache.");
			}
			return;
		}
		// 新记录同时写入数据库和内存缓存
		long newVirtualId = ArticleProvider.getInstance().addArticleReadHistory(context, id, type);
		// Stores the id returned by the provider for the new row, not the virtualId computed
		// above.
		readRecords.put(newVirtualId, true);
		if(CommonParam.DEBUG) {
			logDebug("addNewRecordToMemoryAndDatabase# arId:" + id + " arType:" + type);
		}
		this.lastUpdateTime = System.nanoTime();
	}
	
	public boolean isArticleReaded(Article article) {
		if(article == null) { return false; }
		return isArticleReaded(article.getId(),  article.getType());
	}
	
	public synchronized boolean isArticleReaded(long id, int type) {
		long virtualId = ArticleProvider.virtualArticleId(id,  type);
		Boolean isReaded = readRecords.get(virtualId);
		// Ids never marked or loaded count as unread.
		if(isReaded == null) {
			isReaded = false;
		}
		if(CommonParam.DEBUG) {
			logDebug("isArticleReaded#id:" + id + " type:" + type + " readed:" +isReaded);
		}
		return isReaded;
	}
	
	public long getLastUpdateTime() {
		return this.lastUpdateTime;
	}
	
	//同步数据库并剔除无效记录，再从数据库重新载入内存缓存
	public synchronized void syncAndRejectInvalidArtcileRecord(Context context) {
		if(CommonParam.DEBUG) {
			logDebug("syncAndRejectInvalidArtcileRecord befor#size:"+readRecords.size());
		}
		ArticleProvider articleProvider = ArticleProvider.getInstance();
		articleProvider.syncAndRejectInvalidArtcileRecord(context);
		// Refills the shared map through the provider after the database side has been synced.
		articleProvider.getArticleReadHistory(context, readRecords);
		if(CommonParam.DEBUG) {
			logDebug("syncAndRejectInvalidArtcileRecord after#size:"+readRecords.size());
		}
		this.lastUpdateTime = System.nanoTime();
	}
	
	public synchronized void clearAllFromMemoryAndDatabase(Context context){
		// recordInitOk stays true, so getInstance will not reload from the database after a clear.
		readRecords.clear();
		ArticleProvider.getInstance().deltedReadHistoryCache(context);
		this.lastUpdateTime = System.nanoTime();
	}
	
	
//--------------- private utils------------//
	private static void logDebug(String msg) {
		Log.d(TAG, "" + msg);
	}
}
