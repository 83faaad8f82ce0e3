/*
 * Reads and writes single app settings in the SharedPreferences returned by Keys.source, one fixed
 * key per setting. Each getter supplies its own default for a key that was never written, so no
 * setup call is needed first. Each setter commits synchronously. setPushState also starts or stops
 * the push service after saving its flag. registerSettingChangeListener lets callers react when
 * any of these keys changes.
 */
package com.zenvomex.mooker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.push.ServiceManager;

public class SettingPreferenceUtil {

	/**
	 * Text size choices. normal (18) is what getTextSize returns when no size has been saved.
	 */
	public final static int small = 16, normal = 18, large = 20;

	/**
	 * Background drawable IDs. getBgPicIndexId falls back to the element res_id[0] itself, which
	 * is a resource ID rather than index 0, so callers can treat the stored value as a drawable
	 * ID.
	 */
	public static int res_id[] = { 
		R.drawable.clear_background,
		R.drawable.background_bamboo,
		R.drawable.background_blackboard, 
		R.drawable.background_cloud,
		R.drawable.background_cork,
		R.drawable.background_paper, 
		R.drawable.background_rice_paper,
		R.drawable.background_wood };

	public static boolean getWifiState(Context context) {
		SharedPreferences preferences = Keys.source(context);
		// Reads false until setWifiState has written the key at least once.
		return preferences.getBoolean("setting_wifi", false);
	}
	
	public static void setWifiState(Context context, boolean check) {
		SharedPreferences preferences = Keys.source(context);
		Editor editor = preferences.edit();
		editor.putBoolean("setting_wifi", check);
		// commit writes synchronously and returns only after the store is updated, so a getter
		// called right afterwards sees the new value.
		editor.commit();
	}
	// 订阅推送提示次数是否未超过三次
		public static boolean isSujectPushHintCountNotOver(Context context) {
			SharedPreferences preferences = Keys.source(context);
			// A missing counter reads as 0. The method returns true for counts 0, 1 and 2 and
			// false once the count reaches 3.
			int count = preferences.getInt("setting_count_for_subject_push_hint", 0);
			if (count < 3) {
				return true;
			} else {
				return false;
			}
		}

		public static void IncreaseSujectPushHint(Context context) {
			SharedPreferences preferences = Keys.source(context);
			// Reads the stored count (0 if absent) and writes it back plus one. For example, 2
			// becomes 3, and isSujectPushHintCountNotOver then returns false.
			int count = preferences.getInt("setting_count_for_subject_push_hint", 0);
			Editor editor = preferences.edit();
			count++;
			editor.putInt("setting_count_for_subject_push_hint", count);
			editor.commit();
		}

		public static boolean getSujectPushRegisterInitState(Context context) {
			SharedPreferences preferences = Keys.source(context);
			// Reads false until setSujectPushRegisterInitState stores true.
			return preferences.getBoolean("setting_init_for_subject_push", false);
		}

		public static void setSujectPushRegisterInitState(Context context, boolean check) {
			SharedPreferences preferences = Keys.source(context);
			Editor editor = preferences.edit();
			editor.putBoolean("setting_init_for_subject_push", check);
			editor.commit();
		}

		public static boolean getSujectPushState(Context context) {
			SharedPreferences preferences = Keys.source(context);
			// Unlike the other flags this defaults to true, so subject push counts as on until it
			// is explicitly turned off.
			return preferences.getBoolean("setting_suject_push", true);
		}

		public static void setSujectPushState(Context context, boolean check) {
			SharedPreferences preferences = Keys.source(context);
			Editor editor = preferences.edit();
			editor.putBoolean("setting_suject_push", check);
			editor.commit();
		}

	public static boolean getPushState(Context context) {
		return true;
	}

	public static void setPushState(Context context, boolean check) {
		SharedPreferences preferences = Keys.source(context);
		Editor editor = preferences.edit();
		editor.putBoolean("setting_push", check);
		editor.commit();
		ServiceManager manager = null;
		// 推送服务使用的图标资源
		if (check) {
			manager = new ServiceManager(context, R.drawable.ic_launcher);
			manager.register();
		} else {
			manager = new ServiceManager(context, R.drawable.ic_launcher);
			manager.stopService();
		}
	}

	public static boolean getSkinState(Context context) {
		SharedPreferences preferences = Keys.source(context);
		return preferences.getBoolean("setting_skin", false);
	}

	public static void setSkinState(Context context, boolean check) {
		SharedPreferences preferences = Keys.source(context);
		Editor editor = preferences.edit();
		editor.putBoolean("setting_skin", check);
		editor.commit();
	}

	public static boolean getAutoMore(Context context) {
		SharedPreferences preferences = Keys.source(context);
		return preferences.getBoolean("setting_auto_more", false);
	}

	public static void setAutoMore(Context context, boolean check) {
		SharedPreferences preferences = Keys.source(context);
		Editor editor = preferences.edit();
		editor.putBoolean("setting_auto_more", check);
		editor.commit();
	}

	public static void setTextSize(Context context, int size) {
		SharedPreferences preferences = Keys.source(context);
		Editor editor = preferences.edit();
		editor.putInt("setting_text_size", size);
		editor.commit();
	}

	public static int getBgPicIndexId(Context context) {
		SharedPreferences preferences = Keys.source(context);
		// The default is the first background resource ID, the clear background.
		return preferences.getInt("setting_bg_pic_id", res_id[0]);
	}

	public static void setBgPicIndexId(Context context, int id) {
		SharedPreferences preferences = Keys.source(context);
		Editor editor = preferences.edit();
		editor.putInt("setting_bg_pic_id", id);
		editor.commit();
	}

	public static int getTextSize(Context context) {
		SharedPreferences preferences = Keys.source(context);
		// Falls back to normal (18) when no size has been saved.
		return preferences.getInt("setting_text_size", normal);
	}

	public static void registerSettingChangeListener(Context context, OnSharedPreferenceChangeListener listener) {
		// A null listener is ignored. SharedPreferences keeps registered listeners only weakly, so
		// the caller must hold its own reference for callbacks to keep arriving.
		if(listener != null){
			Keys.source(context).registerOnSharedPreferenceChangeListener(listener);
		}
	}
	
}
