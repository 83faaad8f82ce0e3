/*
 * Stores cached articles in a local SQLite database and files them under numeric categories and
 * groups, for collections, feeds and read tracking. Each article row in the articles table is
 * keyed by a virtual id built from its id and type. The article_relation table links that virtual
 * id to a category, a group, a creation time and a pin sort value, so one article row can be
 * shared by several lists. Deletions only remove an article row once no relation row still points
 * at it. Per category and group metadata sits in article_assist, read counts sit in
 * article_read_history, and an in-memory map of query snapshots can answer getArticles before SQL
 * runs. All methods go through one cached writable database taken from MookerDatabaseHelper.
 */
package com.zenvomex.mooker.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;
import android.util.SparseArray;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.RawArticle;
import com.zenvomex.mooker.model.article.digest.SubjectArticleDigest;
import com.zenvomex.mooker.model.article.digest.Title;
import com.zenvomex.mooker.utils.JsonUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ArticleProvider {

	/**
	 * Fixed negative category ids stored in the category_id column of relation rows;
	 * queryArticleOrigin maps each of them to a small origin code.
	 */
	public static final int category_hot_article = -10001;
	public static final int category_subject_collect = -10000;
	public static final int category_channel = -10002;
	public static final int category_subject = -10003;
	public static final int category_push = -10004;
	public static final int category_participation = -10005;
	public static final int category_related_subject = -10006;
	public static final int category_generic_article_collect = -10007;
	/**
	 * Returned by queryCategoryId when the context is null or no relation row matches.
	 */
	public static final int category_invalid = Integer.MIN_VALUE;
	
	/**
	 * Ties each kind of collection to the category id its relation rows use; delAllCache walks
	 * values(), so every constant added here keeps its rows when the cache is cleared.
	 */
	public enum CollectCategory{
		subject(category_subject_collect),
		generic_article(category_generic_article_collect);
		
		private final int categoryId;
		
		CollectCategory(int id){categoryId = id;}
		
		public final int getCategoryId(){return categoryId;}
	}
	
	/**
	 * Copied from CommonParam.DEBUG and used as the gate for SQL and message logging; some methods
	 * read CommonParam.DEBUG directly, which is the same flag.
	 */
	private static final boolean debug = CommonParam.DEBUG;
	
	/**
	 * Selects the article JSON and digest JSON for one category, newest relation first, with the
	 * category id bound to the single placeholder; getCollectCount builds the same text inline.
	 */
	private final String categoryArticlesSql = "select a.json_content, a.digest_json_content " +
			"from " +_RELATION._TABLE_NAME+ " as r " +
			"left join " +_ARTICLE._TABLE_NAME+ " as a " +
			"on r." +_RELATION.VIRTUAL_ARTICLE_ID+ "=a." +_ARTICLE.VIRTUAL_ARTICLE_ID+ " " +
			"where r." +_RELATION.CATEGORY_ID+ "=? " +
			"order by r." +_RELATION.CREATE_TIME+ " DESC";
	
	/**
	 * Selection used by saveArticle to drop an existing article row before it is inserted again;
	 * it is paired with whereArgs.
	 */
	private final String virtualArticleIdWhere     = _ARTICLE.VIRTUAL_ARTICLE_ID+" =?";
	
	/**
	 * One-slot argument array shared across calls; saveArticle overwrites slot 0 with the virtual
	 * id on each call before it deletes.
	 */
	private final String[] whereArgs = new String[1];
	
	/**
	 * Cached writable handle, filled lazily by openDatabase and reused until it is found closed.
	 */
	private SQLiteDatabase database;
	
	private static ArticleProvider instance;
	
	/**
	 * Lazily creates the single provider; the method is synchronized, so concurrent first calls
	 * still produce one instance and share one snapshot map and database handle.
	 */
	public static synchronized ArticleProvider getInstance() {
		if (instance == null) {
			instance = new ArticleProvider();
		}
		return instance;
	}
	
	private ArticleProvider(){
	}
	
	/**
	 * Adds a relation row marking the article as collected under the given category, with group 0
	 * and the current time as create_time. No article row is written here, so the article must
	 * already be saved for getCollects to return its JSON. Calling this twice adds two relation
	 * rows.
	 */
	public void collect(Context context, final long articleId, int articleType, CollectCategory collectCategory) {
		final SQLiteDatabase db = openDatabase(context);
		
		ContentValues values = new ContentValues();
		values.put(_RELATION.CATEGORY_ID, collectCategory.getCategoryId());
		// Type 3 ids are stored negated; see virtualArticleId.
		values.put(_RELATION.VIRTUAL_ARTICLE_ID, virtualArticleId(articleId, articleType));
		// Group 0 is the group that delCollect, via deleteRelation and makeDelArticlesSql, later
		// matches.
		values.put(_RELATION.GROUP_ID, 0);
		values.put(_RELATION.CREATE_TIME, System.currentTimeMillis());
		db.insert(_RELATION._TABLE_NAME, null, values);
	}
	
	/**
	 * @param categoryIdFilter use to ignore records with the specified articleCategoryId different with article collected
	 */
	public int queryArticleOrigin(Context context, final long articleId, int articleType, int...categoryIdFilter) {
		// The first matching category id, after the filter has excluded any ids passed in, picks
		// the origin code. For example, a push relation (-10004) gives 3 and a subject collect
		// (-10000) gives 8. category_invalid and any other id fall to the default of 0.
		final int id = queryCategoryId(context, articleId, articleType, categoryIdFilter);
		
		int origin = 0;
		switch (id) {
		case category_hot_article:
			origin = 4;
			break;
		case category_subject_collect:
			origin = 8;
			break;
		case category_channel:
			origin = 1;
			break;
		case category_subject:
			origin = 5;
			break;
		case category_push:
			origin = 3;
			break;
		case category_participation:
			origin = 6;
			break;
		case category_related_subject:
			origin = 7;
			break;
		case category_generic_article_collect:
			origin = 9;
			break;
		default:
			origin = 0;
		}
		
		return origin;
	}
	
	/**
	 * Returns the category id of one relation row for the article whose category is not among
	 * categoryIdFilter, or category_invalid. The do/while(false) lets a null context break
	 * straight to the return. With article 42 of type 3 and a filter of {-10000}, the query reads:
	 * select category_id from article_relation where virtual_article_id = -42 and
	 * category_id!=-10000 limit 1.
	 */
	public int queryCategoryId(Context context, final long articleId, int articleType, int...categoryIdFilter) {
		int resultId = category_invalid;
		
		do {
			if (context == null) {
				break;
			}
			StringBuilder queryBulider = new StringBuilder();
			queryBulider.append("select ");
			queryBulider.append(_RELATION.CATEGORY_ID);
			queryBulider.append(" from ");
			queryBulider.append(_RELATION._TABLE_NAME);
			queryBulider.append(" where ");
			queryBulider.append(_RELATION.VIRTUAL_ARTICLE_ID);
			queryBulider.append(" = ");
			// The id is a long built in code, so it is appended into the SQL text directly instead
			// of being bound.
			queryBulider.append(virtualArticleId(articleId, articleType));
			
			// An empty or null filter gives a null selection, and then no extra condition is
			// added.
			final String ifilter = makeIgnoreFilter(true, _RELATION.CATEGORY_ID, null, categoryIdFilter);
			if (ifilter != null && ifilter.length() > 0) {
				queryBulider.append(" and ");
				queryBulider.append(ifilter);
			}
			
			// Only one row is read; when the article sits in several categories, the row SQLite
			// returns first decides the result.
			queryBulider.append(" limit 1");
			
			final String query = queryBulider.toString();
			if (query != null) {
				SQLiteDatabase db = openDatabase(context);
				final Cursor cursor = db.rawQuery(query, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						resultId = cursor.getInt(0);
					}
					cursor.close();
				}
			}
			if (debug) {
				logSql(query, "querySubjectOrigin", "query article category id and resultId:"+resultId);
			}
		} while (false);
		
		return resultId;
	}
	
	/**
	 * Finds the channel source of an article. The group_id of its category_channel relation row is
	 * matched against source.source_id, and the result is {source_id, name, icon} as strings.
	 * Returns null when the article has no channel relation or the source row is absent.
	 */
	public String[] getSourceInfoByArticleId(Context context, long articleId, int articleType) {
		String[] sourceInfos = null;
		final String query = "select source_id,name,icon from source where source_id in (select group_id from article_relation where category_id="+ 
				category_channel+" and virtual_article_id="+virtualArticleId(articleId, articleType)+" limit 1)";
		if (debug) {
			logSql(query, "getSourceInfoByArticleId", null);
		}
		final SQLiteDatabase db = openDatabase(context);
		final Cursor cursor =  db.rawQuery(query, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				sourceInfos = new String[] {cursor.getString(0), cursor.getString(1), cursor.getString(2)};
			}
			cursor.close();
		}
		
		return sourceInfos;
	}

	/**
	 * Removes the collect relation (group 0) for the article inside one transaction. When
	 * destoryArticle is set, the article row is also removed, but only if this relation is the
	 * last one that references it.
	 */
	public void delCollect(Context context, final long articleId,int articleType, CollectCategory collectCategory, boolean destoryArticle) {
		final SQLiteDatabase db = openDatabase(context);
		db.beginTransaction();
		
		final long virtualArticleId = virtualArticleId(articleId,articleType);
		if (destoryArticle) {
			// Must run before deleteRelation, because the delete's subquery finds the article
			// through the very relation row that deleteRelation removes; in the other order the
			// article row would never match.
			db.execSQL(makeDelArticlesSql(collectCategory.getCategoryId(), 0, virtualArticleId,true));
		}
		deleteRelation(db, collectCategory.getCategoryId(), 0, virtualArticleId);
		
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * Returns the collected articles of the given categories, newest relation first. Returns null
	 * when no category is given or no row matches, never an empty list.
	 */
	public List<Article> getCollects(Context context, CollectCategory... collectCategories) {
		List<Article> articles = null;
		// -1 for a null array only serves to fail the check below.
		final int categoryCount = collectCategories != null ? collectCategories.length : -1;
		if (categoryCount > 0) {
			final int[] categoryIds = new int[categoryCount];
			for (int i = 0; i < categoryCount; ++i) {
				categoryIds[i] = collectCategories[i].getCategoryId();
			}
			
			final StringBuilder queryBuilder = new StringBuilder();
			queryBuilder.append("select");
			// DISTINCT collapses the duplicate rows an article gets when it is collected under
			// several of the requested categories, since all columns come from the same article
			// row.
			queryBuilder.append(" DISTINCT");
			queryBuilder.append(" r." + _RELATION.VIRTUAL_ARTICLE_ID);
			queryBuilder.append(", a." + _ARTICLE.JSON_CONTENT);
			queryBuilder.append(", a." + _ARTICLE.DIGEST_JSON_CONTENT);
			queryBuilder.append(" from ");
			queryBuilder.append(_RELATION._TABLE_NAME + " as r ");
			queryBuilder.append("left join ");
			queryBuilder.append(_ARTICLE._TABLE_NAME + " as a ");
			queryBuilder.append("on r." + _RELATION.VIRTUAL_ARTICLE_ID + 
					"=a." + _ARTICLE.VIRTUAL_ARTICLE_ID);

			// Include mode gives an or-chain such as r.category_id=-10000 or r.category_id=-10007;
			// it is the only condition in the where clause, so it needs no parentheses.
			final String categorySelection = makeIgnoreFilter(false, _RELATION.CATEGORY_ID, "r", categoryIds);
			if (categorySelection != null && categorySelection.length() > 0) {
				queryBuilder.append(" where ");
				queryBuilder.append(categorySelection);
				queryBuilder.append(" order by r." + _RELATION.CREATE_TIME + " DESC");
				
				final SQLiteDatabase db = openDatabase(context);
				final String querySelection = queryBuilder.toString();
				final Cursor cursor = db.rawQuery(querySelection, null);
				if (debug) {
					logSql(querySelection, "getSubjectAttentions category ids:"+categoryIds, null);
				}
				// With the left join, a relation whose article row is missing yields null JSON
				// columns; any row for which makeArticle returns null is skipped.
				if (cursor.moveToFirst()) {
					articles = new ArrayList<Article>();
					do {
						final Article article = JsonUtility.makeArticle(cursor.getString(1), cursor.getString(2));
						if (article != null) {
							articles.add(article);
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
		
		return articles;
	}
	
	/**
	 * Counts relation rows for the category. Because of the left join, rows without an article row
	 * are counted too, and an article collected twice in the same category counts twice.
	 */
	public int getCollectCount(Context context, CollectCategory collectCategory) {
		final SQLiteDatabase db = openDatabase(context);
		final String query = "select a.json_content, a.digest_json_content " +
				"from " +_RELATION._TABLE_NAME+ " as r " +
				"left join " +_ARTICLE._TABLE_NAME+ " as a " +
				"on r." +_RELATION.VIRTUAL_ARTICLE_ID+ "=a." +_ARTICLE.VIRTUAL_ARTICLE_ID+ " " +
				"where r." +_RELATION.CATEGORY_ID+ "=? " +
				"order by r." +_RELATION.CREATE_TIME+ " DESC";
		final String[] whereArgs = new String[] {String.valueOf(collectCategory.getCategoryId())};
		final Cursor cursor = db.rawQuery(query, whereArgs);
		if (debug) {
			logSql(query, "getAttentionCount category id:"+collectCategory.getCategoryId(), null);
		}
		final int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * 判断文章是否已被添加至收藏列表
	 */
	public boolean isCollected(Context context ,final long articleId, int articleType, CollectCategory collectCategory) {
		// True as soon as one relation row matches both the virtual id and the category id.
		boolean collected = false;
		
		final long virtualArticleId = virtualArticleId(articleId,articleType);
		final SQLiteDatabase db = openDatabase(context);
		final String selection = _RELATION.VIRTUAL_ARTICLE_ID+ "="+virtualArticleId+
				" and "+_RELATION.CATEGORY_ID+"="+collectCategory.getCategoryId();
		final Cursor cursor = db.query(_RELATION._TABLE_NAME, null, selection, null, null, null, null);
		collected = cursor.moveToFirst();
		cursor.close();
		
		return collected;
	}
	
	/**
	 * Rebuilds the subject digest JSON from the subject's raw JSON and writes it into every
	 * article row whose digest_virtual_article_id equals the subject's virtual id, which are the
	 * articles that carry this subject as their digest. Returns the number of rows changed, or 0
	 * for a null subject.
	 */
	public int checkUpdateSubjectDigest(Context context, RawArticle subject) {
		int affectedRows = 0;
		if (subject != null) {
			final SubjectArticleDigest digest = new SubjectArticleDigest();
			digest.setArticleJSONForUpdate(subject.getRawJsonStr());
			// The second argument of createDigestData is passed as null in every call in this
			// class.
			final String digestJson = SubjectArticleDigest.DIGEST_DATA_CREATOR.createDigestData(digest, null);
			
			final SQLiteDatabase db = openDatabase(context);
			final ContentValues values = new ContentValues();
			values.put(_ARTICLE.DIGEST_JSON_CONTENT, digestJson);
			final String selection = _ARTICLE.DIGEST_VIRTUAL_ARTICLE_ID+"="+virtualArticleId(subject.getId(), subject.getType());
			affectedRows = db.update(_ARTICLE._TABLE_NAME, values, selection, null);
			
			if (debug) {
				logMessage("updateSubjectDigest affectedRows:"+affectedRows+" new digest:"+digestJson);
			}
		}

		return affectedRows;
	}
	
	/**
	 * Writes the subject's digest JSON and its digest virtual id into the article row of the raw
	 * subject id. That row's virtual id is taken with type 3, so for raw id 7 the row with
	 * virtual_article_id -7 is updated. Returns 0 for a null subject.
	 */
	public int checkUpdateSubjectDigest(Context context, final long subjectRawId, RawArticle subject) {
		int affectedRows = 0;
		if (subject != null) {
			final SubjectArticleDigest digest = new SubjectArticleDigest();
			digest.setArticleJSONForUpdate(subject.getRawJsonStr());
			final String digestJson = SubjectArticleDigest.DIGEST_DATA_CREATOR
					.createDigestData(digest, null);

			final SQLiteDatabase db = openDatabase(context);
			final long digestId = virtualArticleId(subject.getId(),
					subject.getType());
			final ContentValues values = new ContentValues();
			values.put(_ARTICLE.DIGEST_JSON_CONTENT, digestJson);
			values.put(_ARTICLE.DIGEST_VIRTUAL_ARTICLE_ID, digestId);
			final String selection = _ARTICLE.VIRTUAL_ARTICLE_ID
					+ "="
					+ virtualArticleId(subjectRawId, 3);
			affectedRows = db.update(_ARTICLE._TABLE_NAME, values, selection,
					null);

			if (debug) {
				logMessage("updateSubjectDigest affectedRows:"
						+ affectedRows + " new digest:" + digestJson);
			}
		}

		return affectedRows;
	}
	
	/**
	 * Builds a digest that holds only the given titles and stores it on the type 3 article row for
	 * subjectRawId, replacing the whole digest column. Returns the number of updated rows.
	 */
	public int checkUpdateSubjectDigestTitles(Context context, final long subjectRawId, List<Title> newList) {
		final SubjectArticleDigest digest = new SubjectArticleDigest();
		digest.setTitles(newList);
		final String digestJson = SubjectArticleDigest.DIGEST_DATA_CREATOR.createDigestData(digest, null);
		
		final SQLiteDatabase db = openDatabase(context);
		final ContentValues values = new ContentValues();
		values.put(_ARTICLE.DIGEST_JSON_CONTENT, digestJson);
		final String selection = _ARTICLE.VIRTUAL_ARTICLE_ID+"="+virtualArticleId(subjectRawId, 3);
		final int affectedRows = db.update(_ARTICLE._TABLE_NAME, values, selection, null);
		
		if (debug) {
			logMessage("updateSubjectDigestTitles affectedRows:"+affectedRows+" new digest:"+digestJson);
		}
		
		return affectedRows;
	}
	
	/**
	 * 该接口不适合批量操作，批量操作会有性能问题
	 * 批量操作请使用:{@link #addArticleList(Context, RawArticleCursor, int, long) addArticleList}
	 */
	public void addArticle(Context context,RawArticle article, int categoryId, long groupId) {
		// A null article ends the transaction without marking it successful, so nothing is
		// committed.
		final SQLiteDatabase db = openDatabase(context);
		db.beginTransaction();
		
		if (article != null) {
			final ContentValues values = new ContentValues();
			final long now = System.currentTimeMillis();
			saveArticle(db, values, article, categoryId, groupId, now);
			
			db.setTransactionSuccessful();
		}
		db.endTransaction();
	}
	
	/**
	 * Saves every article of the cursor in one transaction, which avoids a commit per row. All of
	 * them share one create_time value, so getArticlesCacheTime later reports this batch time. An
	 * empty or null cursor commits nothing.
	 */
	public void addArticleList(Context context, RawArticleCursor cursor, int categoryId, long groupId) {
		final SQLiteDatabase db = openDatabase(context);
		db.beginTransaction();
		
		if (cursor != null && cursor.getCount() > 0) {
			final ContentValues values = new ContentValues();
			final long now = System.currentTimeMillis();
			// Articles are read in NATURAL_ASC order, and rows are inserted in that order, which
			// sets their _id order; getArticles uses _id to break ties among unpinned articles.
			cursor.prepareMove(RawArticleCursor.MoveOrder.NATURAL_ASC);
			while (cursor.moveNext()) {
				final RawArticle rawArticle = cursor.getRawArticle();
				if (rawArticle != null) {
					saveArticle(db, values, rawArticle, categoryId, groupId, now);
				}
			}
			
			db.setTransactionSuccessful();
		}
		db.endTransaction();
	}
	
	/**
	 * Replaces the article row and its relation to (categoryId, groupId) for one article. The
	 * caller's ContentValues is cleared and reused for both inserts. Relations the article has to
	 * other categories or groups are left alone, so the article stays listed there. Callers run
	 * this inside their transaction.
	 */
	private void saveArticle(SQLiteDatabase db, ContentValues values, RawArticle article, int categoryId, long groupId, long sortTag) {
		final long virtualId = virtualArticleId(article.getId(), article.getType());
		
		// Deleting first keeps at most one article row per virtual id, whichever lists reference
		// it.
		whereArgs[0] = String.valueOf(virtualId);
		db.delete(_ARTICLE._TABLE_NAME, virtualArticleIdWhere, whereArgs);
		
		values.clear();
		values.put(_ARTICLE.VIRTUAL_ARTICLE_ID, virtualId);
		// The digest id column is only set when the article has a digest; otherwise the column
		// gets no value from this insert.
		if (article.hasDigest()) {
			final long digestId = virtualArticleId(article.getDigestId(), article.getDigestType());
			values.put(_ARTICLE.DIGEST_VIRTUAL_ARTICLE_ID, digestId);
		}
		values.put(_ARTICLE.JSON_CONTENT, article.getRawJsonStr());
		values.put(_ARTICLE.EXTRA_CONTENT, article.getExtraContent());
		values.put(_ARTICLE.PUBLISH_TIME, article.getTimestamp());
		values.put(_ARTICLE.CREATE_TIME, sortTag);
		db.insert(_ARTICLE._TABLE_NAME, null, values);
		
		// Drops the old link for the same category, group and article before inserting, so saving
		// an article again does not duplicate it in that list.
		deleteRelation(db, categoryId, groupId, virtualId);
		values.clear();
		values.put(_RELATION.CATEGORY_ID, categoryId);
		values.put(_RELATION.GROUP_ID, groupId);
		values.put(_RELATION.VIRTUAL_ARTICLE_ID, virtualId);
		// Pinned articles get the current time, and all others get Long.MAX_VALUE. getArticles
		// sorts this column ascending, so for example values 1000, 2000 and MAX place the article
		// pinned at 1000 first and every unpinned article last.
		if (article.isTop()) {
			values.put(_RELATION.TOP_ARTICLE_SORT, System.currentTimeMillis());
		} else {
			values.put(_RELATION.TOP_ARTICLE_SORT, noSortArticleMark());
		}
		values.put(_RELATION.CREATE_TIME, sortTag);
		db.insert(_RELATION._TABLE_NAME, null, values);
	}
	
	/**
	 * Sentinel top sort value for unpinned articles; getArticles treats any other stored value as
	 * pinned.
	 */
	public static long noSortArticleMark() {
		return Long.MAX_VALUE;
	}
	
	/**
	 * Deletes the relation rows that match all three of category, group and virtual id, and
	 * returns how many were removed; with no match it removes nothing and returns 0.
	 */
	private static int deleteRelation(SQLiteDatabase db, int categoryId, long groupId, long virtualArticleId) {
		final int affectedCount;
		final StringBuffer delBuffer = new StringBuffer();
		delBuffer.append(_RELATION.CATEGORY_ID).append("=").append(categoryId);
		delBuffer.append(" and ");
		delBuffer.append(_RELATION.GROUP_ID).append("=").append(groupId);
		delBuffer.append(" and ");
		delBuffer.append(_RELATION.VIRTUAL_ARTICLE_ID).append("=").append(virtualArticleId);
		final String selection = delBuffer.toString();
		if (debug) {
			logSql(selection, "delRelation", null);
		}
		affectedCount = db.delete(_RELATION._TABLE_NAME, selection, null);
		return affectedCount;
	}
	
	/**
	 * Builds a delete for article rows linked to the category and group, optionally narrowed to
	 * one virtual id. An article is only deleted when it has exactly one relation row in the whole
	 * table, the one being removed. For example, an article in both category -10001 and -10000 has
	 * a count of 2, so deleting it from -10001 keeps the article row.
	 */
	private static String makeDelArticlesSql(int categoryId, long groupId, long virtualArticleId, boolean requireArticleIdEqual) {
		StringBuilder delSqlBuilder = new StringBuilder();
		delSqlBuilder.append("delete from ");
		delSqlBuilder.append(_ARTICLE._TABLE_NAME);
		delSqlBuilder.append(" where ");
		delSqlBuilder.append(_ARTICLE.VIRTUAL_ARTICLE_ID);
		delSqlBuilder.append(" in");
		delSqlBuilder.append("(select r.").append(_RELATION.VIRTUAL_ARTICLE_ID);
		delSqlBuilder.append(" from ");
		delSqlBuilder.append(_RELATION._TABLE_NAME);
		delSqlBuilder.append(" as r where r.").append(_RELATION.CATEGORY_ID).append("=").append(categoryId);
		delSqlBuilder.append(" and r.").append(_RELATION.GROUP_ID).append("=").append(groupId);

		if (requireArticleIdEqual) {
			delSqlBuilder.append(" and r.").append(_RELATION.VIRTUAL_ARTICLE_ID).append("=").append(virtualArticleId);
		}
		//exclude the article nested in other categories
		delSqlBuilder.append(" and r.").append(_RELATION.VIRTUAL_ARTICLE_ID).append(" in").
			append("(select t.").append(_RELATION.VIRTUAL_ARTICLE_ID).append(" from ").append(_RELATION._TABLE_NAME).
			append(" as t group by t.").append(_RELATION.VIRTUAL_ARTICLE_ID).append(" having count(t.").
			append(_RELATION.VIRTUAL_ARTICLE_ID).append(")=1)");
		// Closes the outer in(...) opened after the article id column.
		delSqlBuilder.append(")");
		String delSql = delSqlBuilder.toString();
		if (debug) {
			logSql(delSql, "makeDelArticlesSQL", null);
		}
		return delSql;
	}
	
	/**
	 * Removes one article from the given category and group. The int articleId is widened to long,
	 * and the article row is only removed when this relation is its last one.
	 */
	public void delArtcile(Context context, int categoryId, long groupId, int articleId, int articleType) {
		final long virtualArticleId = virtualArticleId(articleId, articleType);
		
		final SQLiteDatabase db = openDatabase(context);
		db.beginTransaction();
		
		db.execSQL(makeDelArticlesSql(categoryId, groupId, virtualArticleId,true));
		deleteRelation(db, categoryId, groupId, virtualArticleId);
		
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * Deletes the article row only when no relation row references it at all. The count and the
	 * delete run outside a transaction. A null database handle skips both steps.
	 */
	public void safeDeleteSingleArticle(Context context, final long articleId, int articleType) {
		final long virtualArticleId = virtualArticleId(articleId, articleType);
		
		final StringBuilder referenceQueryBuilder = new StringBuilder();
		referenceQueryBuilder.append("select count() ");
		referenceQueryBuilder.append("from ").append(_RELATION._TABLE_NAME).
			append(" as r where r.").append(_RELATION.VIRTUAL_ARTICLE_ID).append("=");
		referenceQueryBuilder.append(virtualArticleId);
		final String query = referenceQueryBuilder.toString();
		final SQLiteDatabase db = openDatabase(context);
		if (db != null) {
			if (CommonParam.DEBUG) {
				logSql(query, "safeDeleteSingleArticle step#1", null);
			}
			Cursor cursor = db.rawQuery(query, null);
			int counter = 0;
			if (cursor != null && cursor.moveToFirst()) {
				counter = cursor.getInt(0);
			}
			closeCursor(cursor);

			// count() always yields one row, so a 0 here means no references rather than a missing
			// row.
			if (counter <= 0) {
				final String delSelection = _ARTICLE.VIRTUAL_ARTICLE_ID + "="
						+ virtualArticleId;
				final int affectedCount = db.delete(_ARTICLE._TABLE_NAME,
						delSelection, null);
				if (CommonParam.DEBUG) {
					logSql(delSelection, "safeDeleteSingleArticle step#2 affectedCount:"+affectedCount, null);
				}
			}
		}
	}
	
	/**
	 * Clears a whole category and group. First the article rows referenced only by that list are
	 * deleted; then all its relation rows are deleted, in this order so the subquery can still see
	 * them.
	 */
	public void delArtcile(Context context, int categoryId, long groupId) {
		final SQLiteDatabase db = openDatabase(context);
		db.beginTransaction();
		
		db.execSQL(makeDelArticlesSql(categoryId, groupId, 0, false));
		final StringBuffer delBuffer = new StringBuffer();
		delBuffer.append(_RELATION.CATEGORY_ID).append("=").append(categoryId);
		delBuffer.append(" and ");
		delBuffer.append(_RELATION.GROUP_ID).append("=").append(groupId);
		final String selection = delBuffer.toString();
		if (debug) {
			logSql(selection, "delRelation", null);
		}
		db.delete(_RELATION._TABLE_NAME, selection, null);
		
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * Clears the cache but keeps every row for hot articles and for each CollectCategory. With the
	 * two constants shown, the kept ids are -10001, -10000 and -10007, and the relation delete
	 * becomes category_id!=-10001 and category_id!=-10000 and category_id!=-10007. Then the
	 * articles no longer referenced by a kept relation are removed, and the assist table and read
	 * history are emptied.
	 */
	public void delAllCache(Context context) {
		try {
			// Locks on the singleton, so two clears cannot interleave; other methods do not take
			// this lock.
			synchronized (this) {
				final SQLiteDatabase db = openDatabase(context);

				//store categorys of attentions which need to ignore
				final CollectCategory[] colelctCategorys = CollectCategory.values();
				final int attentionCount = colelctCategorys.length;
				// One extra slot at index 0 holds the hot article id before the collect ids.
				final int[] ignoreCategorys = new int[attentionCount + 1];
				//keep hot article cache
				ignoreCategorys[0] = category_hot_article;
				for (int i = 0; i < attentionCount; ++i) {
					ignoreCategorys[i + 1] = colelctCategorys[i].getCategoryId();
				}

				//delete original relation
				StringBuilder delSql = new StringBuilder();
				delSql.append("delete from ");
				delSql.append(_RELATION._TABLE_NAME);
				if (ignoreCategorys.length > 0) {
					final String selection = makeIgnoreFilter(true, _RELATION.CATEGORY_ID, null, ignoreCategorys);
					if (selection != null && selection.length() > 0) {
						delSql.append(" where ");
						delSql.append(selection);
					}
				}
				final String delRelationSql = delSql.toString();
				if (debug) {
					logSql(delRelationSql, "DelArticleRelation", "del article realtion ignore category id:"+ignoreCategorys);
				}
				db.execSQL(delRelationSql);

				//delete the articles that no kept category holds
				StringBuilder sql = new StringBuilder();
				// Matches article ids against relations in the kept categories only, written as an
				// or-chain in include mode; articles that still sit in other categories are
				// deleted too.
				sql.append("delete from ");
				sql.append(_ARTICLE._TABLE_NAME);
				sql.append(" where ");
				sql.append(_ARTICLE.VIRTUAL_ARTICLE_ID);
				sql.append(" not in ");
				sql.append("(select r.").append(_RELATION.VIRTUAL_ARTICLE_ID);
				sql.append(" from ").append(_RELATION._TABLE_NAME);
				if (ignoreCategorys.length > 0) {
					final String selection = makeIgnoreFilter(false, _RELATION.CATEGORY_ID, "r", ignoreCategorys);
					if (selection != null && selection.length() > 0) {
						sql.append(" r where ");
						sql.append(selection);
					}
				}
				sql.append(")");
				final String delArticlesSql = sql.toString();
				if (debug) {
					logSql(delArticlesSql, "DelArticles", "del article ignore category id:"+ignoreCategorys);
				}
				db.execSQL(delArticlesSql);
				
				db.delete(_ARTICLE_ASSIST._TABLE_NAME, null, null);
				
				// Read history is cleared through ArticleReadHistory, which also empties its
				// in-memory copy.
				ArticleReadHistory.getInstance(context).clearAllFromMemoryAndDatabase(context);
			}
		} catch (Exception e) {
			//failures while clearing the cache are ignored
		}

	}
	
	/**
	 * Builds a condition over columnToFilter for every id. Exclude mode (true) joins col!=id terms
	 * with and; include mode joins col=id terms with or. The alias, when given, prefixes each
	 * term. The trailing separator is cut off; for {-10000, -10007} in include mode with alias r,
	 * the text r.category_id=-10000 or r.category_id=-10007 or loses its last four characters.
	 * Returns null for null or empty ids or an empty column name.
	 */
	private static String makeIgnoreFilter(boolean excludeOrInclude, String columnToFilter, String alias, int[] ignoreIds) {
		String selection = null;
		if (ignoreIds != null && ignoreIds.length > 0 && columnToFilter != null && 
				columnToFilter.length() > 0) {
			final StringBuilder selectionBuilder = new StringBuilder();
			String split = null;
			String operator = null;
			if (excludeOrInclude) {
				split = " and ";
				operator = "!=";
			} else {
				split = " or ";
				operator = "=";
			}
			for (int i = 0; i < ignoreIds.length; ++i) {
				final int id = ignoreIds[i];
				if (alias != null) {
					selectionBuilder.append(alias);
					selectionBuilder.append(".");
				}
				selectionBuilder.append(columnToFilter);
				selectionBuilder.append(operator);
				selectionBuilder.append(id);
				selectionBuilder.append(split);
			}
			final int builderLength = selectionBuilder.length();
			final int splitLength = split.length();
			final int last = builderLength - splitLength;
			// After at least one id the builder is always longer than the separator, so the
			// trailing separator is always removed.
			if (last > 0 && last < builderLength) {
				selectionBuilder.delete(last, builderLength);
			}
			selection = selectionBuilder.toString();
		}
		if (debug) {
			logSql(selection, "makeIgnoreFilter", null);
		}
		return selection;
	}
	
	/**
	 * Replaces only the stored JSON content of an existing article row, leaving digest, extra
	 * content and relations as they are. Returns 0 when the article, the context or its raw JSON
	 * is null, or when no row has its virtual id.
	 */
	public int updateArticle(Context context,RawArticle article) {
		int updateCount = 0;
		
		do {
			if (article == null || context == null) {
				break;
			}
			final String rawJson = article.getRawJsonStr();
			if (rawJson != null) {
				final SQLiteDatabase db = openDatabase(context);

				final ContentValues values = new ContentValues();
				values.put(_ARTICLE.JSON_CONTENT, rawJson);

				final String whereClause = _ARTICLE.VIRTUAL_ARTICLE_ID
						+ "="
						+ virtualArticleId(article.getId(), article.getType());
				updateCount = db.update(_ARTICLE._TABLE_NAME, values,
						whereClause, null);
				if (debug) {
					logMessage("affectedRows:" + updateCount + " arJson:"
							+ rawJson);
				}
			}
		} while (false);
		
		return updateCount;
	}
	
	/**
	 * Returns the newest relation create_time for the category and group, which is the sort tag of
	 * the latest save, or 0 when the list has no rows.
	 */
	public long getArticlesCacheTime(Context context, int categoryId,long groupId) {
		long time = 0;
		final SQLiteDatabase db = openDatabase(context);
		StringBuffer sql = new StringBuffer();
		sql.append("select "+_RELATION.CREATE_TIME+" from ");
		sql.append(_RELATION._TABLE_NAME);
		sql.append(" where "+_RELATION.CATEGORY_ID+" =");
		sql.append(categoryId);
		sql.append(" and "+_RELATION.GROUP_ID+"=");
		sql.append(groupId);
		sql.append(" order by "+_RELATION.CREATE_TIME+" DESC limit 1");
		if (debug) {
			logSql(sql.toString(), "getArticlesCacheTime", null);
		}
		Cursor cursor = db.rawQuery(sql.toString(), null);
		if (cursor.moveToFirst()) {
			time = cursor.getLong(0);
		}
		cursor.close();
		return time;
	}
	
	/**
	 * Returns the articles of one category and group, pinned first. A valid, non-empty registered
	 * snapshot is served as a copy with no SQL. Otherwise the tables are queried and the result is
	 * handed to the snapshot. Returns null when nothing matches.
	 */
	public List<Article> getArticles(Context context,final int categoryId,final long groupId) {
		List<Article> articles = null;
		
		// Snapshots are keyed by category and group through addQeurySnapshot.
		final ArticlesQuerySnapshot snapshot = findQuerySnapshot(categoryId, groupId);
		if (snapshot != null && snapshot.isValid()) {
			List<Article> snapshotArticles = snapshot.getArticles();
			if (snapshotArticles != null && snapshotArticles.size() > 0) {
				articles = new ArrayList<Article>();
				articles.addAll(snapshotArticles);
				if (CommonParam.DEBUG) {
					logMessage("getArticles from ArticlesQuerySnapshot list size:"+articles.size());
				}
				return articles;
			}
		}
		
		// Ordered by top sort ascending and then by article _id, so pinned articles come first by
		// pin time and the rest keep their insertion order.
		StringBuilder querySql = new StringBuilder();
		querySql.append("select a.").append(_ARTICLE.JSON_CONTENT).
			append(",a.").append(_ARTICLE.DIGEST_JSON_CONTENT).append(",a.").
			append(_ARTICLE.EXTRA_CONTENT).append(",r.").append(_RELATION.TOP_ARTICLE_SORT).append(" from ").
			append(_RELATION._TABLE_NAME).append(" as r left join ").
			append(_ARTICLE._TABLE_NAME).append(" as a on r.").
			append(_RELATION.VIRTUAL_ARTICLE_ID).append("=a.").
			append(_ARTICLE.VIRTUAL_ARTICLE_ID).append(" where r").
			append(".").append(_RELATION.CATEGORY_ID).append(" =").append(categoryId).
			append(" and r.").append(_RELATION.GROUP_ID).append("=").
			append(groupId).append(" order by r.").append(_RELATION.TOP_ARTICLE_SORT).append(", a.").append(_ARTICLE._ID);
		
		if (debug) {
			logSql(querySql.toString(), "getArticles", null);
		}
		
		final SQLiteDatabase db = openDatabase(context);
		final Cursor cursor = db.rawQuery(querySql.toString(), null);
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			articles = new ArrayList<Article>();
			do {
				final Article article = JsonUtility.makeArticle(cursor.getString(0), cursor.getString(1));
				if (article != null) {
					final String extra = cursor.getString(2);
					article.setExtraContent(extra);
					
					/*如果sort同默认值不同，则认为该article为置顶*/
					final long sort = cursor.getLong(3);
					// Rebuilds the pinned flag from the stored sort value, since only the relation
					// row records it.
					if (sort != noSortArticleMark()) {
						article.setTop(true);
					}
					
					articles.add(article);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		//the snapshot was not usable, hand it the freshly queried list
		if (snapshot != null && articles != null && articles.size() > 0) {
			// Reached only when the snapshot was missing, invalid or empty; a non-empty query
			// result refreshes it.
			snapshot.onInvalid(articles);
		}
		
		return articles;
	}
	
	/**
	 * Loads one article by id and type with its digest and extra content, or returns null when no
	 * row exists or makeArticle returns null.
	 */
	public Article getArticle(Context context,long articleId,int articleType) {
		final long virtualArticleId = virtualArticleId(articleId, articleType);
		final SQLiteDatabase db = openDatabase(context);
		Article article = null; 
		StringBuilder querySql = new StringBuilder();
		querySql.append("select a.").append(_ARTICLE.JSON_CONTENT).
			append(",a.").append(_ARTICLE.DIGEST_JSON_CONTENT).
			append(",a.").append(_ARTICLE.EXTRA_CONTENT).
			append(" from ").append(_ARTICLE._TABLE_NAME).append(" as a ").
			append("where a.").append(_ARTICLE.VIRTUAL_ARTICLE_ID).
			append(" = ").append(virtualArticleId);
		querySql.append(" limit 1 ");
		if (CommonParam.DEBUG) {
			logSql(querySql.toString(), "getArticle", null);
		}
		final Cursor cursor = db.rawQuery(querySql.toString(), null);
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				article = JsonUtility.makeArticle(cursor.getString(0), cursor.getString(1));
				if (article != null) {
					final String extra = cursor.getString(2);
					article.setExtraContent(extra);
				}
			}
		}
		closeCursor(cursor);
		
		return article;
	}
	
	/**
	 * Loads the stored JSON into a new RawArticle and attaches the digest JSON. A missing row, or
	 * JSON that fails to parse, gives null.
	 */
	public RawArticle queryRawArticle(Context context, long articleId, int articleType) {
		RawArticle article = null;
		
		final long virtualArticleId = virtualArticleId(articleId, articleType);
		final SQLiteDatabase db = openDatabase(context);
		
		StringBuilder querySql = new StringBuilder();
		querySql.append("select a.").append(_ARTICLE.JSON_CONTENT).
			append(",a.").append(_ARTICLE.DIGEST_JSON_CONTENT).
			append(" from ").append(_ARTICLE._TABLE_NAME).append(" as a ").
			append("where a.").append(_ARTICLE.VIRTUAL_ARTICLE_ID).
			append(" = ").append(virtualArticleId);
		querySql.append(" limit 1 ");
		if (CommonParam.DEBUG) {
			logSql(querySql.toString(), "queryRawArticle", null);
		}
		final Cursor cursor = db.rawQuery(querySql.toString(), null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			article = new RawArticle(false);
			try {
				article.deserialize(cursor.getString(0));
				article.setDigestRawJson(cursor.getString(1));
			} catch (JSONException e) {
				e.printStackTrace();
				article = null;
			}
		}
		closeCursor(cursor);
		
		return article;
	}
	
	/**
	 * Reads the stored next article id of a category and group, or null when no assist row exists.
	 */
	public String getNextArticleId(Context context,int categoryId,long groupId) {
		String nextArticleId = null;
		final SQLiteDatabase db = openDatabase(context);
		StringBuilder sql = new StringBuilder();
		sql.append("select "+_ARTICLE_ASSIST.NEXT_ARTICLE_ID+" from ");
		sql.append(_ARTICLE_ASSIST._TABLE_NAME);
		sql.append(" where "+_ARTICLE_ASSIST.CATEGORY_ID+"=");
		sql.append(categoryId);
		sql.append(" and "+_ARTICLE_ASSIST.GROUP_ID+"=");
		sql.append(groupId);
		if (debug) {
			logSql(sql.toString(), "getArticleGroupInfo", null);
		}
		Cursor cursor = db.rawQuery(sql.toString(), null);
		if (cursor.moveToFirst()) {
			nextArticleId = cursor.getString(0);
		}
		cursor.close();
		return nextArticleId;
	}
	
	/**
	 * Updates the next article id of the assist row, or inserts a new row when the update changed
	 * nothing; a new row also gets the current time as its last update time.
	 */
	public void updateNextArticleId(Context context,int categoryId,long groupId,String nextArticleId) {
		final SQLiteDatabase db = openDatabase(context);
		ContentValues values = new ContentValues();
		values.put(_ARTICLE_ASSIST.NEXT_ARTICLE_ID, nextArticleId);
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(_ARTICLE_ASSIST.CATEGORY_ID+"="+categoryId);
		whereClause.append(" and "+_ARTICLE_ASSIST.GROUP_ID+"="+groupId);
		
		if (debug) {
			logSql(whereClause.toString(), "updateArticleGroupInfo", null);
		}
		if (db.update(_ARTICLE_ASSIST._TABLE_NAME, values, whereClause.toString(), null) <= 0) {
			values.put(_ARTICLE_ASSIST.CATEGORY_ID, categoryId);
			values.put(_ARTICLE_ASSIST.GROUP_ID, groupId);
			values.put(_ARTICLE_ASSIST.LAST_UPDATE_TIME, System.currentTimeMillis());
			db.insert(_ARTICLE_ASSIST._TABLE_NAME, null, values);
		}
	}
	
	/**
	 * Sets the last update time of the category and group to now, inserting the assist row when
	 * none exists yet.
	 */
	public void updateUpdateTime(Context context,int categoryId,long groupId) {
		final SQLiteDatabase db = openDatabase(context);
		ContentValues values = new ContentValues();
		long lastUpdateTime = System.currentTimeMillis();
		values.put(_ARTICLE_ASSIST.LAST_UPDATE_TIME, lastUpdateTime);
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(_ARTICLE_ASSIST.CATEGORY_ID+"="+categoryId);
		whereClause.append(" and "+_ARTICLE_ASSIST.GROUP_ID+"="+groupId);
		
		if (debug) {
			logSql(whereClause.toString(), "updateUpdateTime", null);
		}
		if (db.update(_ARTICLE_ASSIST._TABLE_NAME, values, whereClause.toString(), null) <= 0) {
			values.put(_ARTICLE_ASSIST.CATEGORY_ID, categoryId);
			values.put(_ARTICLE_ASSIST.GROUP_ID, groupId);
			values.put(_ARTICLE_ASSIST.LAST_UPDATE_TIME, lastUpdateTime);
			db.insert(_ARTICLE_ASSIST._TABLE_NAME, null, values);
		}
	}
	
	/**
	 * Returns the stored last update time, or 0 when the category and group have no assist row.
	 */
	public long getLastUpdateTime(Context context,int categoryId,long groupId) {
		long time = 0;
		final SQLiteDatabase db = openDatabase(context);
		StringBuilder sql = new StringBuilder();
		sql.append("select "+_ARTICLE_ASSIST.LAST_UPDATE_TIME+" from ");
		sql.append(_ARTICLE_ASSIST._TABLE_NAME);
		sql.append(" where "+_ARTICLE_ASSIST.CATEGORY_ID+"=");
		sql.append(categoryId);
		sql.append(" and "+_ARTICLE_ASSIST.GROUP_ID+"=");
		sql.append(groupId);
		if (debug) {
			logSql(sql.toString(), "getLastUpdateTime", null);
		}
		Cursor cursor = db.rawQuery(sql.toString(), null);
		if (cursor.moveToFirst()) {
			time = cursor.getLong(0);
		}
		cursor.close();
		return time;
	}
	
	/**
	 * Stores the rules JSON with the same update-then-insert pattern as updateNextArticleId,
	 * stamping the last update time only on insert.
	 */
	public void addOrUpdateWeiboRules(Context context,String rules,int categoryId,long groupId) {
		final SQLiteDatabase db = openDatabase(context);
		ContentValues values = new ContentValues();
		values.put(_ARTICLE_ASSIST.WEIBO_RULES, rules);
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(_ARTICLE_ASSIST.CATEGORY_ID+"="+categoryId);
		whereClause.append(" and "+_ARTICLE_ASSIST.GROUP_ID+"="+groupId);
		
		if (debug) {
			logSql(whereClause.toString(), "addOrUpdateWeiboRules", null);
		}
		if (db.update(_ARTICLE_ASSIST._TABLE_NAME, values, whereClause.toString(), null) <= 0) {
			values.put(_ARTICLE_ASSIST.CATEGORY_ID, categoryId);
			values.put(_ARTICLE_ASSIST.GROUP_ID, groupId);
			values.put(_ARTICLE_ASSIST.LAST_UPDATE_TIME, System.currentTimeMillis());
			db.insert(_ARTICLE_ASSIST._TABLE_NAME, null, values);
		}
	}
	
	/**
	 * Returns null when there is no assist row or its rules column is null; otherwise it returns a
	 * WeiboRules filled from the stored JSON.
	 */
	public WeiboRules getWeiboRules(Context context,int categoryId,long groupId) {
		WeiboRules rules = null;
		final SQLiteDatabase db = openDatabase(context);
		StringBuilder sql = new StringBuilder();
		sql.append("select "+_ARTICLE_ASSIST.WEIBO_RULES+" from ");
		sql.append(_ARTICLE_ASSIST._TABLE_NAME);
		sql.append(" where "+_ARTICLE_ASSIST.CATEGORY_ID+"=");
		sql.append(categoryId);
		sql.append(" and "+_ARTICLE_ASSIST.GROUP_ID+"=");
		sql.append(groupId);
		if (debug) {
			logSql(sql.toString(), "getWeiboRules", null);
		}
		Cursor cursor = db.rawQuery(sql.toString(), null);
		if (cursor.moveToFirst()) {
			String rulesJson = cursor.getString(0);
			if (rulesJson != null) { 
				try {
					rules = new WeiboRules();
					rules.deserialize(rulesJson);
				} catch (JSONException e) {
					//the partly read rules are still returned
				}
			}
		}
		cursor.close();
		return rules;
	}
	
	/**
	 * Adds an entry of virtual id to true for each read history row. The map only records
	 * presence, and existing entries are overwritten. A null context or map returns without
	 * reading.
	 */
	protected void getArticleReadHistory(Context context, Map<Long, Boolean> out) {
		if (context == null || out == null) {
			if (CommonParam.DEBUG) {
				logMessage("getArticleReadHistory faild context:" + context + " out:" +out);
			}
			return;
		}
		
		final SQLiteDatabase db = openDatabase(context);
		final StringBuilder query = new StringBuilder();
		query.append("select ").
			append(_ARTICLE_READ_HISTORY.VIRTUAL_ARTICLE_ID).
			append(",").append(_ARTICLE_READ_HISTORY.READ_COUNT).
			append(" from ").append(_ARTICLE_READ_HISTORY._TABLE_NAME);
		final String queryStr = query.toString();
		if (CommonParam.DEBUG) {
			logSql(queryStr, "getArticleReadHistory", null);
		}
		Cursor cursor = db.rawQuery(queryStr, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					final long id = cursor.getLong(0);
					out.put(id, true);
				} while (cursor.moveToNext());
			}
		}
		closeCursor(cursor);
	}
	
	/**
	 * Raises the read count of the article by one, or inserts a row with count 1 and the article
	 * type. Returns the virtual id used as key.
	 */
	protected long addArticleReadHistory(Context context, long articleId, int articleType) {
		final long virtualArticleId = virtualArticleId(articleId, articleType);
		final SQLiteDatabase db = openDatabase(context);
		
		final StringBuilder query = new StringBuilder();
		query.append("select ").
			append(_ARTICLE_READ_HISTORY.READ_COUNT).
			append(" from ").append(_ARTICLE_READ_HISTORY._TABLE_NAME).
			append(" h where h.").append(_ARTICLE_READ_HISTORY.VIRTUAL_ARTICLE_ID).
			append(" = ").append(virtualArticleId).
			append(" limit 1");
		final String queryStr = query.toString();
		if (CommonParam.DEBUG) {
			logSql(queryStr, "query article read history by virtual id", null);
		}
		final Cursor cursor = db.rawQuery(queryStr, null);
		
		final ContentValues values = new ContentValues();
		if (cursor != null && cursor.moveToFirst()) {
			int readCount = cursor.getInt(0);
			readCount = readCount + 1;
			// An incremented value that is not positive, such as Integer.MAX_VALUE + 1 wrapping
			// negative, is stored as 1.
			values.put(_ARTICLE_READ_HISTORY.READ_COUNT, readCount > 0 ? readCount : 1);
			
			final String whereClause = _ARTICLE_READ_HISTORY.VIRTUAL_ARTICLE_ID +
					" = "+virtualArticleId;
			db.update(_ARTICLE_READ_HISTORY._TABLE_NAME, values, whereClause, null);
		} else {
			values.put(_ARTICLE_READ_HISTORY.VIRTUAL_ARTICLE_ID, virtualArticleId);
			values.put(_ARTICLE_READ_HISTORY.ARTICLE_TYPE, articleType);
			values.put(_ARTICLE_READ_HISTORY.READ_COUNT, 1);
			values.put(_ARTICLE_READ_HISTORY.CREATE_TIME, System.currentTimeMillis());
			db.insert(_ARTICLE_READ_HISTORY._TABLE_NAME, null, values);
		}
		closeCursor(cursor);
		
		return virtualArticleId;
	}
	
	/**
	 * Deletes read history rows whose virtual id has no row left in the articles table; the left
	 * join leaves a._id null for exactly those rows.
	 */
	protected void syncAndRejectInvalidArtcileRecord(Context context) {
		final StringBuilder query = new StringBuilder();
		query.append("delete from ").
			append(_ARTICLE_READ_HISTORY._TABLE_NAME).
			append(" where ").
			append(_ARTICLE_READ_HISTORY.VIRTUAL_ARTICLE_ID).
			append(" in").
			append(" ( select h.").
			append(_ARTICLE_READ_HISTORY.VIRTUAL_ARTICLE_ID).
			append(" from ").append(_ARTICLE_READ_HISTORY._TABLE_NAME).
			append(" as h left join ").append(_ARTICLE._TABLE_NAME).
			append(" as a ").
			append("on h.").append(_ARTICLE_READ_HISTORY.VIRTUAL_ARTICLE_ID).
			append("=a.").append(_ARTICLE.VIRTUAL_ARTICLE_ID).
			append(" where a.").append(_ARTICLE._ID).
			append(" is null ").
			append(")");
		final String queryStr = query.toString();
		if (CommonParam.DEBUG) {
			logSql(queryStr, "syncAndRejectInvalidArtcileRecord", null);
		}
		openDatabase(context).execSQL(queryStr);
	}
	
	/**
	 * Empties the read history table and returns the number of rows removed.
	 */
	protected int deltedReadHistoryCache(Context context) {
		final SQLiteDatabase db = openDatabase(context);
		return db.delete(_ARTICLE_READ_HISTORY._TABLE_NAME, null, null);
	}
	
	/**
	 * The key is the hash of the category and group ids joined as text, so category -10001 with
	 * group 5 hashes the string -100015; removeQuerySnapshot and findQuerySnapshot must derive it
	 * the same way. A later snapshot with the same key replaces the earlier one.
	 */
	public void addQeurySnapshot(final ArticlesQuerySnapshot snapshot) {
		if (snapshot != null) {
			int key = new String(snapshot.getQueryCategoryId() + ""+  snapshot.getQueryGroupId()).hashCode();
			querySnapshots.put(key, snapshot);
		}
	}
	
	public void removeQuerySnapshot(final ArticlesQuerySnapshot snapshot) {
		if (snapshot != null) {
			int key = new String(snapshot.getQueryCategoryId() + ""+  snapshot.getQueryGroupId()).hashCode();
			querySnapshots.remove(key);
		}
	}
	
	public ArticlesQuerySnapshot findQuerySnapshot(final int categoryId, final long groupId) {
		int key = new String(categoryId + ""+ groupId).hashCode();
		return querySnapshots.get(key);
	}
	
	/**
	 * Snapshots registered for getArticles, keyed by the hashed category and group text.
	 */
	private SparseArray<ArticlesQuerySnapshot> querySnapshots = new SparseArray<ArticlesQuerySnapshot>();
	
	/**
	 * Closes the cursor only when it exists and is still open, so it can be called after an
	 * earlier close or a failed query.
	 */
	private static void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
	
	/**
	 * Reuses the cached handle and only asks MookerDatabaseHelper again once it is null or closed;
	 * every public method relies on this.
	 */
	private SQLiteDatabase openDatabase(Context context) {
		if (database == null || !database.isOpen()) {
			MookerDatabaseHelper databaseHelper = MookerDatabaseHelper.getInstance(context);
			database = databaseHelper.getWritableDatabase();
		}
		
		return database;
	}
	
	/**
	 * Reverses virtualArticleId; negating twice is the identity, so type 3 id -42 gives back 42.
	 */
	public static long originalArticleId(final long virtualId, final int articleType) {
		return articleType == 3 ? -virtualId : virtualId;
	}
	
	/**
	 * Type 3 ids are negated and all other types are kept, so id 42 is stored as -42 for type 3
	 * and as 42 otherwise.
	 */
	public static long virtualArticleId(final long originId, final int articleType) {
		return articleType == 3 ? -originId : originId;
	}
	
	/**
	 * Writes the SQL, the action name and an optional note to the debug log, and returns the SQL
	 * text unchanged.
	 */
	private static String logSql(final String sql, final String method, final String desc) {
		Log.d("ArticleProvider", ">-----------SQL-----------");
		Log.d("ArticleProvider", "Action:"+method);
		Log.d("ArticleProvider", "SQL   :"+sql);
		if (desc != null) {
			Log.d("ArticleProvider", "  Desc:"+desc);
		}
		Log.d("ArticleProvider", "<--");
		
		return sql;
	}
	
	private static void logMessage(final String message) {
		Log.d("ArticleProvider", "-->"+message);
	}
	
	
	/**
	 * Column names of the articles table; the _ID from BaseColumns orders getArticles and shows
	 * missing rows in syncAndRejectInvalidArtcileRecord.
	 */
	public static final class _ARTICLE implements BaseColumns {

		public static final String _TABLE_NAME = "articles";
		
		public static final String VIRTUAL_ARTICLE_ID = "virtual_article_id";
		
		public static final String DIGEST_VIRTUAL_ARTICLE_ID = "digest_virtual_article_id";
		
		public static final String JSON_CONTENT         = "json_content";
		
		public static final String DIGEST_JSON_CONTENT  = "digest_json_content";
		
		public static final String EXTRA_CONTENT        = "extra_Content";
		
		public static final String PUBLISH_TIME                       = "publish_time";
		
		public static final String CREATE_TIME                        = "create_time";
		
	}
	
	/**
	 * Column names of the table that links a virtual article id to a category and group, with a
	 * creation time and a pin sort value.
	 */
	public static final class _RELATION implements BaseColumns{
		public static final String _TABLE_NAME = "article_relation";
		
		public static final String CATEGORY_ID   = "category_id";
		
		public static final String CREATE_TIME   = "create_time";
		
		public static final String GROUP_ID      = "group_id";
		
		public static final String VIRTUAL_ARTICLE_ID   = "virtual_article_id";
		
		public static final String TOP_ARTICLE_SORT     = "top_article_sort";
	}
	
	/**
	 * Column names of the per category and group metadata table: next article id, last update time
	 * and rules JSON.
	 */
	public static final class _ARTICLE_ASSIST implements BaseColumns{
		public static final String _TABLE_NAME = "article_assist";
		
		public static final String LAST_UPDATE_TIME   = "last_update_time";
		
		public static final String CATEGORY_ID   = "category_id";
		
		public static final String GROUP_ID      = "group_id";
		
		public static final String NEXT_ARTICLE_ID         = "next_article_id";
		
		public static final String WEIBO_RULES         = "weibo_rules";
	}
	
	/**
	 * Column names of the read history table, keyed by virtual article id with a read count.
	 */
	public static final class _ARTICLE_READ_HISTORY implements BaseColumns{
		public static final String _TABLE_NAME = "article_read_history";
		
		public static final String VIRTUAL_ARTICLE_ID = "virtual_article_id";
		
		public static final String ARTICLE_TYPE = "article_type";
		
		public static final String READ_COUNT = "read_count";
		
		public static final String CREATE_TIME = "create_time";
	}
}
