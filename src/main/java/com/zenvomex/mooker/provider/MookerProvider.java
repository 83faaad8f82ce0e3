/*
 * Exposes two SQLite tables, source and weibo, to other components through Android's
 * content-provider interface under the authority com.zenvomex.mooker.provider.MookerDB. A static
 * UriMatcher turns each request URI into one of four codes: a whole table, or one row picked by a
 * numeric id in the second path segment. Each CRUD method switches on that code to choose the
 * table and build its where clause. Each operation fetches the helper through getDatabaseHelper
 * per call, and writes notify the content resolver so cursors returned by query can refresh.
 */
package com.zenvomex.mooker.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class MookerProvider extends ContentProvider {
	
	private static final String[] paths = {"source", "weibo"};
	/**
	 * Codes below 10 address a whole table and codes of 10 and up address one row; an unmatched
	 * URI yields NO_MATCH, which getType, delete, query and update reject with
	 * IllegalArgumentException.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH); 
	private static final int SOURCE_ALL = 0;
	private static final int SOURCE_INDEX = 10;
	private static final int WEIBO_ALL = 1;
	private static final int WEIBO_INDEX = 11;
	
	/**
	 * Identity maps handed to SQLiteQueryBuilder in query; a requested column missing from the map
	 * makes the builder reject the query, and a null projection selects every mapped column.
	 */
	private static HashMap<String, String> sourceProjectionMap;
	private static HashMap<String, String> weiboProjectionMap;
	
	static {
		uriMatcher.addURI("com.zenvomex.mooker.provider.MookerDB", paths[0], SOURCE_ALL);
		uriMatcher.addURI("com.zenvomex.mooker.provider.MookerDB", paths[0] + "/#", SOURCE_INDEX);
		uriMatcher.addURI("com.zenvomex.mooker.provider.MookerDB", paths[1], WEIBO_ALL);
		uriMatcher.addURI("com.zenvomex.mooker.provider.MookerDB", paths[1] + "/#", WEIBO_INDEX);
		
		sourceProjectionMap = new HashMap<String, String>();
		sourceProjectionMap.put("_id", "_id");
		sourceProjectionMap.put("source_id", "source_id");
		sourceProjectionMap.put("category_id", "category_id");
		sourceProjectionMap.put("type", "type");
		sourceProjectionMap.put("is_ad", "is_ad");
		sourceProjectionMap.put("name", "name");
		sourceProjectionMap.put("icon", "icon");
		sourceProjectionMap.put("position", "position");
		sourceProjectionMap.put("defaulticon", "defaulticon");
		sourceProjectionMap.put("update_counter", "update_counter");
		sourceProjectionMap.put("create_time", "create_time");
		
		weiboProjectionMap = new HashMap<String, String>();
		weiboProjectionMap.put("_id", "_id");
		weiboProjectionMap.put("type_id", "type_id");
		weiboProjectionMap.put("weibo_id", "weibo_id");
		weiboProjectionMap.put("create_time", "create_time");
		weiboProjectionMap.put("timestamp", "timestamp");
		weiboProjectionMap.put("text", "text");
		weiboProjectionMap.put("publishby", "publishby");
		weiboProjectionMap.put("name", "name");
		weiboProjectionMap.put("headLink", "headLink");
		weiboProjectionMap.put("nick", "nick");
		weiboProjectionMap.put("relayedCount", "relayedCount");
		weiboProjectionMap.put("commentCount", "commentCount");
		weiboProjectionMap.put("includeImage", "includeImage");
		weiboProjectionMap.put("imageThum", "imageThum");
		weiboProjectionMap.put("imageOrig", "imageOrig");
		weiboProjectionMap.put("includeMusic", "includeMusic");
		weiboProjectionMap.put("musicAuthor", "musicAuthor");
		weiboProjectionMap.put("musicName", "musicName");
		weiboProjectionMap.put("musicUrl", "musicUrl");
		weiboProjectionMap.put("includeVideo", "includeVideo");
		weiboProjectionMap.put("videoCoverUrl", "videoCoverUrl");
		weiboProjectionMap.put("videoUrl", "videoUrl");
		weiboProjectionMap.put("videoName", "videoName");
		weiboProjectionMap.put("sourceId", "sourceId");
		weiboProjectionMap.put("isOrig", "isOrig");
	}
	
	private Context context;
	
	protected static final String TAG = "MookerProvider";
	
	public MookerProvider() {
	}

	@Override
	public boolean onCreate() {
		// Keeps the provider's context for the helper lookups done on each request; returning true
		// reports a successful load without opening any database yet.
		context = getContext();
		return true;
	}
	
	/**
	 * Every operation obtains its helper through this method, so a subclass can supply a different
	 * one.
	 */
	protected MookerDatabaseHelper getDatabaseHelper(Context context) {
		return MookerDatabaseHelper.getInstance(context);
	}
	
	/**
	 * Returns null, after logging, when either the helper or its database is missing, so callers
	 * must check the result.
	 */
	protected SQLiteDatabase getWritableDatabase() {
		MookerDatabaseHelper dbHelper = getDatabaseHelper(context);
		if (dbHelper == null) {
			Log.w(TAG, "no db helper instance");
			return null;
		}
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db == null) {
			Log.w(TAG, "no db instance");
			return null;
		}
		
		return db;
	}
	
	protected SQLiteDatabase getReadableDatabase() {
		MookerDatabaseHelper dbHelper = getDatabaseHelper(context);
		if (dbHelper == null) {
			Log.w(TAG, "no db helper instance");
			return null;
		}
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db == null) {
			Log.w(TAG, "no db instance");
			return null;
		}
		
		return db;
	}

	@Override
	public String getType(Uri uri) {
		String ret;
		// Directory MIME types describe the whole-table URIs and item types describe the
		// single-row URIs.
		switch (uriMatcher.match(uri)) {
			case SOURCE_ALL:
				ret = "vnd.android.cursor.dir/vnd.zenvomex.mooker.source";
				break;
			case SOURCE_INDEX:
				ret = "vnd.android.cursor.item/vnd.zenvomex.mooker.source";
				break;
			case WEIBO_ALL:
				ret = "vnd.android.cursor.dir/vnd.zenvomex.mooker.weibo";
				break;
			case WEIBO_INDEX:
				ret = "vnd.android.cursor.item/vnd.zenvomex.mooker.weibo";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return ret;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues initaialValues) {
		// A missing helper or database makes insert return null instead of throwing.
		final MookerDatabaseHelper dbHelper = getDatabaseHelper(context);
		if (dbHelper == null) return null;
		
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db == null) return null;
		
		long rowId = 0;
		ContentValues values;
		// Only whole-table URIs accept inserts; a row URI or unknown URI matches neither case and
		// ends in the SQLException below.
		switch (uriMatcher.match(uri)) {
			case SOURCE_ALL:
				// Copying the caller's values leaves them untouched when create_time is added, and
				// a null argument becomes an empty set.
				if (initaialValues != null) {
					values = new ContentValues(initaialValues);
				} else {
					values = new ContentValues();
				}
				
				final Long now = Long.valueOf(System.currentTimeMillis());
				// Make sure that the fields are all set
				if (values.containsKey("create_time") == false) {
					values.put("create_time", now);
				}
				
				// source_id is the null-column hack SQLite needs if values held no columns; insert
				// returns -1 on failure, so only a positive id counts, e.g. id 7 yields the source
				// content URI ending in /7, and observers of that URI are notified.
				rowId = db.insert("source", "source_id", values);
				if (rowId > 0) {
					Uri sourceUri = ContentUris.withAppendedId(MookerDB.SOURCE.CONTENT_URI, rowId);
					getContext().getContentResolver().notifyChange(sourceUri, null);
					return sourceUri;
				}
				break;
			case WEIBO_ALL:
				if (initaialValues != null) {
					values = new ContentValues(initaialValues);
				} else {
					values = new ContentValues();
				}
				final Long dt = Long.valueOf(System.currentTimeMillis());
				// Make sure that the fields are all set
				if (values.containsKey("create_time") == false) {
					values.put("create_time", dt);
				}
				
				// Same flow as the source case, with weibo_id as the null-column hack and the row
				// URI built on the weibo content URI.
				rowId = db.insert("weibo", "weibo_id", values);
				if (rowId > 0) {
					Uri weiboUri = ContentUris.withAppendedId(MookerDB.WEIBO.CONTENT_URI, rowId);
					getContext().getContentResolver().notifyChange(weiboUri, null);
					return weiboUri;
				}
				break;
		}
		// Reached when the URI is not a table URI or the insert produced no positive row id.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public int delete(final Uri uri, final String whereClause, final String[] whereArgs) {
		int count = 0;
		final MookerDatabaseHelper dbHelper = getDatabaseHelper(context);
		if (dbHelper == null) return count;
		
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db == null) return count;
		
		String finalWhere;
		switch (uriMatcher.match(uri)) {
			case SOURCE_ALL:
				count = db.delete("source", whereClause, whereArgs);
				break;
			case SOURCE_INDEX:
				String rowId = uri.getPathSegments().get(1);
				finalWhere = "_id=" + rowId;
				if (!TextUtils.isEmpty(whereClause)) {
					finalWhere = finalWhere + " AND (" + whereClause + ")";
				}
				count = db.delete("source", finalWhere, whereArgs);
				break;
			case WEIBO_ALL:
				count = db.delete("weibo", whereClause, whereArgs);
				break;
			case WEIBO_INDEX:
				String rowId0 = uri.getPathSegments().get(1);
				finalWhere = "_id=" + rowId0;
				if (!TextUtils.isEmpty(whereClause)) {
					finalWhere = finalWhere + " AND (" + whereClause + ")";
				}
				count = db.delete("weibo", finalWhere, whereArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// Observers of the request URI are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, 
			final String[] selectionArgs, final String sortOrder) {
		String orderBy;
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// Without a caller sortOrder, sources are ordered by position ascending and weibo rows by
		// newest timestamp first; a non-empty sortOrder replaces these defaults.
		switch (uriMatcher.match(uri)) {
			case SOURCE_ALL:
				qb.setTables("source");
				qb.setProjectionMap(sourceProjectionMap);
				orderBy = TextUtils.isEmpty(sortOrder) ? "position ASC" : sortOrder;
				break;
			case SOURCE_INDEX:
				qb.setTables("source");
				qb.setProjectionMap(sourceProjectionMap);
				// appendWhere restricts the query to the id from the URI; the builder joins it
				// with AND to any caller selection.
				qb.appendWhere("_id=" + uri.getPathSegments().get(1));
				orderBy = TextUtils.isEmpty(sortOrder) ? "position ASC" : sortOrder;
				break;
			case WEIBO_ALL:
				qb.setTables("weibo");
				qb.setProjectionMap(weiboProjectionMap);
				orderBy = TextUtils.isEmpty(sortOrder) ? "timestamp DESC" : sortOrder;
				break;
			case WEIBO_INDEX:
				qb.setTables("weibo");
				qb.setProjectionMap(weiboProjectionMap);
				qb.appendWhere("_id=" + uri.getPathSegments().get(1));
				orderBy = TextUtils.isEmpty(sortOrder) ? "timestamp DESC" : sortOrder;
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// The helper is looked up only after the URI is validated, so an unknown URI throws before
		// any database access.
		final MookerDatabaseHelper dbHelper = getDatabaseHelper(context);
		if (dbHelper == null) return null;
		
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db == null) return null;

		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy, null);
		// Registering the request URI lets this cursor be told to reload when insert, update or
		// delete notify on it.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		int count = 0;
		final MookerDatabaseHelper dbHelper = getDatabaseHelper(context);
		if (dbHelper == null) return count;
		
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db == null) return count;
		
		// One timestamp for the whole call, used only by the weibo branches.
		final Long now = Long.valueOf(System.currentTimeMillis());
		
		String finalWhere;
		switch (uriMatcher.match(uri)) {
			case SOURCE_ALL:
				count = db.update("source", values, selection, selectionArgs);
				break;
			case SOURCE_INDEX:
				String rowId = uri.getPathSegments().get(1);
				finalWhere = "_id=" + rowId;
				if (!TextUtils.isEmpty(selection)) {
					finalWhere = finalWhere + " AND (" + selection + ")";
				}
				count = db.update("source", values, finalWhere, selectionArgs);
				break;
			case WEIBO_ALL:
				// Weibo updates stamp create_time with the current time whenever the caller omits
				// it, changing the caller's values in place; source updates never touch that
				// column.
				if (values.containsKey("create_time") == false) {
					values.put("create_time", now);
				}
				count = db.update("weibo", values, selection, selectionArgs);
				break;
			case WEIBO_INDEX:
				if (values.containsKey("create_time") == false) {
					values.put("create_time", now);
				}
				String rowId0 = uri.getPathSegments().get(1);
				finalWhere = "_id=" + rowId0;
				if (!TextUtils.isEmpty(selection)) {
					finalWhere = finalWhere + " AND (" + selection + ")";
				}
				count = db.update("weibo", values, finalWhere, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// As in delete, observers of the request URI are notified whatever the count.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
