/*
 * Persists offline-download state in three preference stores reached through Keys.source:
 * "offline_task" holds one TaskStatus.toString value per source id, "offline_scheme" maps scheme
 * ids to times as decimal strings, and "offline_config" holds the download model, the load-picture
 * flag and the cache-cleared mark. Each write uses its own editor and commits before returning.
 * Further helpers send the broadcasts whose actions OfflineService registers for, and close
 * streams while printing any IOException.
 */
package com.zenvomex.mooker.offlinedownload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.androidquery.util.AQUtility;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.Keys;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OfflineUtilitys {

	protected static final File getCacheDir(Context context) {
		return AQUtility.getCacheDir(context);
	}

	protected static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	protected static void close(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Add, modify and update are the same write, since putString overwrites the value for an
	 * existing source id.
	 */
	protected static void modifyTaskRecord(Context context, TaskStatus task) {
		addTaskRcord(context, task);
	}
	
	protected static void updateTaskRecord(Context context, TaskStatus task) {
		addTaskRcord(context, task);
	}
	
	/**
	 * All tasks are written with one editor and one commit; a null or empty list writes nothing,
	 * and for duplicate source ids the last task wins.
	 */
	protected static void updateTaskRecord(Context context, List<TaskStatus> tasks) {
		if(tasks != null && tasks.size() > 0){
			Editor editor = Keys.source(context, "offline_task").edit();
			String key, value;
			for(TaskStatus task : tasks){
				value = task.toString();
				key = String.valueOf(task.getSourceId());
				editor.putString(key, value);
				if (CommonParam.DEBUG)
					Log.d("OfflineUtilitys", "updateTaskRecord task info:" + value);
			}
			editor.commit();
		}
	}
	
	public static void addTaskRcord(Context context, TaskStatus task) {
		Editor editor = Keys.source(context, "offline_task").edit();
		String value = task.toString();
		String key = String.valueOf(task.getSourceId());
		editor.putString(key, value);
		editor.commit();
		if (CommonParam.DEBUG)
			Log.d("OfflineUtilitys", "save task info:" + value);
	}

	public static void delTaskRcord(Context context, int sourceId) {
		Editor editor = Keys.source(context, "offline_task").edit();
		String key = String.valueOf(sourceId);
		editor.remove(key);
		editor.commit();
		if (CommonParam.DEBUG)
			Log.d("OfflineUtilitys", "del task info sourceId:" + sourceId);
	}

	/**
	 * Appends to the given map without clearing it. Every value in the store must be a String as
	 * written by addTaskRcord; values that TaskStatus.createFromString turns into null are
	 * skipped.
	 */
	protected static void loadTaskRcords(Context context, MultiMap<Integer, TaskStatus> tasks) {
		if (tasks != null) {
			Map<String, ?> all = Keys.source(context, "offline_task").getAll();
			if (all != null && all.size() > 0) {
				Set<?> set = all.entrySet();
				TaskStatus tmp;
				for (Iterator<?> iterator = set.iterator(); iterator.hasNext();) {
					@SuppressWarnings("unchecked")
					Map.Entry<String, ?> entry = (Map.Entry<String, ?>) iterator.next();
					tmp = TaskStatus.createFromString((String) entry.getValue());
					if(tmp != null)
						tasks.put(tmp.getSourceId(), tmp);
				}
				if (CommonParam.DEBUG)
					Log.d("OfflineUtilitys", "total load taskinfo size:" + tasks.asList().size() + " from sharedPreferences");
			}
		}
	}

	public static void modifyScheme(Context context, long schemeId, long schemeTime) {
		addScheme(context, schemeId, schemeTime);
	}
	
	public static void addScheme(Context context, long schemeId, long schemeTime) {
		Editor editor = Keys.source(context, "offline_scheme").edit();
		String key = String.valueOf(schemeId);
		String value = String.valueOf(schemeTime);
		editor.putString(key, value);
		editor.commit();
		if (CommonParam.DEBUG)
			Log.d("OfflineUtilitys", "save scheme-->id:" + schemeId + " scheme time:" + schemeTime);
	}

	public static void delScheme(Context context, long schemeId) {
		Editor editor = Keys.source(context, "offline_scheme").edit();
		String key = String.valueOf(schemeId);
		editor.remove(key);
		editor.commit();
		if (CommonParam.DEBUG)
			Log.d("OfflineUtilitys", "del scheme id:" + schemeId);
	}

	/**
	 * Each entry becomes a Scheme from its key and value, e.g. key "5" and value "28800000" give
	 * Scheme(5, 28800000); an entry whose key or value is not a number is skipped with a printed
	 * stack trace. Schemes are appended to the list.
	 */
	protected static void loadSchemes(Context context, List<Scheme> schemes) {
		if (schemes != null) {
			Map<String, ?> all = Keys.source(context, "offline_scheme").getAll();
			if (all != null && all.size() > 0) {
				Set<?> set = all.entrySet();
				String key, value;
				for (Iterator<?> iterator = set.iterator(); iterator.hasNext();) {
					@SuppressWarnings("unchecked")
					Map.Entry<String, ?> entry = (Map.Entry<String, ?>) iterator.next();
					key = entry.getKey();
					value = (String) entry.getValue();
					try {
						schemes.add(new Scheme(Long.parseLong(key), Long.parseLong(value)));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				if (CommonParam.DEBUG)
					Log.d("OfflineUtilitys", "total load schemes size:" + schemes.size() + " from sharedPreferences");
			}
		}
	}

	/**
	 * Defaults to DOWNLOAD_MODEL_PIC_ONLY_WIFI_ENABLED (4) when no model is saved.
	 */
	public static int loadDownloadModel(Context context) {
		return loadDownloadModel(context, OfflineService.DOWNLOAD_MODEL_PIC_ONLY_WIFI_ENABLED);
	}

	protected static int loadDownloadModel(Context context, final int defaultModel) {
		return Keys.source(context, "offline_config").getInt("offline_config_download_model", defaultModel);
	}

	public static void updateDownloadModel(Context context, int model) {
		Editor editor = Keys.source(context, "offline_config").edit();
		editor.putInt("offline_config_download_model", model);
		editor.commit();
	}

	protected static boolean isNeedLoadPic(Context context, boolean defaultValue) {
		return Keys.source(context, "offline_config").getBoolean("offline_config_need_load_pic", defaultValue);
	}

	/**
	 * Defaults to true when no flag is saved.
	 */
	public static boolean isNeedLoadPic(Context context) {
		return isNeedLoadPic(context, true);
	}

	public static void updateLoadPicModel(Context context, boolean isNeedLoadPic) {
		Editor editor = Keys.source(context, "offline_config").edit();
		editor.putBoolean("offline_config_need_load_pic", isNeedLoadPic);
		editor.commit();
	}

	/**
	 * Sends the source id under "app_source_id" with the action OfflineService registers for the
	 * source being read.
	 */
	public static void makeCurrentReadSource(Context context, int sourceId) {
		Intent intent = new Intent(OfflineService.CURRENT_READ_SOURCE_CHANGED_ACTION);
		intent.putExtra("app_source_id", sourceId);
		context.sendBroadcast(intent);
		if (CommonParam.DEBUG)
			Log.d("OfflineUtilitys", "send broadcase for makeCurrentReadSource sourceId:" + sourceId);
	}

	public static void notifyLocalSourceChanged(Context context) {
		context.sendBroadcast(new Intent(OfflineService.LOCAL_SOURCE_DATA_CHANGED_ACTION));
		if (CommonParam.DEBUG)
			Log.d("OfflineUtilitys", "send broadcase for broadcasetLocalSourceChanged");
	}

	/**
	 * The mark is saved before broadcasting, so OfflineService.onCreate still finds it and resets
	 * task state at its next start if the broadcast is not received.
	 */
	public static void onArticleLocalCahceAllCleared(Context context) {
		Editor editor = Keys.source(context, "offline_config").edit();
		editor.putBoolean("Offline_config_clear_cache_invoked", true);
		editor.commit();
		context.sendBroadcast(new Intent(OfflineService.LOCAL_ARTICLE_CAHCE_REMOVED_ACTION));
	}

	/**
	 * Writes false instead of removing the key; with the false default in hasArticleCahceClearMark
	 * both read the same.
	 */
	protected static void clearArticleCacheRemovedMark(Context context) {
		Editor editor = Keys.source(context, "offline_config").edit();
		editor.putBoolean("Offline_config_clear_cache_invoked", false);
		editor.commit();
	}

	protected static boolean hasArticleCahceClearMark(Context context) {
		return Keys.source(context, "offline_config").getBoolean("Offline_config_clear_cache_invoked", false);
	}
}
