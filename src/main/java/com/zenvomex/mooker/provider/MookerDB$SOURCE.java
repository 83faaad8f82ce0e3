package com.zenvomex.mooker.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * SOURCE Table
 */
public final class MookerDB$SOURCE implements BaseColumns {
    	// This class cannot be instantiated
    	private MookerDB$SOURCE() {}
    	
    	/**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + MookerDB.AUTHORITY + "/source");
        
        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of
         * sources.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.zenvomex.mooker.source";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * source.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.zenvomex.mooker.source";
        
        /**
         * These strings are the SQL column names used by the CREATE TABLE in MookerDatabaseHelper
         * and the projection in MookerDB. Renaming one changes the schema.
         */
        public static final String SOURCE_ID 					= "source_id";
        public static final String CATEGORY_ID 					= "category_id";
        public static final String TYPE 						= "type";
        public static final String IS_AD 							= "is_ad";
        public static final String NAME 							= "name";
        public static final String ICON 							= "icon";
        public static final String DEFAULTICON         = "defaulticon";  //0 正常，1 默认图标
        public static final String POSITION 						= "position";
        public static final String TODAY_UPDATE_COUNTER = "update_counter";
        public static final String CREATE_TIME 						= "create_time";
        
        /**
         * Passed verbatim as the ORDER BY clause. addSourceId appends " limit 1" to the descending
         * one.
         */
        public static final String DEFAULT_SORT_ORDER  = "position ASC";
        public static final String POSITION_DESC_SORT_ORDER  = "position DESC";
}
