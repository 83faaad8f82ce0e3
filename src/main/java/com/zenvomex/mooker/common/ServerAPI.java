/*
 * Builds the GET URLs for the data service's endpoints without sending anything; each public
 * method only hands an endpoint pattern and its arguments to buildUrl and returns the string.
 * buildUrl turns null arguments into empty strings, URL-encodes String arguments, fills the
 * pattern with String.format, then appends the shared query parameters from commonParams. Those
 * shared parameters are computed once per process and cached in a static field, so the Context
 * given on the first call fixes the version and device id for all later URLs. joinIds turns int
 * arrays into the comma-separated lists some endpoints take.
 */
package com.zenvomex.mooker.common;

import android.content.Context;

import com.zenvomex.mooker.simplecrypto.SimpleCrypto;
import com.zenvomex.mooker.utils.Utils;

import java.net.URLEncoder;

public class ServerAPI {
	
	/**
	 * Copied from CommonParam once, when this class is initialized; a later reassignment of
	 * CommonParam.prefix_data does not reach this copy.
	 */
	private static String dataPrefix = CommonParam.prefix_data;
	
	private ServerAPI() {}

	
	// Common
	public static String getCoverPics(Context context) {
		// Patterns with no arguments end in "?", so buildUrl appends the shared parameters right
		// after it, giving prefix + "getCoverPicsV3?app=...".
		return buildUrl(context, dataPrefix, "getCoverPicsV3?");
	}
	public static String getCoverStories(Context context) {
		return buildUrl(context, dataPrefix, "getCoverStoriesV3?");
	}

	// Source
	public static String getCatalogs(Context context) {
		return buildUrl(context, dataPrefix, "getCatalogsV3?");
	}
	
	public static String getSources(Context context, int catalog_id) {
		return buildUrl(context, dataPrefix, "getSourcesV3?catalog_id=%d", catalog_id);
	}
	
	public static String getAllSources(Context context) {
		return buildUrl(context, dataPrefix, "getAllSourcesV3?");
	}
	
	public static String getPreSubscribeSources(Context context) {
		return buildUrl(context, dataPrefix, "getPreSubscribeSourcesV3?");
	}

	// Article
	public static String getArticles(Context context, int source, String sinceId, String maxId, int length) {
		// sinceId and maxId may be null: buildUrl blanks them, so getArticles(ctx, 3, null, null,
		// 20) yields "source=3&since_id=&max_id=&length=20", then '&' and the shared parameters.
		return buildUrl(context, dataPrefix, "getArticlesV3?source=%d&since_id=%s&max_id=%s&length=%d", source, sinceId, maxId, length);
	}
	
	public static String getMyArticles(Context context, String accouts, String sinceId, String maxId, int length) {
		return buildUrl(context, dataPrefix, "getMyArticlesV3?accounts=%s&since_id=%s&max_id=%s&length=%d", accouts, sinceId, maxId, length);
	}
	
	public static String getHotArticles(Context context) {
		return buildUrl(context, dataPrefix, "getHotArticlesV3?");
	}
	
	public static String getSubjectArticle(Context context, long subjectId, String sinceId, String maxId, int length, boolean fromPush) {
		// The flag is sent as a number: true gives frompush=1, false gives frompush=0.
		int frompush = (fromPush) ? 1 : 0;
		return buildUrl(context, dataPrefix, "getSubjectArticlesV3?subject_id=%d&since_id=%s&max_id=%s&length=%d&frompush=%d", subjectId, sinceId, maxId, length, frompush);
	}
	
	public static String followSubject(Context context, long subjectId) {
		return buildUrl(context, dataPrefix, "followSubjectV3?subject_id=%d", subjectId);
	}
	
	public static String getSingleArticle(Context context, int push_id, long article_id) {
		// push_id is sent under the query name type.
		return buildUrl(context, dataPrefix, "getSingleArticleV3?type=%d&article_id=%d", push_id, article_id);
	}
	
	// Vote
	public static String getVoteInfo(Context context, long voteId, int weibo_type, String weibo_userId, String weibo_username) {
		return buildUrl(context, dataPrefix, "getVoteInfoV3?vote_id=%d&weibo_type=%d&weibo_userid=%s&weibo_username=%s", voteId, weibo_type, weibo_userId, weibo_username);
	}
	
