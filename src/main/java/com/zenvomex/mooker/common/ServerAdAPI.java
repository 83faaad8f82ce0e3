/*
 * Builds the ad request URL: getAd fills "getAdForMooker?type=..&sourceid=.." from two ints and
 * appends shared query parameters that this class computes once and caches for itself, apart from
 * the other URL builders. The AD_DATA_TYPE_ and TYPE_GET_ constants are plain int codes.
 */
package com.zenvomex.mooker.common;

import android.content.Context;

import com.zenvomex.mooker.simplecrypto.SimpleCrypto;
import com.zenvomex.mooker.utils.Utils;

import java.net.URLEncoder;

public class ServerAdAPI {
	
	public static final int AD_DATA_TYPE_SINGLE = 1;
	public static final int AD_DATA_TYPE_MULTI = 2;
	public static final int AD_DATA_TYPE_FINGER = 3;
	
	public static final int TYPE_GET_COVER = 1;
	public static final int TYPE_GET_BULLETIN_BOARD = 2;
	public static final int TYPE_GET_CHANNEL_LIST = 3;
	public static final int TYPE_GET_PICS_GRID = 4;
	public static final int TYPE_GET_DETAIL_PAGE = 5;
	public static final int TYPE_GET_FINGER_HOME = 6;
	public static final int TYPE_GET_FINGER_CHANNEL_LIST = 7;
	public static final int TYPE_GET_FINGER_DETAIL_PAGE = 8;
	
	public static String getAd(Context context, int type, int sourceId){
		String prefix = CommonParam.prefix_ad;
		Object[] params = {type, sourceId};
		int patternParamLength = params.length;
		for (int i = 0; i < patternParamLength; i++) {
			Object object = params[i];
			if (object == null) {
				params[i] = "";
			} else if (object instanceof String) {
				params[i] = URLEncoder.encode((String) object);
			}
		}
		StringBuffer buffer = new StringBuffer(prefix);
		// For getAd(ctx, 1, 42) the text is prefix + "getAdForMooker?type=1&sourceid=42"; it does
		// not end in '?', so '&' and the shared parameters follow.
		buffer.append(String.format("getAdForMooker?type=%d&sourceid=%d", params));
		if (buffer.lastIndexOf("?") != buffer.length() - 1 ) buffer.append('&');
		return buffer.append(commonParams(context)).toString();
	}
	
	private static String cachedCommonParams;
	private static String commonParams(Context context) {
		if(cachedCommonParams == null){
			StringBuffer buffer = new StringBuffer();
			String deviceId = Utils.getDeviceID(context);
			String appVersionName = Utils.getAppVersionName(context);
			// Parameters come in the order app, dev, devid, ver, and here the version name is
			// URL-encoded; if encryption fails, devid stays empty and is cached that way.
			buffer.append("app=").append("APP_ID_PLACEHOLDER");
			buffer.append("&dev=").append("android");
			buffer.append("&devid=");
			try {
				buffer.append(URLEncoder.encode(SimpleCrypto.encrypt(deviceId)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			buffer.append("&ver=").append(URLEncoder.encode(appVersionName));
			cachedCommonParams = buffer.toString();
		}
		return cachedCommonParams;
	}
	
}
