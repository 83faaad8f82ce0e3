/*
 * Static helpers for device and app information, network checks, dip-to-pixel conversion, cache
 * cleanup, toasts and string cleanup. clearCache and clearCacheBefore hand file deletion to
 * background threads and return at once. deleteTempImageFiles deletes on the calling thread. The
 * remaining methods are one-shot reads of platform services or regex replacements and share no
 * state.
 */
package com.zenvomex.mooker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.Toast;

import com.zenvomex.mooker.R;

import java.io.File;
import java.util.regex.Pattern;

import unnamed.CacheClearThread;
import unnamed.OldFileDeleteThread;
import unnamed.TempImageCleanThread;

public class Utils {

	/**
	 * 清除缓存
	 */
	public static void clearCache(Context context) {
		// 清除缓存文件
		new CacheClearThread(context).start();
		
		// 删除临时图片缓存文件
		clearTempBitmapFileCache(context);
		
		// 清除webview缓存
		WebView webView = new WebView(context);
		// A throwaway WebView is created just to call clearCache(true), which also drops
		// disk-cached files. Creating a WebView means clearCache should be called on the main
		// thread.
		webView.clearCache(true);
	}
	
	/**
	 * 删除intervalDay天之前的缓存
	 * @param path
	 * @param intervalDay
	 */
	public static void clearCacheBefore(String path, int intervalDay) {
			
		// The 1000L literal makes the product long. For example, 30 days is 2,592,000,000 ms,
		// which is above Integer.MAX_VALUE and would overflow in int.
		long intervalMillis = intervalDay * 1000L * 60 * 60 * 24;
		
		// The cutoff timestamp is passed to the thread, which handles files under path relative to
		// it.
		long beforeTime = System.currentTimeMillis() - intervalMillis;
		
		OldFileDeleteThread oldFileDeleteThread = new OldFileDeleteThread(path, beforeTime);
		oldFileDeleteThread.start();
		
	}

	/**
	 * 验证邮箱格式
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isValidEmailAddress(String email) {
		Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[\\w\\.=-]+@[\\w\\.-]+\\.[\\w]{2,9}$");
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

	/**
	 * 获取设备编号
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceID(Context context) {
		DeviceUuidFactory uuidFactory = new DeviceUuidFactory(context);
		return uuidFactory.getDeviceUuid().toString();
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public static String getBuildModel() {
		return Build.MODEL;
	}

	/**
	 * 获取手机的SDK版本
	 */
	@SuppressWarnings("deprecation")
	public static String getBuildVersionSDK() {
		// The deprecated String form. getBuildVersionSDKInt returns the same level as an int.
		return Build.VERSION.SDK;
	}

	/**
	 * 获取'手机的SDK版本'的整数型值
	 * @return
	 */
	public static int getBuildVersionSDKInt(){
		return Build.VERSION.SDK_INT;
	}
	
