/*
 * Opens, subscribes, loads and reorders the user's content sources. openSource sends statistics,
 * picks a target screen from the source type and records the open time. isSourceSubscripted,
 * subscriptSource and getSourceFromDB go through MookerDB and the content resolver.
 * updateSourceOrder and updateSourcePosition write the "position" column of the source table
 * directly through MookerDatabaseHelper, each inside one transaction. updateSourceOrder reads the
 * subscribed list through getSourceFromDB before moving frequently opened sources to the front.
 */
package com.zenvomex.mooker.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenvomex.mooker.ChannelCatalogsActivity;
import com.zenvomex.mooker.ChannelDetailsActivity;
import com.zenvomex.mooker.ChannelPicGridActivity;
import com.zenvomex.mooker.WeiboListActivity;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.FlurryConstants;
import com.zenvomex.mooker.common.ServerStatisticsAPI;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.provider.MookerDatabaseHelper;
import com.zenvomex.mooker.provider.SourceRecordProvider;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.widget.drag.Cell;
import com.zenvomex.mooker.widget.drag.DataLine.ReadOnlyList;
import com.donews.agent.DonewsAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.EntryValueComparator;

/**
 * The class maps Integer keys with HashMap in updateSourceOrder, so the lint hint to use
 * SparseArray is silenced.
 */
@SuppressLint("UseSparseArrays")
public class SourceUtility {

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private SourceUtility() {
	}

	/**
	 * 打开源（新闻源，微博等）
	 * 
	 * @param context
	 * @param source
	 */
	public static void openSource(Context context, Source source) {
		// Delegates with needResult false, so the request code 0 is never used.
		openSource(context, source, false, 0);
	}

