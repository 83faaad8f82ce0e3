/*
 * Builds form parameter strings for the Qzone endpoints and hands them to the singleton's
 * HttpRequest. Authorisation takes two steps: oauth4Openid asks the me endpoint for the openid
 * with a fresh token, parseOpenid pulls the openid from that reply, and oauth4Nick then fetches
 * user info with both. The other calls read token and openid back through WeiboIDFactory, so both
 * must have been stored before sharing or uploading. The special variants return HttpRequest's
 * Response to the caller as well.
 */
package com.zenvomex.mooker.weibo.qzone;

import android.content.Context;

import com.zenvomex.mooker.weibo.HttpRequest;
import com.zenvomex.mooker.weibo.Response;
import com.zenvomex.mooker.weibo.Weibo;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;

import org.json.JSONObject;

/**
 * The Qzone client: each call builds its request for QzoneUrlParams and runs it on HttpRequest
 * with flag 2, signed with the stored Qzone token and openid.
 */
public class Qzone {

	private static Qzone instance;

	/**
	 * Sent as oauth_consumer_key on every signed call.
	 */
	public static String qzone_app_key = "mooker_qzone";
	public static String qzone_redirect_url = QzoneUrlParams.URL.qzone_redirect;
	private HttpRequest request = new HttpRequest();

	public static synchronized Qzone getInstance() {
		if (instance == null) {
			instance = new Qzone();
		}
		return instance;
	}

	private static String sign(String accessToken, String openId) {
		// Token and openid are appended as given; only the title, url, comment and photo
		// description pass through WeiboUtil.encode.
		return "access_token=" + accessToken + "&oauth_consumer_key=" + qzone_app_key + "&openid=" + openId;
	}

	private static String sign(Context context) {
		return sign(WeiboIDFactory.readAccessToken(context, Weibo.QZONE), WeiboIDFactory.readUserId(context, Weibo.QZONE));
	}

	private static String share(Context context, String title, String url, String text) {
		return sign(context) + "&title=" + WeiboUtil.encode(title) + "&url=" + WeiboUtil.encode(url) + "&comment="
				+ WeiboUtil.encode(text);
	}

	public void oauth4Openid(String accessToken, WeiboCallBack cb) {
		request.get(QzoneUrlParams.URL.me, "access_token=" + accessToken, 2, cb);
	}

	/**
	 * The openid in a JSONP reply such as callback( {"client_id":"k","openid":"o"} ); null when
	 * there is none.
	 */
	public String parseOpenid(String jsonp) {
		try {
			// Cuts from the first '{' to the last '}', which drops the JSONP wrapper. A reply
			// without braces or without an openid, or a null argument, falls into the catch and
			// yields null.
			return new JSONObject(jsonp.substring(jsonp.indexOf('{'), jsonp.lastIndexOf('}') + 1)).getString("openid");
		} catch (Exception e) {
			return null;
		}
	}

	public void oauth4Nick(String accessToken, String openId, WeiboCallBack cb) {
		request.get(QzoneUrlParams.URL.user_info, sign(accessToken, openId), 2, cb);
	}

	public void share(Context context, String title, String url, String text, WeiboCallBack cb) {
		request.post(QzoneUrlParams.URL.add_share, share(context, title, url, text), 2, cb);
	}

	public void uploadPic(Context context, String text, String imagePath, WeiboCallBack cb) {
		request.postWithFile(context, QzoneUrlParams.URL.upload_pic, sign(context) + "&photodesc=" + WeiboUtil.encode(text),
				imagePath, 2, cb);
	}

	public Response specialShare(Context context, String title, String url, String text, WeiboCallBack cb) {
		return request.SpecialPost(QzoneUrlParams.URL.add_share, share(context, title, url, text), 2, cb);
	}

	public Response specialUploadPic(Context context, String text, String imagePath, WeiboCallBack cb) {
		return request.postImage(context, QzoneUrlParams.URL.upload_pic, sign(context) + "&photodesc="
				+ WeiboUtil.encode(text), imagePath, 2, cb);
	}
}