	public static String vote(Context context, long voteId, int[] select, int weibo_type, String weibo_userId, String weibo_username, int age, int sex) {
		// joinIds returns a String, so buildUrl URL-encodes it: select {2, 5} becomes "2,5" and is
		// sent as vote=2%2C5.
		return buildUrl(context, dataPrefix, "voteV3?vote_id=%d&vote=%s&weibo_type=%d&weibo_userid=%s&weibo_username=%s&age=%d&sex=%d", voteId, joinIds(select), weibo_type, weibo_userId, weibo_username,age,sex);
	}
	
	public static String addViewpoint(Context context, long voteId, String viewpoint, String weibo_userId, String weibo_username) {
		return buildUrl(context, dataPrefix, "addViewpointV3?vote_id=%d&viewpoint=%s&weibo_userid=%s&weibo_username=%s", voteId, viewpoint, weibo_userId, weibo_username);
	}
	
	// Weather
	public static String getWeatherCities(Context context) {
		return buildUrl(context, dataPrefix, "getWeatherCitiesV3?");
	}
	
	public static String searchWeatherCities(Context context, String keyword) {
		return buildUrl(context, dataPrefix, "searchWeatherCitiesV3?keyword=%s", keyword);
	}
	
	public static String getWeather(Context context,int city) {
		return buildUrl(context, dataPrefix, "getWeatherV3?city=%d", city);
	}

	// Counter
	public static String getNewArticleCounters(Context context, int[] sources) {
		return buildUrl(context, dataPrefix, "getNewArticleCountersV3?sources=%s", joinIds(sources));
	}
	
	// Viewpoint
	public static String getViewpoints(Context context, long article_id) {
		// Passes null for all paging arguments, which buildUrl turns into
		// since_id=&max_id=&length= with empty values.
		return getViewpoints(context, article_id, null, null, null);
	}

	public static String getViewpoints(Context context, long article_id, String since_id, String max_id, Integer length) {
		// length is an Integer formatted with %s, so null can become an empty value while a number
		// prints as plain digits without encoding.
		return buildUrl(context, dataPrefix, "getViewpointsV3?article_id=%d&since_id=%s&max_id=%s&length=%s", article_id, since_id, max_id, length);
	}

	/**
	 * 赞同某一观点。
	 * @param vp_id viewpoint_id 观点ID。
	 * @param weibo_type 微博类型。
	 * @param user_id 微博用户ID。
	 * @param user_name 用户名称。
	 */
	public static String agreeViewpioint(Context context, long article_id, int vp_id, int weibo_type, String user_id, String user_name, int sex, int age) {
		return buildUrl(context, dataPrefix, "agreeViewpointV3?article_id=%d&viewpoint_id=%d&weibo_type=%d&user_id=%s&user_name=%s&sex=%d&age=%d", article_id, vp_id, weibo_type, user_id, user_name, sex,age);
	}

	/**
	 * 发表最新观点。
	 * @param viewpoint 观点。
	 * @param weibo_type 微博类型。
	 * @param user_id 微博用户ID。
	 * @param user_name 用户名称。
	 * @param weibo_image 微博图片。
	 * @param anonymous 是否匿名。
	 */
	public static String submitViewpoint(Context context, long article_id, String viewpoint, int weibo_type, String user_id, String user_name, String weibo_image,int anonymous,int sex,int age) {
		// Delegates with a null weibo_id, which goes out as an empty weibo_id parameter.
		return submitViewpoint(context, article_id, viewpoint, weibo_type, user_id, user_name, weibo_image, null, anonymous, sex, age);
	}