	/**
	 * 获取Android系统版本
	 * 
	 * @return
	 */
	public static String getBuildVersionRelease() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 检测网络是否可用 isNetworkAvailable
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo returns null, and that counts as
		// unavailable.
		return info != null && info.isConnected();
	}

	public static boolean isWifiNetworkAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Only a Wi-Fi network in state CONNECTED counts. A CONNECTING or disconnected Wi-Fi
		// returns false.
		if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
			// 有网络连接
			return true;
		}
		return false;
	}
	
	public static String getAppVersionName(Context context){
		// "0" is returned if the package lookup fails.
		String versionName = "0";
		 PackageManager pm = context.getPackageManager();     //获得包管理器
		try {
			 PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);   //获得包信息 第二个参数为额外需要信息的标示，如获取activity，receiver等信息，传0就可以了
			 versionName = pi.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}   
		return versionName;
	}

	public static int getAppVersionCode(Context context){
		// Integer.MAX_VALUE is returned if the package lookup fails.
		int versionCode = Integer.MAX_VALUE;
		 PackageManager pm = context.getPackageManager();     //获得包管理器
		try {
			 PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);   //获得包信息 第二个参数为额外需要信息的标示，如获取activity，receiver等信息，传0就可以了
			 versionCode = pi.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}   
		return versionCode;
	}
	
	public static String getAppPkgName(Context context){
		// null is returned if the package lookup fails.
		String pkgName = null;
		 PackageManager pm = context.getPackageManager();     //获得包管理器
		try {
			 PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);   //获得包信息 第二个参数为额外需要信息的标示，如获取activity，receiver等信息，传0就可以了
			 pkgName = pi.packageName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}   
		return pkgName;
	}
	
	
	/**
	 * 获取屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
	
	public static float getScreenDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.density;
	}
	
	public static int dipToPx(Context context, int dip) {
		float density = getScreenDensity(context);
		// Adding 0.5f before the cast rounds to the nearest pixel instead of truncating. For
		// example, 3 dip at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px rather than 4.
		return (int) (dip * density + 0.5f);
	}
	
	/**
	 * int类型的boolean值转换为boolean
	 * @param intBoolean
	 * @return
	 */
	public static boolean intToBool(int intBoolean) {
		// Any nonzero value is true, which matches the 1/0 that boolToInt writes.
		return intBoolean != 0;
	}
	/**
	 * boolean转换为int类型的boolean值
	 * @param bool
	 * @return
	 */
	public static int boolToInt(boolean bool) {
		return bool ? 1 : 0;
	}
	
	// 网络连接不可用时弹出此提示
		public static void simpleNetBadNotify(Context context){
			simpleNetBadNotify(context, false);
		}
		   
		public static void simpleNetBadNotify(Context context, boolean ignoreActivityFinishState){
			if(context != null){
				// 已结束的Activity不弹出提示，除非要求忽略该状态
				if(ignoreActivityFinishState || !(context instanceof Activity) || !((Activity)context).isFinishing()){
					Toast.makeText(context, R.string.common_hint_net_is_bad, Toast.LENGTH_SHORT).show();
				}
			}
		}
	
		public static void clearTempBitmapFileCache(Context context){
			// The thread does the whole cleanup, and the context argument is not passed on.
			new TempImageCleanThread().start();
		}
		
		public static void deleteTempImageFiles(String parentDir, String suffix) {
			// The path is built from the external storage root plus parentDir.
			String dir = Environment.getExternalStorageDirectory() + "/";
			
			File bitDir = new File(dir + parentDir);
			
			if(bitDir.isDirectory()){
				File[] deleteFiles = bitDir.listFiles();
				
				// Only direct children are deleted. A child directory is removed only if it is
				// already empty, since File.delete fails on non-empty directories.
				for(File file : deleteFiles){
					file.delete();
				}
			}
		}
		
		public static boolean isSDCardMounted() {
			// Only MEDIA_MOUNTED counts. A read-only mount returns false.
			return  android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		}
		
		/**
		 * 去字符串头和尾的空格, 手动换行符和空格，中文空格
		 * @param str
		 * @return
		 */
		public static String trim(String str){
			if (str == null|| "".equals(str)) {
				return str;
			}
			// Removes leading and trailing runs of ASCII and ideographic spaces, plus every \r and
			// \n anywhere in the string. For example, " a\nb " becomes "ab".
			return str.replaceAll("^[　 ]+|[\r]+|[\n]+|[　 ]+$","");
		}
		/**
		 * 去字符串头的空格，中文空格
		 * @param str
		 * @return
		 */
		public static String leftTrim(String str){
			if (str == null|| "".equals(str)) {
				return str;
			}
			// Only the leading run of ASCII or ideographic spaces is removed. Line breaks are
			// kept.
			return str.replaceAll("^[　 ]+","");
		}
		
		/**
		 * 去字符串尾的空格，中文空格
		 * @param str
		 * @return
		 */
		public static String rightTrim(String str){
			if (str == null|| "".equals(str)) {
				return str;
			}
			// Only the trailing run of ASCII or ideographic spaces is removed.
			return str.replaceAll("[　 ]+$","");
		}
		
		/**
		 * 去掉形如$数字$的标记
		 * @param str
		 * @return
		 */
		public static String validRule(String str){
			if (str == null|| "".equals(str)) {
				return str;
			}
			// Removes every $digits$ marker anywhere in the string. For example, "a$12$b" becomes
			// "ab", while "$$" with no digits is kept.
			return str.replaceAll("\\$\\d{1,}\\$","");
		}
}
