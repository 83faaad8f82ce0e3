/*
 * Base for database access classes: each object keeps one writable connection from the shared
 * MookerDatabaseHelper and logs SQL text under the subclass's canonical class name.
 */
package com.zenvomex.mooker.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class BaseDatabaseControl { 
	
	private final String tag = this.getClass().getCanonicalName();
	
	private SQLiteDatabase database;
	
    
    /**
     * 打开Sqlite数据库，如果已存在已打开的，则返回存在的。
     * 如果不存在已打开的，则新建一个，并缓存下来。
     * 注：该连接由共享的helper管理，这里不做关闭操作。
     */
    protected SQLiteDatabase openSQLiteDatabase(Context context) {
    	// Fetches again when nothing is cached yet or when the cached handle has been closed
    	// elsewhere.
    	if(database == null || !database.isOpen()) {
    		database = MookerDatabaseHelper.getInstance(context).getWritableDatabase();
    	}
    	return database;
    }
    
    /**
     * 缓存的数据库由共享的helper管理，这里不做关闭操作。
     */
    protected void askCloseDatabase(SQLiteDatabase db) {
    }
    
    /**
     * Returns the sql unchanged, so a call can wrap a statement inline while logging it.
     */
    protected String reportSQL(String sql, String action, String log){
    	Log.d(tag, ">-----------SQL-----------");
    	Log.d(tag, "Action:"+action);
    	Log.d(tag, "SQL   :" + sql);
    	if(log != null){
    		Log.d(tag, "  Desc:" +log);
    	}
    	Log.d(tag, "<--");
    	return sql;
    }
    protected String reportSQL(String sql, String action){
    	return reportSQL(sql, action, null);
    }
    
    protected void log(String msg) {
    	Log.d(tag,"-->"+msg);
    }
}