	/**
	 * 发表最新观点。
	 * @param viewpoint 观点。
	 * @param weibo_type 微博类型。
	 * @param user_id 微博用户ID。
	 * @param user_name 用户名称。
	 * @param weibo_image 微博图片。
	 * @param weibo_id 微博ID。
	 * @param anonymous 是否匿名。
	 */
	public static String submitViewpoint(Context context, long article_id, String viewpoint, int weibo_type, String user_id, String user_name, String weibo_image, String weibo_id, int anonymous,int sex,int age) {
		return buildUrl(context, dataPrefix, "submitViewpointV3?article_id=%d&viewpoint=%s&weibo_type=%d&user_id=%s&user_name=%s&weibo_image=%s&weibo_id=%s&anonymous=%d&sex=%d&age=%d", article_id, viewpoint, weibo_type, user_id, user_name, weibo_image, weibo_id, anonymous,sex,age);
	}

	public static String getWeiboOriginalPageUrlAddtionParams(String weibo_type, String weibo_id) {
		// Formats directly instead of using buildUrl: no prefix, no encoding of the two values, no
		// shared parameters and no leading separator, so the caller must join this fragment onto a
		// URL.
		return String.format("weibo_type=%s&viewpoint_id=%s", weibo_type, weibo_id);
	}

	public static String submitWeiboId(Context context, long article_id, int weibo_type, long weibo_vp_id, long weibo_id) {
		// article_id and weibo_id are longs formatted with %s; a boxed Long is not a String, so
		// buildUrl leaves it unencoded and it prints as digits.
		return buildUrl(context, dataPrefix, "submitWeiboIdV3?article_id=%s&weibo_type=%d&viewpoint_id=%d&weibo_id=%s", article_id, weibo_type, weibo_vp_id, weibo_id);
	}

	public static String submitWeiboImageUrl(Context context, long article_id, int weibo_type, String weibo_image_url) {
		return buildUrl(context, dataPrefix, "submitWeiboImageUrlV3?article_id=%d&weibo_type=%d&image_url=%s", article_id, weibo_type, weibo_image_url);
	}

	public static String getCallback(Context context) {
		return buildUrl(context, dataPrefix, "getCallbackV3?");
	}
	public static String getPushSetting(Context context,String deviceToken, String flags) {
		return buildUrl(context, dataPrefix, "pushSettingV3?deviceToken=%s&flags=%s",deviceToken, flags);
	}

	/**
	 * Edits the varargs array in place; the public methods here pass separate arguments, so each
	 * call gets a new array. Only null and String entries change, and numbers pass through for %d.
	 * Placeholders must match the argument count and types, or String.format throws.
	 */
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
		// Adds '&' only when the text does not already end in '?': "getCatalogsV3?" takes the
		// shared parameters directly, while "getSourcesV3?catalog_id=4" gets '&' first.
		if (buffer.lastIndexOf("?") != buffer.length() - 1 ) buffer.append('&');
		return buffer.append(commonParams(context)).toString();
	}
	
	/**
	 * Filled on first use and then returned for the life of the process; no lock guards it, so
	 * concurrent first calls may each build the string.
	 */
	private static String cachedCommonParams;
	private static String commonParams(Context context) {
		if(cachedCommonParams == null){
			StringBuffer buffer = new StringBuffer();
			buffer.append("app=").append(URLEncoder.encode("APP_ID_PLACEHOLDER"));
			buffer.append("&ver=").append(Utils.getAppVersionName(context));
			buffer.append("&dev=").append(URLEncoder.encode("android"));
			buffer.append("&devid=");
			// If encryption throws, the stack trace is printed and devid stays empty, and that
			// empty value is cached with the rest.
			try {
				buffer.append(URLEncoder.encode(SimpleCrypto.encrypt(Utils.getDeviceID(context))));
			} catch (Exception e) {
				e.printStackTrace();
			}
			cachedCommonParams = buffer.toString();
		}
		return cachedCommonParams;
	}

	private static String joinIds(int[] source) {
		String s = "";
		// Null or empty input yields an empty string, sent as an empty value.
		if (source == null || source.length <= 0) return s;
		for (int i : source) {
			// Appends a comma after each id, then the lines below cut the last one: {1, 2, 3} goes
			// from "1,2,3," to "1,2,3". A non-empty array always has a digit before the final
			// comma, so index is above zero.
			s += i + ",";
		}
		int index = s.lastIndexOf(",");
		if (index > 0) s = s.substring(0, index);
		return s;
	}
}
