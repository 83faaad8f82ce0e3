/*
 * Defines the content provider contract for the weibo and source tables: the authority, URIs, MIME
 * types, column names and the projections whose index constants must follow array order. Static
 * helpers read and write the source table through a ContentResolver, and the WEIBO nested class
 * does the same for weibo rows. Where clauses are built by concatenating int or long values into
 * the text, so no selection arguments are passed. Any cursor a helper returns must be closed by
 * the caller; helpers that build lists or flags close their own cursors.
 */
package com.zenvomex.mooker.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import android.net.Uri;
import android.provider.BaseColumns;

public class MookerDB {
	
	// This class cannot be instantiated
	private MookerDB() {
	}

	/**
	 * Both CONTENT_URI values are built from this, so it has to match the authority under which
	 * the content provider is registered for the URIs to resolve.
	 */
	public static final String  AUTHORITY  = "com.zenvomex.mooker.provider.MookerDB";
	public static final long    NO_SOURCE  = 0;
	// 公告的虚拟源ID
	public static final int SOURCE_ID_BULLETIN_BOARD = -1;
	// 新浪微博ID
	public static final int SOURCE_TYPE_SINA_WEIBO = 2;
	// 腾讯微博ID
	public static final int SOURCE_TYPE_TECENT_WEIBO = 3;
	
    
    /**
     * Values stored in the weibo isOrig column. MookerDB.WEIBO.read(resolver, type_id) selects
     * rows with WEIBO_HAS_FALSE.
     */
    public static final int    WEIBO_HAS_FALSE = 0;
    public static final int    WEIBO_HAS_TRUE = 1;
    
    
    /**
     * Table WEIBO Column names WEIBO's projection
     */
    public static final String[] WEIBO_PROJECTION = new String[] {
        MookerDB.WEIBO._ID,      //0
        MookerDB.WEIBO.TYPE_ID,          //1
        MookerDB.WEIBO.WEIBO_ID,
        MookerDB.WEIBO.CREATE_TIME,  
        MookerDB.WEIBO.TIMESTAMP,        //4
        MookerDB.WEIBO.TEXT,             //5
        MookerDB.WEIBO.FROM,         
        MookerDB.WEIBO.NAME,             //7
        MookerDB.WEIBO.HEADLINK,    
        MookerDB.WEIBO.NICK,        
        MookerDB.WEIBO.RELAYEDCOUNT,    //10
        MookerDB.WEIBO.COMMENTCOUNT,  
        MookerDB.WEIBO.INCLUDEIMAGE, 
        MookerDB.WEIBO.IMAGETHUM,
        MookerDB.WEIBO.IMAGEORIG,
        MookerDB.WEIBO.INCLUDEMUSIC, 
        MookerDB.WEIBO.MUSICAUTHOR,
        MookerDB.WEIBO.MUSICNAME,
        MookerDB.WEIBO.MUSICURL, 
        MookerDB.WEIBO.INCLUDEVIDEO,   //19
        MookerDB.WEIBO.VIDEOCOVERURL,          
        MookerDB.WEIBO.VIDEOURL,         
        MookerDB.WEIBO.VIDEONAME,                  
        MookerDB.WEIBO.SOURCEID,        
        MookerDB.WEIBO.ISORIG         //24        
    };
    
    //WEIBO Column indexes
    public static final int WEIBO_PROJECTION_ID_INDEX 				= 0;
    /**
     * Each index is the position of its column in WEIBO_PROJECTION; for example TYPE_ID is the
     * second entry, so its index is 1. Inserting a column in the middle of the array shifts every
     * later index.
     */
    public static final int WEIBO_PROJECTION_TYPE_ID_INDEX 		= 1;
    public static final int WEIBO_PROJECTION_WEIBO_ID_INDEX 		= 2;
    public static final int WEIBO_PROJECTION_CREATE_TIME_INDEX = 3;
    public static final int WEIBO_PROJECTION_TIMESTAMP_INDEX 	= 4;
    public static final int WEIBO_PROJECTION_TEXT_INDEX 				= 5;
    public static final int WEIBO_PROJECTION_FROM_INDEX 				= 6;
    public static final int WEIBO_PROJECTION_NAME_INDEX 				= 7;
    public static final int WEIBO_PROJECTION_HEADLINK_INDEX 		= 8;
    public static final int WEIBO_PROJECTION_NICK_INDEX 				= 9;
    public static final int WEIBO_PROJECTION_RELAYEDCOUNT_INDEX= 10;
    public static final int WEIBO_PROJECTION_COMMENTCOUNT_INDEX= 11;
    public static final int WEIBO_PROJECTION_INCLUDEIMAGE_INDEX= 12;
    public static final int WEIBO_PROJECTION_IMAGETHUM_INDEX   = 13;
    public static final int WEIBO_PROJECTION_IMAGEORIG_INDEX   = 14;
    public static final int WEIBO_PROJECTION_INCLUDEMUSIC_INDEX= 15;
    public static final int WEIBO_PROJECTION_MUSICAUTHOR_INDEX = 16;
    public static final int WEIBO_PROJECTION_MUSICNAME_INDEX 	 = 17;
    public static final int WEIBO_PROJECTION_MUSICURL_INDEX 	 = 18;
    public static final int WEIBO_PROJECTION_INCLUDEVIDEO_INDEX= 19;
    public static final int WEIBO_PROJECTION_VIDEOCOVERURL_INDEX=20;
    public static final int WEIBO_PROJECTION_VIDEOURL_INDEX 	 = 21;
    public static final int WEIBO_PROJECTION_VIDEONAME_INDEX 	 = 22;
    public static final int WEIBO_PROJECTION_SOURCEID_INDEX  	 = 23;
    public static final int WEIBO_PROJECTION_ISORIG_INDEX      = 24;
    
