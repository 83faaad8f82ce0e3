/*
 * Builds URLs for the common service: update checks, a paged list of recommended apps, app
 * statistics, feedback and push registration. Each method hands a pattern and arguments to
 * buildUrl, which blanks nulls, URL-encodes strings, formats the pattern and appends shared
 * parameters cached in this class on first use.
 */
package com.zenvomex.mooker.common;

import android.content.Context;

import com.zenvomex.mooker.simplecrypto.SimpleCrypto;
import com.zenvomex.mooker.utils.Utils;

import java.net.URLEncoder;

public class ServerCommonAPI {
	
	public static String checkVersionUpdate(Context context) {
		return buildUrl(context, CommonParam.prefix_common, "updateClientV3?");
	}
	public static String getApkListOfRecommend(Context context, int pn, int rn) {
		// pn and rn go out as plain numbers, so pn=1, rn=20 gives "productsListV3?pn=1&rn=20".
		return buildUrl(context, CommonParam.prefix_common, "productsListV3?pn=%d&rn=%d", pn, rn);
	}
	public static String recommendAppStat(Context context, String productId) {
		return buildUrl(context, CommonParam.prefix_common, "appStatV3?sapp=%s", productId);
	}
	
	public static String feedBack(Context context, String content, String qq, String mobile) {
		// qq and mobile may be null and are then sent empty; content is URL-encoded, so spaces and
		// non-ASCII text stay intact in the query.
		return buildUrl(context, CommonParam.prefix_common, "feedbackV3?content=%s&qq=%s&mobile=%s", content, qq, mobile);
	}
	public static String pushRegister(Context context,String deviceToken) {
		return buildUrl(context, CommonParam.prefix_common, "pushRegisterV3?deviceToken=%s", deviceToken);
	}
	private static String buildUrl(Context context, String prefix, String pattern, Object ... params) {
		if(params != null){
			int patternParamLength = params.length;
			for (int i = 0; i < patternParamLength; i++) {
				Object object = params[i];
				if (object == null) {
					params[i] = "";
				} else if (object instanceof String) {
					params[i] = URLEncoder.encode((String) object);
				}
			}
		}
		StringBuffer buffer = new StringBuffer(prefix);
		buffer.append(String.format(pattern,params));
		if (buffer.lastIndexOf("?") != buffer.length() - 1 ) buffer.append('&');
		return buffer.append(commonParams(context)).toString();
	}
	private static String cachedCommonParams;
	private static String commonParams(Context context) {
		if(cachedCommonParams == null){
			StringBuffer buffer = new StringBuffer();
			String deviceId = Utils.getDeviceID(context);
			String appVersionName = Utils.getAppVersionName(context);
			buffer.append("app=").append("APP_ID_PLACEHOLDER");
			buffer.append("&devid=");
			try {
				buffer.append(URLEncoder.encode(SimpleCrypto.encrypt(deviceId)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Shared parameters here run app, devid, ver, dev; the cached string keeps an empty
			// devid if encryption threw.
			buffer.append("&ver=").append(URLEncoder.encode(appVersionName)).append("&dev=").append("android");
			cachedCommonParams = buffer.toString();
		}
		return cachedCommonParams;
	}
}
