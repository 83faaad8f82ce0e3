/*
 * Starts an X nickname request for a uid and token and hands the reply to an XWeiboSaveCallBack;
 * the method itself always returns null.
 */
package com.zenvomex.mooker.weibo;

import android.content.Context;

import com.zenvomex.mooker.weibo.sina.XWeibo;

import unnamed.XWeiboSaveCallBack;

public class OAuthUtils {

	
	/**
	 * 获取X用户信息
	 * @param uid
	 * @param access_token
	 * @return
	 */
	public static String ActionXWeiboNick(Context context, String uid,
			String access_token) {
		XWeiboSaveCallBack xcb = new XWeiboSaveCallBack(context, uid);
		XWeibo.getInstance().oauth4Nick(uid, access_token, xcb);
		return null;

	}

}
