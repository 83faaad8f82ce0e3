/*
 * Opens, creates and upgrades the mooker.db file through a single shared SQLiteOpenHelper. A fresh
 * install runs onCreate, which builds the source, weibo, articles, article_relation and
 * article_assist tables plus source_record and article_read_history. onUpgrade walks an older file
 * forward step by step, and when a step throws it drops the tables and rebuilds them through
 * onCreate. The two table helpers are shared by both paths, so a new file and an upgraded one get
 * the same definitions for those tables.
 */
package com.zenvomex.mooker.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * This class helps open, create, and upgrade the database file.
 */
public class MookerDatabaseHelper extends SQLiteOpenHelper{
	/**
	 * 数据库名称
	 */
	public static final String		DATABASE_NAME = "mooker.db";
	
	/**
	 * 数据库版本
	 */
	public static final int		DATABASE_VERSION = 4;  //3 --> 4 add article_read_history table

	/**
	 * source表名
	 */
	public static final String 		SOURCE_TABLE_NAME = "source";
	
	/**
	 * weibo表名
	 */
    public static final String 		WEIBO_TABLE_NAME = "weibo";
    
    /**
     * Shared by every caller; BaseDatabaseControl gets its writable connection from here.
     */
    private static MookerDatabaseHelper instance = null;
    
    /**
     * Synchronized on the class so that only one helper is ever built; the context passed on the
     * first call is the one kept.
     */
    public static synchronized MookerDatabaseHelper getInstance(Context context) {
    	if (instance == null) {
    		instance = new MookerDatabaseHelper(context);
    	}
    	return instance;
    }