	/**
	 * 打开源（新闻源，微博等）
	 * 
	 * @param context
	 * @param source
	 * @param needResult
	 * @param requestCode
	 */
	public static void openSource(Context context, Source source, boolean needResult, int requestCode) {
		// A null context or source does nothing: no statistics, no launch and no open record.
		if (context == null || source == null)
			return;

		// Custom-add entries are left out of statistics here and out of the open-time record at
		// the end.
		if (source.getType() != Source.TYPE_CUSTOM_ADD) {
			// 统计
			Map<String, String> map = new HashMap<String, String>();
			map.put(FlurryConstants.PARAM_ID, String.valueOf(source.getSourceId()));
			map.put(FlurryConstants.PARAM_NAME, source.getName());
			DonewsAgent.onEvents(context, "EnterSource");
			map.clear();
			// The server statistics call gets only the source id, under key "id", with event code
			// "3".
			map.put("id", String.valueOf(source.getSourceId()));
			// 在线统计
			ServerStatisticsAPI.onStatistics(context, "3", map);
		}

		Intent intent = null;
		// A type other than custom-add, 0, 1 or 3 leaves intent null. Nothing is launched, but the
		// open is still recorded below.
		switch (source.getType()) {
		case Source.TYPE_CUSTOM_ADD:
			intent = new Intent(context, ChannelCatalogsActivity.class);
			break;
		case 0:
			intent = new Intent(context, ChannelDetailsActivity.class);
			intent.putExtra("app_source_id", source.getSourceId());
			stringSafePut(intent, "app_source_name", source.getName());
			stringSafePut(intent, "app_source_icon", source.getIcon());
			break;
		case 1:
			intent = new Intent(context, ChannelPicGridActivity.class);
			intent.putExtra("app_source_id", source.getSourceId());
			stringSafePut(intent, "app_source_name", source.getName());
			stringSafePut(intent, "app_source_icon", source.getIcon());
			break;
		case 3:

			// When the status check fails, an implicit intent with the OAUTH action and type 1 is
			// sent instead of the list screen, and it carries no source id.
			if (WeiboIDFactory.getStatus(context, 1)) {
				intent = new Intent(context, WeiboListActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("app_source_id", source.getSourceId());
			} else {
				intent = new Intent();
				intent.setAction("com.zenvomex.mooker.action.OAUTH");
				intent.putExtra("type", 1);
			}
			break;
		}

		if (intent != null) {
			// With needResult true the context is cast to Activity without a check, so such
			// callers must pass an Activity. Without it, a non-Activity context launches nothing.
			if (needResult) {
				((Activity) context).startActivityForResult(intent, requestCode);
			} else if (context instanceof Activity) {
				context.startActivity(intent);
			}
		}

		// 记录新闻源最近打开时间
		if (source.getType() != Source.TYPE_CUSTOM_ADD) {
			// Runs even when no screen was launched, for example for an unknown type.
			SourceRecordProvider.getInstance().recordSourceOpen(context, source.getSourceId());
		}
	}

	/**
	 * 判断源（新闻源，微博等）是否已经订阅
	 * 
	 * @param context
	 * @param sourceID
	 * @return
	 */
	public static boolean isSourceSubscripted(Context context, int sourceID) {
		// Stays false when the context is null or the query returns no cursor.
		boolean result = false;

		if (context != null) {
			Cursor cursor = MookerDB.getSourceId(context.getContentResolver(), sourceID);
			if (cursor != null) {
				// Any matching row counts as subscribed. The cursor is closed whatever the count.
				if (cursor.getCount() > 0) {
					result = true;
				}
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * 订阅源（新闻源，微博等）
	 * 
	 * @param context
	 * @param source
	 * @param position
	 */
	public static void subscriptSource(Context context, Source source, int position) {
		if (context == null || source == null)
			return;

		// Stores the id, the caller-given position, the type, the ad flag as 1 or 0, the name and
		// the icon.
		MookerDB.addSourceId(context.getContentResolver(), source.getSourceId(), position, source.getType(), Utils.boolToInt(source.isAd()), source.getName(), source.getIcon());
	}

	/**
	 * 组装Intent，安全传递String值，保证不出现空值
	 * 
	 * @param intent
	 * @param key
	 * @param value
	 */
	public static void stringSafePut(Intent intent, String key, String value) {
		// A null value is skipped, so the extra stays absent and the receiver reads its own
		// default.
		if (intent != null && key != null && value != null)
			intent.putExtra(key, value);
	}

	/**
	 * 从数据库中取得已订阅的源信息
	 * 
	 * @param context
	 * @param source_list
	 */
	public static void getSourceFromDB(Context context, List<Source> source_list, boolean isHadTabList) {
		// Passing null for ad_list sends every row that is kept into source_list.
		getSourceFromDB(context, source_list, null, isHadTabList);
	}

	/**
	 * 从数据库中取得已订阅的源信息
	 * 
	 * @param context
	 * @param source_list
	 * @param ad_list
	 *            将广告源导出到另一个列表。不需要可传入NULL
	 */
	public static void getSourceFromDB(Context context, List<Source> source_list, List<Source> ad_list, boolean isHadTabList) {
		if (context == null)
			return;

		// 数据库中取源id
		if (source_list == null && ad_list == null)
			return;
		// The call returns before querying when neither list is given, since no row would have a
		// destination.
		Cursor cursor = MookerDB.getSourceIds(context.getContentResolver());
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				boolean isAd = false;
				List<Source> choiceSourceListPtr = null;
				do {
					isAd = Utils.intToBool(cursor.getInt(4));
					// An ad row goes to ad_list when one is given. Otherwise any row goes to
					// source_list, and a row is dropped if neither list exists.
					if (isAd && ad_list != null) {
						choiceSourceListPtr = ad_list;
					} else if (source_list != null) {
						choiceSourceListPtr = source_list;
					} else {
						choiceSourceListPtr = null;
					}
					if (choiceSourceListPtr != null) {
						// With isHadTabList true, every ad row is dropped even when ad_list was
						// supplied.
						if (!isAd || !isHadTabList) {// 不是广告源，或者不排除广告源时才添加
							Source source = new Source();
							// Column indexes follow the cursor from MookerDB.getSourceIds: 1 id, 3
							// type, 4 ad flag, 5 name, 6 icon, 9 update count.
							source.setAd(Utils.intToBool(cursor.getInt(4)));
							source.setIcon(cursor.getString(6));
							source.setName(cursor.getString(5));
							source.setSourceId(cursor.getInt(1));
							source.setType(cursor.getInt(3));
							source.setUpdateCount(cursor.getString(9));
							choiceSourceListPtr.add(source);
						}
					}
				} while (cursor.moveToNext());
			}
		}
		// Closing happens outside the count check, so an empty cursor is also released.
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * One comparator instance is shared by all calls. The ordering of entries by open count comes
	 * from EntryValueComparator.
	 */
	private static EntryValueComparator openCountComparator = new EntryValueComparator((byte) 0);

	/**
	 * 根据新闻点击情况调整新闻源的排序
	 * 
	 * @param context
	 * @param openCountInfo
	 * @param cutLineCount
	 *            打开次数低于该值的源不提前
	 * @return 有序的channel list
	 */
	public static List<Source> updateSourceOrder(Context context, Map<Integer, Integer> openCountInfo, int cutLineCount) {
		if (context == null) {
			return null;
		}

		// The method returns null, not an empty list, when the context is missing, there are no
		// counts or there are no subscribed sources. Callers must check for null.
		if (openCountInfo == null || openCountInfo.size() <= 0)
			return null;

		List<Source> all_source_list = new ArrayList<Source>();
		// isHadTabList is true, so ad sources are neither reordered nor given new positions.
		getSourceFromDB(context, all_source_list, true);
		if (all_source_list.size() <= 0)
			return null;

		// 根据 key查找Source
		Map<Integer, Source> arrayMap = new HashMap<Integer, Source>();
		// Indexes sources by id so each count entry finds its source directly.
		for (Source source_tmp : all_source_list) {
			if (source_tmp != null)
				arrayMap.put(source_tmp.getSourceId(), source_tmp);
		}

		// 对openCountInfo排序 根据openCountInfo中的值排序
		Set<Map.Entry<Integer, Integer>> openCountInfoEntries = openCountInfo.entrySet();
		List<Map.Entry<Integer, Integer>> entryList = new ArrayList<Map.Entry<Integer, Integer>>(openCountInfoEntries);
		Collections.sort(entryList, openCountComparator);

		if (CommonParam.DEBUG) {
			String className = SourceUtility.class.getCanonicalName();
			Log.d(className, "after sort source info:");
			for (Map.Entry<Integer, Integer> sourceAndCount : entryList) {
				Log.d(className, "source id:" + sourceAndCount.getKey() + " openCount:" + sourceAndCount.getValue());
			}
		}

		if (entryList.size() <= 0)
			return null;

		List<Source> channel_list = new ArrayList<Source>();

		// The loop stops at the first sorted entry below cutLineCount, and later entries are not
		// looked at. For example, with cutLineCount 3 and sorted entries id12=7, id5=4, id9=2,
		// sources 12 and 5 move to the front in that order and 9 stays among the rest.
		for (Map.Entry<Integer, Integer> source_entry : entryList) {
			int source_id = source_entry.getKey();
			int openCount = source_entry.getValue();
			if (openCount < cutLineCount) {
				break;
			}
			// Removing the source from both collections keeps it from being added again by the
			// remainder loop. An id that is not subscribed yields null and is skipped.
			Source source = arrayMap.remove(source_id);
			all_source_list.remove(source);
			if (source != null) {
				channel_list.add(source);
			}
		}

		// Sources that were not promoted follow in the order getSourceFromDB returned them.
		if (all_source_list.size() > 0) {
			for (Source source : all_source_list) {
				if (source != null)
					channel_list.add(source);
			}
		}

		// save
		int channel_size = channel_list.size();
		SQLiteDatabase db = MookerDatabaseHelper.getInstance(context).getWritableDatabase();
		ContentValues cv = new ContentValues();
		try {
			db.beginTransaction();
			// Positions are rewritten as 0 to n-1 in list order.
			for (int i = 0; i < channel_size; i++) {
				Source source = channel_list.get(i);
				if (source != null) {
					cv.clear();
					cv.put("position", i);
					db.update("source", cv, "source_id = " + source.getSourceId(), null);
				}
			}
			// If an update throws, the catch ends the transaction without marking it successful,
			// which rolls back every position written in this pass.
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}

		// The list is returned even when saving threw, because the exception is caught above.
		return channel_list;
	}

	/**
	 * 保存Source在列表中的position
	 * 
	 * @param context
	 */
	public static void updateSourcePosition(Context context, ReadOnlyList<Cell<Source>> cellList) {
		if (context == null) {
			return;
		}

		// A null list counts as size 0, and nothing is written.
		int size = cellList == null ? 0 : cellList.getSize();

		if (size > 0) {
			SQLiteDatabase db = MookerDatabaseHelper.getInstance(context).getWritableDatabase();
			ContentValues cv = new ContentValues();
			try {
				db.beginTransaction();
				// The position is the cell's index. A null cell or a cell without data is skipped
				// but still uses up its index. For example, with a null cell at index 1, the
				// others get positions 0, 2, 3.
				for (int i = 0; i < size; i++) {
					Cell<Source> cell = cellList.get(i);
					if (cell == null) {
						continue;
					}

					Source source = cell.getData();

					if (source != null) {
						cv.clear();
						cv.put("position", i);
						db.update("source", cv, "source_id = " + source.getSourceId(), null);
					}
				}
				// As in updateSourceOrder, an exception rolls back every update of this pass.
				db.setTransactionSuccessful();
				db.endTransaction();
			} catch (Exception e) {
				if (db != null && db.inTransaction()) {
					db.endTransaction();
				}
			}
		}
	}
}
