/*
 * Counts how often each source is opened, keeping one row per source per day in the source_record
 * table through the database methods inherited from BaseDatabaseControl. recordSourceOpen
 * increments today's row or inserts it with a count of 1, then deletes rows older than a 30-day
 * window whose start is kept in shared preferences. getSourceOpenCount sums the remaining daily
 * rows into one total per source. Reads and writes match rows by the day id from createDayId, so
 * both rely on that function producing the same key for the same day.
 */
package com.zenvomex.mooker.provider;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.Keys;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>
 * 用于统计源打开次数的数据库控制
 */
public class SourceRecordProvider extends BaseDatabaseControl {
	
	/**
	 * 
	 * <p>
	 * 一天的毫秒数
	 */
	public static final int one_day_millisconds = 1000 * 60 * 60 * 24;
	
	/**
	 * 
	 * <p>
	 * 保留打开记录的最大天数
	 */
	public static final int MAX_DAY_RECORD = 30;
	
	/**
	 * 
	 * <p>
	 * 排序参考打开次数阀值
	 */
	public static final int ORDER_REFER_OPEN_COUNT_THRESHOLD = 15;
	
	/**
	 * 
	 * <p>
	 * 单例
	 */
	private static SourceRecordProvider instance = new SourceRecordProvider();
	
	
	/**
	 * 
	 * <p>
	 * 构造方法私有化
	 */
	private SourceRecordProvider() {}
	
	
	/**
	 * 
	 * <p>
	 * 获取源打开记录操作提供者的单例
	 * @return	源打开记录操作提供者的单例
	 */
	public static SourceRecordProvider getInstance() {
		// The instance is created when the class loads, so every caller shares one object.
		return instance;
	}
	
	
	/**
	 * 
	 * <p>
	 * 获取源打开记录信息
	 * @param context
	 * @return	源id到打开次数的映射，无记录时为null
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, Integer> getSourceOpenCount(Context context) {
		// Stays null when context is null, no cursor comes back, or the table has no rows, so
		// callers must handle null rather than an empty map.
		Map<Integer, Integer> ret = null;
		if (context != null) {
			SQLiteDatabase db = openSQLiteDatabase(context);
			
			String sql = new StringBuilder()
				.append("select ").append(SourceRecordProvider.SourceRecord.SOURCE_ID)
				.append(",").append(SourceRecordProvider.SourceRecord.OPEN_COUNT)
				.append(" from ").append(SourceRecordProvider.SourceRecord._TABLE_NAME)
				.toString();
			if (CommonParam.DEBUG) {
				reportSQL(sql, "getSourceOpenCount");
			}
			
			Cursor c = db.rawQuery(sql, null);
			
			if (c != null) {
				if (c.moveToFirst()) {
					ret = new HashMap<Integer, Integer>();
					// Rows for the same source on different days are added together, e.g. rows (3,
					// 2) and (3, 5) give source 3 a total of 7.
					do {
						int sourceId = c.getInt(0);
						int sourceOpenCount = c.getInt(1);
						Integer existOpenCount = ret.get(sourceId);
						int openCount = 0;
						if (null != existOpenCount) {
							openCount = existOpenCount;
							openCount += sourceOpenCount;
						} else {
							openCount = sourceOpenCount;
						}
						ret.put(sourceId, openCount);
						
					} while (c.moveToNext());
				}
				c.close();
				askCloseDatabase(db);
			}
		}
		return ret;
	}
	
	
	/**
	 * 
	 * <p>
	 * 记录源的打开
	 * @param context
	 * @param sourceId
	 */
	public void recordSourceOpen(Context context, int sourceId) {
		// The stored count is read first because the table keeps one row per day and source; the
		// database is opened and closed around each step instead of held for the whole method.
		long dayId = createDayId();
		String sql = "select " + SourceRecordProvider.SourceRecord.OPEN_COUNT
				+ " from " + SourceRecordProvider.SourceRecord._TABLE_NAME
				+ " where " + SourceRecordProvider.SourceRecord.DAY_ID + "=" + dayId
				+ " and " + SourceRecordProvider.SourceRecord.SOURCE_ID + "=" + sourceId;
		SQLiteDatabase db = openSQLiteDatabase(context);
		int openCount = 0;
		boolean existFlag = false;
		
		if (CommonParam.DEBUG) {
			reportSQL(sql, "createQuerySourceOpenCountSQL");
		}
		
		Cursor c = db.rawQuery(sql, null);
		
		if (null != c) {
			// Only the first matching row is read; the new count is one more than the stored
			// value.
			if (c.moveToFirst()) {
				openCount = c.getInt(0);
				openCount += 1;
				existFlag = true;
			}
			c.close();
		}
		
		askCloseDatabase(db);
		
		if (existFlag) {
			ContentValues values = new ContentValues();
			values.put(SourceRecordProvider.SourceRecord.OPEN_COUNT, openCount);
			db = openSQLiteDatabase(context);
			
			String whereSql = new StringBuilder()
				.append(SourceRecordProvider.SourceRecord.DAY_ID).append("=").append(dayId)
				.append(" and ")
				.append(SourceRecordProvider.SourceRecord.SOURCE_ID).append("=").append(sourceId)
				.toString();
			
			if (CommonParam.DEBUG) {
				reportSQL(whereSql, "createUpdateOpenCountSelectionSQL");
			}
			
			db.update(SourceRecordProvider.SourceRecord._TABLE_NAME, values, whereSql, null);
			askCloseDatabase(db);
			if (CommonParam.DEBUG) {
				log("updateSourceRecord-->dayId:" + dayId + " sourceId:" + sourceId + " newCount:" + openCount);
			}
		} else {
			// A new row starts today's count at 1 and records its creation time.
			if (context != null) {
				openCount = 1;
				ContentValues values = new ContentValues();
				values.put(SourceRecordProvider.SourceRecord.DAY_ID, dayId);
				values.put(SourceRecordProvider.SourceRecord.SOURCE_ID, sourceId);
				values.put(SourceRecordProvider.SourceRecord.OPEN_COUNT, openCount);
				values.put(SourceRecordProvider.SourceRecord.CREATE_TIME, System.currentTimeMillis());
				
				db = openSQLiteDatabase(context);
				db.insert(SourceRecordProvider.SourceRecord._TABLE_NAME, null, values);
				askCloseDatabase(db);
				
				if (CommonParam.DEBUG) {
					log("add source record-->dayId:" + dayId + " sourceId:" + sourceId + " openCount:" + openCount);
				}
			}
		}
		
		
		if (context != null) {
			long earliestDay = getEarliestDay(context);
			if (earliestDay >= 0) {
				long tempDayId = createDayId();
				// gapDays counts days from the window start through today inclusive; e.g. with the
				// start at day 0 and today at day 31 it is 32, the start moves forward 2 days,
				// rows before day 2 are deleted and days 2 through 31 remain, 30 in all.
				int gapDays = (int) ((tempDayId - earliestDay) / one_day_millisconds) + 1;
				if (gapDays > MAX_DAY_RECORD) {
					gapDays -= MAX_DAY_RECORD;
					// The long cast is needed because 86,400,000 multiplied by 25 or more days
					// exceeds the int range.
					earliestDay = earliestDay + (long) gapDays * one_day_millisconds;
					StringBuilder deleteSQL = new StringBuilder()
						.append("delete from ").append(SourceRecordProvider.SourceRecord._TABLE_NAME)
						.append(" where ").append(SourceRecordProvider.SourceRecord.DAY_ID)
						.append(" < ").append(earliestDay);
					
					if (CommonParam.DEBUG) {
						reportSQL(deleteSQL.toString(), "delte days record");
					}
					db = openSQLiteDatabase(context);
					db.execSQL(deleteSQL.toString());
					askCloseDatabase(db);
					
					// The new start is saved only after the delete, so the next call measures the
					// window from it.
					saveEarliestDay(context, earliestDay);
				}
			}
		}
		
	}
	

