/*
 * Stores each platform's login in the private preferences file "WeiboIdFile", under keys prefixed
 * xweibo_, qweibo_ or qzone_, chosen by the Weibo.SINA, TENCENT or QZONE type. The save methods
 * write the token, the nick and a true status, and addUser adds the image, age and gender. clear
 * overwrites those fields with "", 0 or false. Each method opens the file anew; reads return null,
 * 0 or false for a missing key or an unknown type, and every write ends with commit, which writes
 * to disk on the calling thread before returning.
 */
package com.zenvomex.mooker.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class WeiboIDFactory {

	/**
	 * Same key that saveQzone writes and readAccessToken(context, Weibo.QZONE) reads.
	 */
	public static final String QZONE_ACCESSTOKEN = "qzone_access_token";

	/**
	 * No user id is stored here: xweibo_id is written only by addUser, so readUserId(context,
	 * Weibo.SINA) returns null until addUser has run.
	 */
	public static void saveXweibo(Context context,
			String accessToken, String nick) {
		SharedPreferences pref = context.getSharedPreferences("WeiboIdFile",
				Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("xweibo_access_token", accessToken);
		editor.putBoolean("xweibo_status", true);
		editor.putString("xweibo_nick",nick);
		editor.commit();
	}
	
	/**
	 * The openid is stored with the token, so readUserId(context, Weibo.TENCENT) works right after
	 * this call.
	 */
	public static void saveQweibo(final Context context,
			final String accessToken, final String openId,
			String nick) {
		SharedPreferences pref = context.getSharedPreferences("WeiboIdFile",
				Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("qweibo_access_token", accessToken);
		editor.putString("qweibo_openid", openId);
		editor.putBoolean("qweibo_status", true);
		editor.putString("qweibo_nick",nick);
		editor.commit();
	}

	public static void saveQzone(Context context,
			String accessToken,String openId,String nick) {
		SharedPreferences pref = context.getSharedPreferences("WeiboIdFile",
				Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean("qzone_status", true);
		editor.putString("qzone_access_token", accessToken);
		editor.putString("qzone_openid", openId);
		editor.putString("qzone_nick",nick);
		editor.commit();
	}

	/**
	 * Fields are overwritten, not removed, so after clear(context, Weibo.SINA) readNick returns ""
	 * and readAccessToken returns "", not the null given for a key that was never written.
	 */
	public static void clear(Context context, int type) {
		SharedPreferences pref = context.getSharedPreferences("WeiboIdFile",
				Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		switch (type) {
		case Weibo.SINA:
			editor.putBoolean("xweibo_status", false);
			editor.putString("xweibo_access_token", "");
			editor.putString("xweibo_nick", "");
			editor.putString("xweibo_id", "");
			editor.putString("xweibo_image", "");
			editor.putInt("xweibo_age", 0);
			editor.putInt("xweibo_gender", 0);
			break;
		case Weibo.TENCENT:
			editor.putBoolean("qweibo_status", false);
			editor.putString("qweibo_access_token", "");
			editor.putString("qweibo_nick", "");
			editor.putString("qweibo_openid", "");
			editor.putString("qweibo_image", "");
			editor.putInt("qweibo_age", 0);
			editor.putInt("qweibo_gender", 0);
			break;
		case Weibo.QZONE:
			editor.putBoolean("qzone_status", false);
			editor.putString("qzone_access_token", "");
			editor.putString("qzone_nick", "");
			editor.putString("qzone_openid", "");
			editor.putString("qzone_image", "");
			editor.putInt("qzone_age", 0);
			editor.putInt("qzone_gender", 0);
			break;
		// An unknown type commits an empty edit, which changes nothing in the file.
		default:
			break;
		}
		editor.commit();
	}

	/**
	 * The save methods set this flag to true and clear sets it to false; it is also false for an
	 * account that was never saved and for any type other than the three platforms.
	 */
	public static boolean getStatus(Context context, int type) {
		SharedPreferences pref = context.getSharedPreferences("WeiboIdFile",
				Context.MODE_PRIVATE);
		boolean status = false;
		switch (type) {
		case Weibo.SINA:
			status = pref.getBoolean("xweibo_status", false);
			break;
		case Weibo.TENCENT:
			status = pref.getBoolean("qweibo_status", false);
			break;
		case Weibo.QZONE:
			status = pref.getBoolean("qzone_status", false);
			break;
		default:
			break;
		}
		return status;
	}

	/**
	 * openId is stored only for SINA, as xweibo_id; for TENCENT and QZONE it is ignored, and their
	 * openid comes from saveQweibo or saveQzone.
	 */
	public static void addUser(Context context, String openId, String image,
			int gender, int age, int type) {
		SharedPreferences pref = context.getSharedPreferences("WeiboIdFile",
				Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		switch (type) {
		case Weibo.SINA:
			editor.putString("xweibo_id", openId);
			editor.putString("xweibo_image", image);
			editor.putInt("xweibo_age", age);
			editor.putInt("xweibo_gender", gender);
			break;
		case Weibo.TENCENT:
			editor.putString("qweibo_image", image);
			editor.putInt("qweibo_age", age);
			editor.putInt("qweibo_gender", gender);
			break;
		case Weibo.QZONE:
			editor.putString("qzone_image", image);
			editor.putInt("qzone_age", age);
			editor.putInt("qzone_gender", gender);
			break;
		default:
			break;
		}
		editor.commit();
	}

	public static String readNick(Context context, int type) {
		SharedPreferences pref = context.getSharedPreferences("WeiboIdFile",
				Context.MODE_PRIVATE);
		String nick = null;
		switch (type) {
		case Weibo.SINA:
			nick = pref.getString("xweibo_nick", null);
			break;
		case Weibo.TENCENT:
			nick = pref.getString("qweibo_nick", null);
			break;
		case Weibo.QZONE:
			nick = pref.getString("qzone_nick", null);
			break;
		default:
			break;
		}
		return nick;
	}
	
	/**
	 * Unlike the save methods, this does not set the status flag, so on a cleared account
	 * getStatus stays false after the nick is written.
	 */
	public static void addNick(Context context,String nick,int type){
		SharedPreferences pref = context.getSharedPreferences("WeiboIdFile",
				Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		switch (type) {
		case Weibo.SINA:
			editor.putString("xweibo_nick", nick);
			break;
		case Weibo.TENCENT:
			editor.putString("qweibo_nick", nick);
			break;
		case Weibo.QZONE:
			editor.putString("qzone_nick", nick);
			break;
		default:
			break;
		}
		editor.commit();
	}

	/**
	 * The Sina id is read from xweibo_id and the others from their openid keys; with no default
	 * branch, any other type still returns null.
	 */
	public static String readUserId(Context context, int type) {
		SharedPreferences pref = context.getSharedPreferences("WeiboIdFile",
				Context.MODE_PRIVATE);
		String userId = null;
		switch (type) {
		case Weibo.SINA:
			userId = pref.getString("xweibo_id", null);
			break;
		case Weibo.TENCENT:
			userId = pref.getString("qweibo_openid", null);
			break;
		case Weibo.QZONE:
			userId = pref.getString("qzone_openid", null);
			break;
		}
		return userId;
	}
	
	public static String readAccessToken(Context context,int type){
		SharedPreferences pref = context.getSharedPreferences("WeiboIdFile",
				Context.MODE_PRIVATE);
		String accessToken = null;
		switch (type) {
		case Weibo.SINA:
			accessToken = pref.getString("xweibo_access_token", null);
			break;
		case Weibo.TENCENT:
			accessToken = pref.getString("qweibo_access_token", null);
			break;
		case Weibo.QZONE:
			accessToken = pref.getString("qzone_access_token", null);
			break;
		default:
			break;
		}
		return accessToken;
	}

	public static String readHeaderImage(Context context, int type) {
		SharedPreferences pref = context.getSharedPreferences("WeiboIdFile",
				Context.MODE_PRIVATE);
		String image = null;
		switch (type) {
		case Weibo.SINA:
			image = pref.getString("xweibo_image", null);
			break;
		case Weibo.TENCENT:
			image = pref.getString("qweibo_image", null);
			break;
		case Weibo.QZONE:
			image = pref.getString("qzone_image", null);
			break;
		default:
			break;
		}
		return image;
	}

	/**
	 * 0 comes back for a missing value, after clear, and for a stored 0 alike, so this result
	 * cannot tell those cases apart; readSex behaves the same way.
	 */
	public static int readAge(Context context, int type) {
		SharedPreferences pref = context.getSharedPreferences("WeiboIdFile",
				Context.MODE_PRIVATE);
		int age = 0;
		switch (type) {
		case Weibo.SINA:
			age = pref.getInt("xweibo_age", 0);
			break;
		case Weibo.TENCENT:
			age = pref.getInt("qweibo_age", 0);
			break;
		case Weibo.QZONE:
			age = pref.getInt("qzone_age", 0);
			break;
		default:
			break;
		}
		return age;
	}

	public static int readSex(Context context, int type) {
		SharedPreferences pref = context.getSharedPreferences("WeiboIdFile",
				Context.MODE_PRIVATE);
		int sex = 0;
		switch (type) {
		case Weibo.SINA:
			sex = pref.getInt("xweibo_gender", 0);
			break;
		case Weibo.TENCENT:
			sex = pref.getInt("qweibo_gender", 0);
			break;
		case Weibo.QZONE:
			sex = pref.getInt("qzone_gender", 0);
			break;
		default:
			break;
		}
		return sex;
	}
}
