/*
 * Every Tencent call starts with a common parameter string of token, openid, app key and json
 * format, then appends its own fields and sends them through the shared HttpRequest to the
 * WeiboCallBack. sign(context) reads the token and openid that WeiboIDFactory stored, while
 * oauth4Nick uses the pair passed in, so it can run during login. Reposts, comments and replies
 * all name their target through the reid parameter. Page flag and page time are passed straight
 * through for paging, and the special variants also return HttpRequest's Response.
 */
package com.zenvomex.mooker.weibo.tencent;

import android.content.Context;

import com.zenvomex.mooker.weibo.HttpRequest;
import com.zenvomex.mooker.weibo.Response;
import com.zenvomex.mooker.weibo.Weibo;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;

/**
 * The Tencent weibo client: each call builds its request for QUrlParams and runs it on HttpRequest
 * with flag 1, signed with the stored Tencent token and openid. Page flags: 0 first page, 1 older
 * than pageTime, 2 newer than pageTime (seconds).
 */
public class QWeibo {

	private static QWeibo instance;

	public String appKey = "mooker_tencent";
	public String redirect_uri = QUrlParams.URL.tencent_redirect_url;
	private HttpRequest request = new HttpRequest();

	public static synchronized QWeibo getInstance() {
		if (instance == null) {
			instance = new QWeibo();
		}
		return instance;
	}

	private String sign(String accessToken, String openId) {
		// Every request carries the app key as oauth_consumer_key and asks for format=json; the
		// token and openid are not encoded.
		return "access_token=" + accessToken + "&openid=" + openId + "&oauth_consumer_key=" + appKey + "&format=json";
	}

	private String sign(Context context) {
		return sign(WeiboIDFactory.readAccessToken(context, Weibo.TENCENT), WeiboIDFactory.readUserId(context, Weibo.TENCENT));
	}

	public void oauth4Nick(String accessToken, String openId, WeiboCallBack cb) {
		request.get(QUrlParams.URL.user_info, sign(accessToken, openId), 1, cb);
	}

	public void post4Add(Context context, String text, WeiboCallBack cb) {
		request.post(QUrlParams.URL.add, sign(context) + "&content=" + WeiboUtil.encode(text), 1, cb);
	}

	public void addPic(Context context, String text, String imagePath, WeiboCallBack cb) {
		request.postWithFile(context, QUrlParams.URL.add_pic, sign(context) + "&content=" + WeiboUtil.encode(text),
				imagePath, 1, cb);
	}

	public void post4ReAdd(Context context, String text, String reId, WeiboCallBack cb) {
		request.post(QUrlParams.URL.re_add, sign(context) + "&content=" + WeiboUtil.encode(text) + "&reid=" + reId, 1, cb);
	}

	public void post4Comment(Context context, String text, String reId, WeiboCallBack cb) {
		request.post(QUrlParams.URL.comment, sign(context) + "&content=" + WeiboUtil.encode(text) + "&reid=" + reId, 1, cb);
	}

	/**
	 * The comment id travels as reid, the same parameter post4ReAdd and post4Comment use for the
	 * weibo id.
	 */
	public void post4Reply(Context context, String commentId, String text, WeiboCallBack cb) {
		request.post(QUrlParams.URL.reply, sign(context) + "&content=" + WeiboUtil.encode(text) + "&reid=" + commentId, 1, cb);
	}

	/**
	 * pageTime is sent unchanged as a string, even for page flag 0, so callers must pass some
	 * value for it.
	 */
	public void get4Timeline(Context context, int pageFlag, String pageTime, int reqNum, WeiboCallBack cb) {
		request.get(QUrlParams.URL.home_timeline, sign(context) + "&pageflag=" + pageFlag + "&pagetime=" + pageTime
				+ "&reqnum=" + reqNum, 1, cb);
	}

	public void get4Comments(Context context, String rootId, int pageFlag, String pageTime, int reqNum, WeiboCallBack cb) {
		// The flag parameter is fixed at 1 here, with the root id naming the weibo whose list is
		// fetched.
		request.get(QUrlParams.URL.re_list, sign(context) + "&flag=1&rootid=" + rootId + "&pageflag=" + pageFlag
				+ "&pagetime=" + pageTime + "&reqnum=" + reqNum, 1, cb);
	}

	public Response specialPost4Add(Context context, String text, WeiboCallBack cb) {
		return request.SpecialPost(QUrlParams.URL.add, sign(context) + "&content=" + WeiboUtil.encode(text), 1, cb);
	}

	public Response specialAddPic(Context context, String text, String imagePath, WeiboCallBack cb) {
		return request.postImage(context, QUrlParams.URL.add_pic, sign(context) + "&content=" + WeiboUtil.encode(text),
				imagePath, 1, cb);
	}
}
