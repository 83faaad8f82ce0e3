/*
 * Endpoint addresses for the Qzone client, each the API server's qzone/ path plus the endpoint
 * name. qzone_scope is the comma-separated list of permissions asked for at authorisation.
 */
package com.zenvomex.mooker.weibo.qzone;

import com.zenvomex.mooker.weibo.Weibo;

/**
 * The Qzone API's addresses, on the weibo API server that Weibo.API_SERVER names.
 */
public class QzoneUrlParams {

	public static class URL {
		private static final String base = Weibo.API_SERVER + "qzone/";
		public static String qzone_authorize = base + "oauth2.0/authorize";
		public static String qzone_redirect = base + "oauth2.0/callback";
		public static String qzone_scope = "get_user_info,add_share,upload_pic";
		public static String me = base + "oauth2.0/me";
		public static String user_info = base + "user/get_user_info";
		public static String add_share = base + "share/add_share";
		public static String upload_pic = base + "photo/upload_pic";
	}
}
