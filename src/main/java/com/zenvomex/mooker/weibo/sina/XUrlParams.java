/*
 * Endpoint addresses for XWeibo, each built from Weibo.API_SERVER, the sina/ prefix and the
 * endpoint's own path. They are plain static strings that the client reads on every call.
 */
package com.zenvomex.mooker.weibo.sina;

import com.zenvomex.mooker.weibo.Weibo;

/**
 * The Sina weibo API's addresses, on the weibo API server that Weibo.API_SERVER names.
 */
public class XUrlParams {

	public static class URL {
		/**
		 * Computed once when the class is initialised, so every address here shares this one
		 * prefix.
		 */
		private static final String base = Weibo.API_SERVER + "sina/";
		public static String sina_authorize_url = base + "oauth2/authorize";
		public static String sina_redirect_url = base + "oauth2/callback";
		public static String users_show = base + "users/show.json";
		public static String update = base + "statuses/update.json";
		public static String upload = base + "statuses/upload.json";
		public static String repost = base + "statuses/repost.json";
		public static String home_timeline = base + "statuses/home_timeline.json";
		public static String comments_show = base + "comments/show.json";
		public static String comments_create = base + "comments/create.json";
		public static String comments_reply = base + "comments/reply.json";
	}
}
