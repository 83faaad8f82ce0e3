package com.zenvomex.mooker.provider;

/**
 * 
 * <p>
 * 源打开记录常量定义
 */
public final class SourceRecordProvider$SourceRecord {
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