    /**
     * Constructor
     */
    private MookerDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
    	return super.getWritableDatabase();
    }
    
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
    	return super.getReadableDatabase();
    }

    /**
     * create the table
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	// SQLite picks each column's affinity from its declared type name, so LONG columns are
    	// stored with numeric affinity.
    	db.execSQL("CREATE TABLE " + SOURCE_TABLE_NAME +" ("
                   + MookerDB.SOURCE._ID 						+ " INTEGER PRIMARY KEY,"
                   + MookerDB.SOURCE.SOURCE_ID 			+ " INTEGER,"
                   + MookerDB.SOURCE.CATEGORY_ID 		+ " INTEGER,"
                   + MookerDB.SOURCE.TYPE 						+ " INTEGER,"
                   + MookerDB.SOURCE.IS_AD 					+ " INTEGER,"
                   + MookerDB.SOURCE.NAME 						+ " TEXT,"
                   + MookerDB.SOURCE.ICON 						+ " TEXT,"
                   + MookerDB.SOURCE.POSITION 					+ " INTEGER,"
                   + MookerDB.SOURCE.DEFAULTICON 		+ " INTEGER DEFAULT 0,"
                   + MookerDB.SOURCE.TODAY_UPDATE_COUNTER +" TEXT,"
                   + MookerDB.SOURCE.CREATE_TIME 				+ " LONG"
                   + ");");
    	 
    	db.execSQL("CREATE TABLE " + WEIBO_TABLE_NAME +" ("
                + MookerDB.WEIBO._ID 												+ " INTEGER PRIMARY KEY,"
                + MookerDB.WEIBO.TYPE_ID 										+ " INTERGER,"
                + MookerDB.WEIBO.WEIBO_ID 										+ " LONG,"
                + MookerDB.WEIBO.CREATE_TIME 								+ " LONG,"
                + MookerDB.WEIBO.TIMESTAMP										+ " LONG,"
                + MookerDB.WEIBO.TEXT 												+ " TEXT,"
                + MookerDB.WEIBO.FROM 											+ " TEXT,"
                + MookerDB.WEIBO.NAME 											+ " TEXT,"
                + MookerDB.WEIBO.HEADLINK 									+ " TEXT,"
                + MookerDB.WEIBO.NICK 												+ " TEXT,"
          		+ MookerDB.WEIBO.RELAYEDCOUNT 							+ " INTEGER,"
          		+ MookerDB.WEIBO.COMMENTCOUNT							+ " INTEGER,"
          		+ MookerDB.WEIBO.INCLUDEIMAGE 							+ " INTEGER,"
          		+ MookerDB.WEIBO.IMAGETHUM 								+ " TEXT,"
          		+ MookerDB.WEIBO.IMAGEORIG									+ " TEXT,"
          		+ MookerDB.WEIBO.INCLUDEMUSIC							+ " INTEGER,"          		
          		+ MookerDB.WEIBO.MUSICAUTHOR 							+ " TEXT,"
          		+ MookerDB.WEIBO.MUSICNAME 								+ " TEXT,"
          		+ MookerDB.WEIBO.MUSICURL 									+ " TEXT,"
          		+ MookerDB.WEIBO.INCLUDEVIDEO 							+ " INTEGER,"
          		+ MookerDB.WEIBO.VIDEOCOVERURL 						+ " TEXT,"
          		+ MookerDB.WEIBO.VIDEOURL 									+ " TEXT,"
          		+ MookerDB.WEIBO.VIDEONAME 								+ " TEXT,"
          		+ MookerDB.WEIBO.SOURCEID 									+ " LONG,"
          		+ MookerDB.WEIBO.ISORIG  	               + " INTERGER"
          		+ ");");
    	
    	db.execSQL("CREATE TABLE articles ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "virtual_article_id LONG,"
                    + "digest_virtual_article_id LONG,"
                    + "digest_json_content TEXT,"
                    + "json_content TEXT,"
                    + "extra_Content TEXT,"
                    + "publish_time LONG,"
                    + "create_time LONG"
                    + ");");
    	 
    	db.execSQL("CREATE TABLE article_relation ("
                + "_id INTEGER PRIMARY KEY,"
                + "category_id INTEGER,"
                + "group_id LONG,"
                + "virtual_article_id LONG,"
                + "top_article_sort LONG,"
                + "create_time LONG"
                + ");");
    	 
    	db.execSQL("CREATE TABLE article_assist ("
                + "_id INTEGER PRIMARY KEY,"
                + "category_id INTEGER,"
                + "group_id LONG,"
                + "next_article_id TEXT,"
                + "weibo_rules TEXT,"
                + "last_update_time LONG"
                + ");");
    	 
    	// Both helpers are also used by onUpgrade, so a fresh file and an upgraded file get the
    	// same definitions.
    	createSourceRecordTable(db);
    	
    	createArticleReadHistoryTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	Log.w("MookerDatabaseHelper", "Upgrading database from version " + oldVersion + " to " + newVersion);
    	
    	// Steps run in order on a working copy of the version. From 1 the file is rebuilt and
    	// version becomes 4, so the later checks are skipped. From 2, source_record is created,
    	// version becomes 3, and the next check then adds article_read_history. From 3 only
    	// article_read_history is added. Any other old version changes nothing here.
    	int version = oldVersion;
    	try {
    		if (version == 1) {
            	version = 4;
            	dropAllTables(db);
    		}
    		
    		if (version == 2) {
    			createSourceRecordTable(db);
    			version = 3;
    		}
    		
    		if(version == 3) {
    			createArticleReadHistoryTable(db);
    		}
    	} catch (SQLiteException e) {
    		Log.w("MookerDatabaseHelper", "Upgrading database from version " +
                    oldVersion + " to " + newVersion + ", which will destroy all old data");
    		dropAllTables(db);
    	}
    }

    /**
     * Drops json and article, which onCreate never creates, along with the current tables named
     * below, then rebuilds through onCreate.
     */
    private void dropAllTables(SQLiteDatabase db){
    	db.execSQL("DROP TABLE IF EXISTS json");
        db.execSQL("DROP TABLE IF EXISTS article");
    	db.execSQL("DROP TABLE IF EXISTS " + SOURCE_TABLE_NAME);
    	db.execSQL("DROP TABLE IF EXISTS " + WEIBO_TABLE_NAME);
    	
    	db.execSQL("DROP TABLE IF EXISTS articles");
    	db.execSQL("DROP TABLE IF EXISTS article_relation");
    	db.execSQL("DROP TABLE IF EXISTS article_assist");
        db.execSQL("DROP TABLE IF EXISTS source_record");

        onCreate(db);
    }

    private static void createSourceRecordTable(SQLiteDatabase db){
    	// A null db is skipped without creating anything.
    	if(db != null){
    		db.execSQL("CREATE TABLE source_record ("
                + "_id INTEGER PRIMARY KEY,"
                + "day_id LONG,"
                + "source_id INTEGER,"
                + "open_count INTEGER,"
                + "create_time LONG "
                + ");");
    	}
    }
    
    private static void createArticleReadHistoryTable(SQLiteDatabase db) {
    	if(db != null) {
    		// No IF NOT EXISTS, so running this on a file that already has the table throws
    		// SQLiteException.
    		String sql = "CREATE TABLE article_read_history ("
        			+ "_id INTEGER PRIMARY KEY,"
        			+ "virtual_article_id LONG,"
        			+ "article_type INTEGER,"
        			+ "read_count INTEGER,"
        			+ "create_time LONG"
        			+ ");";
        	db.execSQL(sql);
    	}
    }
}