    /**
     * Table SOURCE Column names SOURCE's projection
     */
    public static final String[] SOURCE_PROJECTION = new String[] {
        MookerDB.SOURCE._ID,                     //0
        MookerDB.SOURCE.SOURCE_ID,               
        MookerDB.SOURCE.CATEGORY_ID,             
        MookerDB.SOURCE.TYPE,            			 //3
        MookerDB.SOURCE.IS_AD,                   
        MookerDB.SOURCE.NAME,                    
        MookerDB.SOURCE.ICON,                    
        MookerDB.SOURCE.POSITION,            		 //7
        MookerDB.SOURCE.DEFAULTICON,             
        MookerDB.SOURCE.TODAY_UPDATE_COUNTER,    
        MookerDB.SOURCE.CREATE_TIME              //10                          
    };
    
    //SOURCE Column indexes
	public static final int SOURCE_PROJECTION_ID_INDEX 								= 0;
	/**
	 * Each index is the position of its column in SOURCE_PROJECTION; for example TYPE is the
	 * fourth entry, so 3, and POSITION the eighth, so 7.
	 */
	public static final int SOURCE_PROJECTION_SOURCE_ID_INDEX 				= 1;
	public static final int SOURCE_PROJECTION_CATEGORY_ID_INDEX 			= 2;
	public static final int SOURCE_PROJECTION_TYPE_INDEX 							= 3;
	public static final int SOURCE_PROJECTION_IS_AD_INDEX 						= 4;
	public static final int SOURCE_PROJECTION_NAME_INDEX 							= 5;
	public static final int SOURCE_PROJECTION_ICON_INDEX 							= 6;
	public static final int SOURCE_PROJECTION_POSITION_INDEX 					= 7;
	public static final int SOURCE_PROJECTION_DEFAULTICON_INDEX 			= 8;
	/**
	 * Index 9 is the update_counter column named by TODAY_UPDATE_COUNTER.
	 */
	public static final int SOURCE_PROJECTION_TODAY_UPDATE_COUNTER_ID_INDEX = 9;
	public static final int SOURCE_PROJECTION_CREATE_TIME_INDEX 			= 10;
	