	/**
	 * 
	 * <p>
	 * 以当天开始时刻的毫秒数创建dayId
	 * @return	dayId
	 */
	public long createDayId() {
		long dayId = System.currentTimeMillis();
		// Truncating to a multiple of 86,400,000 ms gives midnight UTC of the current day, not
		// local midnight; e.g. 90,000,000 ms becomes 86,400,000.
		dayId = dayId - (dayId % one_day_millisconds);
		if (CommonParam.DEBUG) {
			log("createDayId:" + dayId);
		}
		return dayId;
	}
	
	
	/**
	 * 
	 * <p>
	 * 获取最早的记录版中的天id，尚未保存时以当天的id保存并返回
	 * @param context	上下文
	 * @return	天id
	 */
	public long getEarliestDay(Context context) {
		// A value of -1 means no start was saved yet; the first call stores today's id, so the
		// 30-day window begins on the day of that first call.
		long ret = Keys.source(context).getLong("app_source_order_earliest_day_id", -1);
		if (ret < 0) {
			ret = createDayId();
			saveEarliestDay(context, ret);
		}
		return ret;
	}
	
	
	/**
	 * 
	 * <p>
	 * 保存最早的天id
	 * @param context	上下文
	 * @param dayId	要保存的天id
	 */
	private static void saveEarliestDay(Context context, long dayId) {
		SharedPreferences.Editor editor = Keys.source(context).edit();
		editor.putLong("app_source_order_earliest_day_id", dayId);
		// commit writes synchronously, and its success result is not checked.
		editor.commit();
	}
	
	

	/**
	 * 
	 * <p>
	 * 源打开记录常量定义
	 */
	public final static class SourceRecord {
		/**
		 * 表名
		 */
		public static final String _TABLE_NAME = "source_record";
	
		/**
		 * 主键id
		 */
		public static final String _ID = "_id";
	
		/**
		 * 源打开记录所在天的id
		 */
		public static final String DAY_ID = "day_id";
	
		/**
		 * 源id
		 */
		public static final String SOURCE_ID = "source_id";
	
		/**
		 * 源在所在天的打开次数
		 */
		public static final String OPEN_COUNT = "open_count";
	
	
		/**
		 * 源打开记录的创建时间
		 */
		public static final String CREATE_TIME = "create_time";
	
	}
}
