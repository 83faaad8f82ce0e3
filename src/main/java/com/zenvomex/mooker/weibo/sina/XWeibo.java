/*
 * Each public method builds a query string that starts with the stored Sina access token, appends
 * the call's fields and passes it with the matching XUrlParams address to the shared HttpRequest,
 * which reports to the WeiboCallBack. Text goes through WeiboUtil.encode, while ids and counts are
 * appended as they are. Timeline and comment paging add max_id and since_id only when they differ
 * from Weibo.DEFAULT. The special variants also return HttpRequest's Response.
 */
package com.zenvomex.mooker.weibo.sina;

import android.content.Context;

import com.zenvomex.mooker.weibo.HttpRequest;
import com.zenvomex.mooker.weibo.Response;
import com.zenvomex.mooker.weibo.Weibo;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;

/**
 * The Sina weibo client: each call builds its request for XUrlParams and runs it on HttpRequest
 * with flag 0, signed with the stored Sina token. A value of -9527 (Weibo.DEFAULT) for an id
 * leaves that parameter out.
 */
public class XWeibo {

	private static XWeibo instance;

	public String appKey = "mooker_sina";
	public String redirect_uri = XUrlParams.URL.sina_redirect_url;
	private HttpRequest request = new HttpRequest();

	public static synchronized XWeibo getInstance() {
		if (instance == null) {
			instance = new XWeibo();
		}
		return instance;
	}

	private static String token(Context context) {
		return "access_token=" + WeiboIDFactory.readAccessToken(context, Weibo.SINA);
	}

	/**
	 * Takes the token and uid as arguments instead of reading WeiboIDFactory, so it works before a
	 * login has been stored.
	 */
	public void oauth4Nick(String accessToken, String uid, WeiboCallBack cb) {
		request.get(XUrlParams.URL.users_show, "access_token=" + accessToken + "&uid=" + uid, 0, cb);
	}

	public void post4Update(Context context, String text, WeiboCallBack cb) {
		request.post(XUrlParams.URL.update, token(context) + "&status=" + WeiboUtil.encode(text), 0, cb);
	}

	public void updateWithImage(Context context, String text, String imagePath, WeiboCallBack cb) {
		request.postWithFile(context, XUrlParams.URL.upload, token(context) + "&status=" + WeiboUtil.encode(text),
				imagePath, 0, cb);
	}

	/**
	 * isComment and, in post4Comment, commentOri are sent as the integers given, with no check of
	 * their range.
	 */
	public void post4Repost(Context context, String weiboId, String text, int isComment, WeiboCallBack cb) {
		request.post(XUrlParams.URL.repost, token(context) + "&id=" + weiboId + "&status=" + WeiboUtil.encode(text)
				+ "&is_comment=" + isComment, 0, cb);
	}

	public void post4Comment(Context context, String weiboId, String text, int commentOri, WeiboCallBack cb) {
		request.post(XUrlParams.URL.comments_create, token(context) + "&id=" + weiboId + "&comment="
				+ WeiboUtil.encode(text) + "&comment_ori=" + commentOri, 0, cb);
	}

	public void post4Reply(Context context, long weiboId, String commentId, String text, WeiboCallBack cb) {
		request.post(XUrlParams.URL.comments_reply, token(context) + "&id=" + weiboId + "&cid=" + commentId
				+ "&comment=" + WeiboUtil.encode(text), 0, cb);
	}

	/**
	 * With maxId 100, sinceId Weibo.DEFAULT and count 20, the parameters become the token, then
	 * count=20 and max_id=100, and since_id is left out.
	 */
	public void get4Timeline(Context context, long maxId, long sinceId, int count, WeiboCallBack cb) {
		String params = token(context) + "&count=" + count;
		if (maxId != Weibo.DEFAULT) {
			params += "&max_id=" + maxId;
		}
		if (sinceId != Weibo.DEFAULT) {
			params += "&since_id=" + sinceId;
		}
		request.get(XUrlParams.URL.home_timeline, params, 0, cb);
	}

	/**
	 * Comments page only by max_id; the weibo id is appended without encoding.
	 */
	public void get4Comments(Context context, String weiboId, long maxId, int count, WeiboCallBack cb) {
		String params = token(context) + "&id=" + weiboId + "&count=" + count;
		if (maxId != Weibo.DEFAULT) {
			params += "&max_id=" + maxId;
		}
		request.get(XUrlParams.URL.comments_show, params, 0, cb);
	}

	public Response specialPost4Update(Context context, String text, WeiboCallBack cb) {
		return request.SpecialPost(XUrlParams.URL.update, token(context) + "&status=" + WeiboUtil.encode(text), 0, cb);
	}

	public Response specialUpdateWithImage(Context context, String text, String imagePath, WeiboCallBack cb) {
		return request.postImage(context, XUrlParams.URL.upload, token(context) + "&status=" + WeiboUtil.encode(text),
				imagePath, 0, cb);
	}
}