	//根据SOURCE读取cursor
    public static Cursor getSourceIds(ContentResolver resolver) {
        // Returns every source row sorted by position ascending; the caller closes the cursor.
        return resolver.query(MookerDB.SOURCE.CONTENT_URI, SOURCE_PROJECTION, null,
                null, MookerDB.SOURCE.DEFAULT_SORT_ORDER);
    }

    
    //根据SOURCE读取列表
    public static List<Integer> getSourceIdsList(ContentResolver resolver) {
        // Collects the source_id column in position order. The getCount check guards the do-while,
        // which reads the first row before moveToNext is tested; a null or empty cursor yields an
        // empty list.
        List<Integer> list = new ArrayList<Integer>();
        Cursor cursor = getSourceIds(resolver);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                list.add(cursor.getInt(SOURCE_PROJECTION_SOURCE_ID_INDEX));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
        	cursor.close();
        }
        return list;
    }
    
    //根据SOURCE读取某类型列表
    public static List<Integer> getSourceIdsList(ContentResolver resolver, int source_type) {
        // Same walk as the overload above, but only rows whose type column equals source_type are
        // kept, still in position order.
        List<Integer> list = new ArrayList<Integer>();
        Cursor cursor = getSourceIds(resolver);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
            	// Filters on the type column, comparing it with source_type.
            	if(cursor.getInt(SOURCE_PROJECTION_TYPE_INDEX) == source_type) {
            		list.add(cursor.getInt(SOURCE_PROJECTION_SOURCE_ID_INDEX));
            	}
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
        	cursor.close();
        }
        return list;
    }
    
    //根据SOURCE_ID读取数据库记录
    public static Cursor getSourceId(ContentResolver resolver, int source_id) {
    	// For source_id 15 the clause is the text source_id = 15; the caller closes the returned
    	// cursor.
    	String where = MookerDB.SOURCE.SOURCE_ID + " = " + source_id;
        return resolver.query(MookerDB.SOURCE.CONTENT_URI, SOURCE_PROJECTION, where,
                null, MookerDB.SOURCE.DEFAULT_SORT_ORDER);
    }

    //判断SOURCE_ID是否存在
    public static boolean isSourceIdAdded(ContentResolver resolver, int source_id) {
    	String where = MookerDB.SOURCE.SOURCE_ID + " = " + source_id;
        // True when at least one row matches; the cursor is closed before returning.
        Cursor cursor = resolver.query(MookerDB.SOURCE.CONTENT_URI, SOURCE_PROJECTION, where,
                null, MookerDB.SOURCE.DEFAULT_SORT_ORDER);
        boolean retVal = false;
        if (cursor != null && cursor.getCount() > 0) {
            retVal = true;
        }
        if (cursor != null) {
        	cursor.close();
        }
        return retVal;
    }
    
    //添加SOURCE_ID
    public static void addSourceId(ContentResolver resolver, int source_id, int categoryId,
			int type, int is_ad, String name, String icon) {
    	// Works as an upsert. The update is tried first; only when it changes no row is a new row
    	// inserted, at the current highest position plus one. If the highest position is 7 the new
    	// source gets 8, and with an empty table it gets 0 + 1 = 1. Existing rows keep their
    	// position, because POSITION is only set on the insert path.
    	int position = 0;
        ContentValues values = new ContentValues();
        values.put(MookerDB.SOURCE.SOURCE_ID, source_id);
        values.put(MookerDB.SOURCE.CATEGORY_ID, categoryId);
        values.put(MookerDB.SOURCE.TYPE, type);
        values.put(MookerDB.SOURCE.IS_AD, is_ad);
        values.put(MookerDB.SOURCE.NAME, name);
        values.put(MookerDB.SOURCE.ICON, icon);
        String where = MookerDB.SOURCE.SOURCE_ID + " = " + source_id;
        int row = resolver.update(MookerDB.SOURCE.CONTENT_URI, values, where, null);
        if (row == 0) {
        	Cursor c_position = resolver.query(MookerDB.SOURCE.CONTENT_URI, SOURCE_PROJECTION, null,
                    null, MookerDB.SOURCE.POSITION_DESC_SORT_ORDER+" limit 1");
        	if (c_position != null){
                if(c_position.moveToFirst()){
                	position = c_position.getInt(MookerDB.SOURCE_PROJECTION_POSITION_INDEX);
                }
                c_position.close();
            }
        	position += 1;
        	values.put(MookerDB.SOURCE.POSITION, position);
			resolver.insert(MookerDB.SOURCE.CONTENT_URI, values);
        }
    }
    
    //删除SOURCE_ID
    public static int delSourceId(ContentResolver resolver, int source_id, int type) {
    	ContentValues values = new ContentValues();
        values.put(MookerDB.SOURCE.SOURCE_ID, source_id);
        String where = MookerDB.SOURCE.SOURCE_ID + " = " + source_id;
        // Returns the count of source rows removed; the weibo deletes below do not change that
        // number, and source types other than the two weibo types leave the weibo table untouched.
        int retVal = resolver.delete(MookerDB.SOURCE.CONTENT_URI, where, null);
        if(type == MookerDB.SOURCE_TYPE_SINA_WEIBO) {
        	//sinaweibo的id号是0
        	MookerDB.WEIBO.delAll(resolver, 0);
        }else if(type == MookerDB.SOURCE_TYPE_TECENT_WEIBO) {
        	//qqweibo的id号是1
        	MookerDB.WEIBO.delAll(resolver, 1);
        }
        return retVal;
    }
    
    /**
     * 更新每日更新数
     */
    public static int updateTodayUpdateCounter(ContentResolver resolver, int count, int source_id) {
    	// Returns the number of rows updated, 0 when no source has that id; nothing is inserted.
    	String where = MookerDB.SOURCE.SOURCE_ID + " = " + source_id;
        ContentValues values = new ContentValues();
        values.put(MookerDB.SOURCE.TODAY_UPDATE_COUNTER, count);
        return resolver.update(MookerDB.SOURCE.CONTENT_URI, values, where, null);
    }


    /**
     * 更新source的需要其它内容调用的信息
     * @param resolver
     * @param source_id
     * @param icon icon，如为空串则不设置
     * @param name name，如为空串则不设置
     * @param update_counter 更新数
     */
    public static int updateSourceInfo(ContentResolver resolver,
    		int source_id, String name, String icon, String update_counter) {
 
        String where = MookerDB.SOURCE.SOURCE_ID + " = " + source_id;

        ContentValues values = new ContentValues();
        // Null or empty name and icon are left out, so the stored values stay as they were.
        if (name != null && name.length() > 0) {
        	values.put(MookerDB.SOURCE.NAME, name);
        }
        if (icon != null && icon.length() > 0) {
        	values.put(MookerDB.SOURCE.ICON, icon);
        }
        // Always written, so passing null sets the counter column to null.
        values.put(MookerDB.SOURCE.TODAY_UPDATE_COUNTER, update_counter);
        return resolver.update(MookerDB.SOURCE.CONTENT_URI, values, where, null);
    }
    
    
    //更新SOURCE的position(即改变排序)
    public static int updateSourcePosition(ContentResolver resolver, int source_id, int position) {
        // Writes the given position as is; other rows are not shifted, so two sources can end up
        // with the same position.
        ContentValues values = new ContentValues();
        values.put(MookerDB.SOURCE.POSITION, position);
        String where = MookerDB.SOURCE.SOURCE_ID + " = " + source_id;
        return resolver.update(MookerDB.SOURCE.CONTENT_URI, values, where, null);
    }

	/**
	 * WEIBO Table
	 */
	public final static class WEIBO implements BaseColumns {
	    	// This class cannot be instantiated
	    	private WEIBO() {}
    	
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
	         * Column names for the weibo table; the projection above lists them in the order its
	         * index constants expect.
	         */
	        public static final String WEIBO_ID          = "weibo_id";
	        public static final String CREATE_TIME       = "create_time";
	        public static final String TIMESTAMP         = "timestamp";
	        public static final String TEXT              = "text";
	        /**
	         * The stored column is publishby, so raw SQL has to use this value rather than the
	         * Java name FROM.
	         */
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
        
	        /**
	         * Newest first by the caller-supplied timestamp, not by the insert time kept in
	         * CREATE_TIME.
	         */
	        public static final String DEFAULT_SORT_ORDER  = "timestamp DESC";
        
	        /**
	         * Inserts one row with CREATE_TIME set to the current wall-clock milliseconds. Image
	         * URLs are stored only when includeImage is exactly 1; any other value is stored as 0.
	         * The music and video columns are never set here.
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
	         * weiboId is boxed, so a null becomes the text null in the clause, and SQL = null
	         * matches no row; the caller closes the cursor.
	         */
	        public static Cursor read(ContentResolver resolver,int type_id,Long weiboId){
	            String where = TYPE_ID +" = "+type_id+" AND "+ WEIBO_ID +" = "+weiboId;
	            return resolver.query(CONTENT_URI, MookerDB.WEIBO_PROJECTION, where,
	                    null, DEFAULT_SORT_ORDER);
	        }
        
	        public static Cursor read(ContentResolver resolver,int type_id){
	            //只读取 isOrig 为 WEIBO_HAS_FALSE 的记录
	            String where = TYPE_ID +" = "+type_id+" AND "+ ISORIG +" = "+MookerDB.WEIBO_HAS_FALSE;
	            // The caller closes the returned cursor.
	            return resolver.query(CONTENT_URI, MookerDB.WEIBO_PROJECTION, where,
	                    null, DEFAULT_SORT_ORDER);
	        }
        
	        /**
	         * Removes every row of type_id whatever its isOrig value; delSourceId relies on this
	         * to clear a weibo source's rows.
	         */
	        public static void delAll(ContentResolver resolver, int type_id){
	            String where = TYPE_ID +" = "+type_id;
	            resolver.delete(CONTENT_URI, where, null);
	        }
	}

	/**
	 * SOURCE Table
	 */
	public final static class SOURCE implements BaseColumns {
	    	// This class cannot be instantiated
	    	private SOURCE() {}
    	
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
	         * Column names for the source table; SOURCE_PROJECTION lists them in the order its
	         * index constants expect.
	         */
	        public static final String SOURCE_ID 					= "source_id";
	        public static final String CATEGORY_ID 					= "category_id";
	        public static final String TYPE 						= "type";
	        public static final String IS_AD 							= "is_ad";
	        public static final String NAME 							= "name";
	        public static final String ICON 							= "icon";
	        public static final String DEFAULTICON         = "defaulticon";  //0 正常，1 默认图标
	        public static final String POSITION 						= "position";
	        /**
	         * The column is created as TEXT, which is why updateSourceInfo can store a string
	         * counter here.
	         */
	        public static final String TODAY_UPDATE_COUNTER = "update_counter";
	        public static final String CREATE_TIME 						= "create_time";
        
	        /**
	         * Ascending order drives the list helpers; the descending form below is only used by
	         * addSourceId to find the highest position.
	         */
	        public static final String DEFAULT_SORT_ORDER  = "position ASC";
	        public static final String POSITION_DESC_SORT_ORDER  = "position DESC";
	}
}
