/*
 * Endpoint addresses for QWeibo, each Weibo.API_SERVER plus the tencent/ prefix and the endpoint's
 * path. The client reads these static strings on every call.
 */
package com.zenvomex.mooker.weibo.tencent;

import com.zenvomex.mooker.weibo.Weibo;

/**
 * The Tencent weibo API's addresses, on the weibo API server that Weibo.API_SERVER names.
 */
public class QUrlParams {

	public static class URL {
		/**
		 * Evaluated once at class initialisation and shared by every address below.
		 */
		private static final String base = Weibo.API_SERVER + "tencent/";
		public static String tencent_authorize_url = base + "oauth2/authorize";
		public static String tencent_redirect_url = base + "oauth2/callback";
		public static String user_info = base + "user/info";
		public static String add = base + "t/add";
		public static String add_pic = base + "t/add_pic";
		public static String re_add = base + "t/re_add";
		public static String comment = base + "t/comment";
		public static String reply = base + "t/reply";
		public static String home_timeline = base + "statuses/home_timeline";
		public static String re_list = base + "t/re_list";
	}
}
