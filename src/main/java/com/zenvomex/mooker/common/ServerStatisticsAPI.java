/*
 * Reports events to the statistics service: onStatistics builds a statistics URL from an event
 * code and optional extra pairs, logs it, and hands it to ConnectionHelper for an HTTP GET. The
 * event codes are strings, not ints. Shared parameters are built once and cached here, apart from
 * the other URL builders.
 */
package com.zenvomex.mooker.common;

import android.content.Context;

import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.simplecrypto.SimpleCrypto;
import com.zenvomex.mooker.utils.LogUtil;
import com.zenvomex.mooker.utils.Utils;

import java.net.URLEncoder;
import java.util.Map;

public class ServerStatisticsAPI {
	
	private static String statPrefix = CommonParam.prefix_stat;
	private ServerStatisticsAPI() {
		
	}

	public static final String EVENT_APPLAUNCH = "1";
	public static final String EVENT_HITCHANNEL = "3";
	public static final String EVENT_HITRECOM = "2";
	public static final String EVENT_HITSUBJECT = "4";
	public static final String EVENT_HITARTICLE = "5";
	public static final String EVENT_FORWARDARTICLE = "6";
	public static final String EVENT_HITPUSH = "7";
	public static final String EVENT_ADDCHANNEL = "8";
	public static final String EVENT_FOLLOWSUBJECT = "9";	
	public static final String EVENT_SERACHSOURCE = "10";	

	public static final String PARAM_ID = "id";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_CHANNELID = "channelid";
	public static final String PARAM_ARTICLEID = "articleid";
	public static final String PARAM_WEIBOTYPE = "weibotype";
	public static final String PARAM_WEIBOUID = "weibouid";
	public static final String PARAM_WEIBOUNAME = "weibouname";

	/**
	 * Statistics api for android client
	 * @param event 事件名
	 * @param params 附加参数
	 */
	public static void onStatistics(Context context, String event, Map<String, String> params) {
		StringBuffer buffer = new StringBuffer(statPrefix);
		buffer.append("statistics?");
		// The event and the keys go in as given and only values are URL-encoded; every pair ends
		// in '&', so the shared parameters can follow with no separator check.
		buffer.append("event=").append(event).append("&");
		if(params != null){
			for (Map.Entry<String, String> entry : params.entrySet()) {
				Object key = entry.getKey();
				Object value = entry.getValue();
				// Entries with a null key or value are skipped; pairs follow the map's iteration
				// order, so {id=5} adds "id=5&".
				if(key != null && value != null){
					buffer.append(key).append("=").append(URLEncoder.encode((String) value)).append("&");
				}
			}
		}
		String url = buffer.append(commonParams(context)).toString();
		LogUtil.i("统计", url);

		// The call's outcome is not examined here, and the method returns nothing to report it.
		ConnectionHelper.obtainInstance().httpGet(url, 0, null);
	}
	
	private static String cachedCommonParams;
	private static String commonParams(Context context) {
		if(cachedCommonParams == null){
			StringBuffer buffer = new StringBuffer();
			buffer.append("app=").append(URLEncoder.encode("APP_ID_PLACEHOLDER"));
			// Order is app, ver, dev, devid, as in ServerAPI; if encryption throws, devid is
			// cached empty.
			buffer.append("&ver=").append(Utils.getAppVersionName(context));
			buffer.append("&dev=").append(URLEncoder.encode("android"));
			buffer.append("&devid=");
			try {
				buffer.append(URLEncoder.encode(SimpleCrypto.encrypt(Utils.getDeviceID(context))));
			} catch (Exception e) {
				e.printStackTrace();
			}
			cachedCommonParams = buffer.toString();
		}
		return cachedCommonParams;
	}
}
