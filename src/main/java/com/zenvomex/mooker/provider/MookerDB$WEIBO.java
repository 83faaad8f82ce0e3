package com.zenvomex.mooker.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * WEIBO Table
 */
public final class MookerDB$WEIBO implements BaseColumns {
    	// This class cannot be instantiated
    	private MookerDB$WEIBO() {}
    	
    	/**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + MookerDB.AUTHORITY + "/weibo");
        
        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of
         * weibo records.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.zenvomex.mooker.weibo";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * weibo record.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.zenvomex.mooker.weibo";
        
        /**
         * 微博分类
         */
        public static final String TYPE_ID           = "type_id";
        /**
         * Column names must stay in step with WEIBO_PROJECTION and the weibo CREATE TABLE in
         * MookerDatabaseHelper.
         */
        public static final String WEIBO_ID          = "weibo_id";
        public static final String CREATE_TIME       = "create_time";
        public static final String TIMESTAMP         = "timestamp";
        public static final String TEXT              = "text";
        public static final String FROM              = "publishby";
        public static final String NAME              = "name";
        public static final String HEADLINK          = "headLink";
        public static final String NICK              = "nick";
        public static final String RELAYEDCOUNT      = "relayedCount";
        public static final String COMMENTCOUNT      = "commentCount";
        
        public static final String INCLUDEIMAGE      = "includeImage";
        public static final String IMAGETHUM         = "imageThum";
        public static final String IMAGEORIG         = "imageOrig";
        
        public static final String INCLUDEMUSIC      = "includeMusic";
        public static final String MUSICAUTHOR       = "musicAuthor";
        public static final String MUSICNAME         = "musicName";
        public static final String MUSICURL          = "musicUrl";

        public static final String INCLUDEVIDEO      = "includeVideo";
        public static final String VIDEOCOVERURL     = "videoCoverUrl";
        public static final String VIDEOURL          = "videoUrl";
        public static final String VIDEONAME         = "videoName";
        
        public static final String SOURCEID          = "sourceId";
        
        public static final String ISORIG            = "isOrig";
        
        public static final String DEFAULT_SORT_ORDER  = "timestamp DESC";
        
        /**
         * create_time is stamped with the local wall clock at insert, while timestamp comes from
         * the caller. Image columns are written only when includeImage is exactly 1. Any other
         * value stores 0 and leaves the image URLs unset. The music and video columns are never
         * set here.
         */
        public static void add(ContentResolver resolver,int type_id, long weiboId, long timestamp, String text, String from, String name,
            String headlink, String nick, int relayedCount, int commentCount, 
            int includeImage, String imageThum, String imageOrig, long source_id, int isOrig){ 
        	ContentValues values = new ContentValues();
        	values.put(TYPE_ID, type_id);
        	values.put(WEIBO_ID, weiboId);
        	values.put(CREATE_TIME, System.currentTimeMillis());
        	values.put(TIMESTAMP, timestamp);
        	values.put(TEXT, text);
        	values.put(FROM, from);
        	values.put(NAME, name);
        	values.put(HEADLINK, headlink);
        	values.put(NICK, nick);
        	values.put(RELAYEDCOUNT, relayedCount);
        	values.put(COMMENTCOUNT, commentCount);
        	if(includeImage == 1) {
        		values.put(INCLUDEIMAGE, 1);
        		values.put(IMAGETHUM, imageThum);
        		values.put(IMAGEORIG, imageOrig);
        	}else{
        		values.put(INCLUDEIMAGE, 0);
        	}
        	values.put(SOURCEID, source_id);
        	values.put(ISORIG, isOrig); 
        	resolver.insert(CONTENT_URI, values);
        }
        
        /**
         * weiboId is boxed. A null concatenates as "null", and "= null" matches no rows in SQL.
         */
        public static Cursor read(ContentResolver resolver,int type_id,Long weiboId){
            String where = TYPE_ID +" = "+type_id+" AND "+ WEIBO_ID +" = "+weiboId;
            return resolver.query(CONTENT_URI, MookerDB.WEIBO_PROJECTION, where,
                    null, DEFAULT_SORT_ORDER);
        }
        
        public static Cursor read(ContentResolver resolver,int type_id){
            //只读取 isOrig 为 WEIBO_HAS_FALSE 的记录
            String where = TYPE_ID +" = "+type_id+" AND "+ ISORIG +" = "+MookerDB.WEIBO_HAS_FALSE;
            // Newest timestamp first, per DEFAULT_SORT_ORDER. The caller must close the cursor.
            return resolver.query(CONTENT_URI, MookerDB.WEIBO_PROJECTION, where,
                    null, DEFAULT_SORT_ORDER);
        }
        
        /**
         * Removes every row of the given type id. MookerDB.delSourceId calls it when a weibo
         * source is removed.
         */
        public static void delAll(ContentResolver resolver, int type_id){
            String where = TYPE_ID +" = "+type_id;
            resolver.delete(CONTENT_URI, where, null);
        }
}
