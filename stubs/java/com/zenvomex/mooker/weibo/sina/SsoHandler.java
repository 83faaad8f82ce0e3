/*
 * Stand-in for Sina's single sign-on SDK (a sign-in service, not rebuilt). No weibo client runs on
 * this host, so authorize opens the app's own web login page (OAuthV2Page) for Sina; when that page
 * has stored the account, authorizeCallBack hands its token and uid to the listener.
 */
package com.zenvomex.mooker.weibo.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvomex.mooker.weibo.OAuthV2Page;
import com.zenvomex.mooker.weibo.Weibo;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

public class SsoHandler {

	private static final int REQUEST_CODE = 3;
	private static String ssoPackageName;
	private static String ssoClassName;

	private final Activity activity;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity) {
		this.activity = activity;
	}

	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		if (!startSsoAuthorize(this, activity, XWeibo.getInstance().appKey, new String[0], REQUEST_CODE)) {
			listener.onError();
		}
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		if (resultCode == OAuthV2Page.resultCode) {
			Bundle values = new Bundle();
			values.putString("uid", WeiboIDFactory.readUserId(activity, Weibo.SINA));
			values.putString("access_token", WeiboIDFactory.readAccessToken(activity, Weibo.SINA));
			listener.onComplete(values);
		} else {
			listener.onCancel();
		}
	}

	public static void setSsoPackageName(String name) {
		ssoPackageName = name;
	}

	public static void setSsoClassName(String name) {
		ssoClassName = name;
	}

	public static boolean startSsoAuthorize(SsoHandler handler, Activity activity, String appKey, String[] permissions,
			int requestCode) {
		Intent intent = new Intent(Weibo.ACTION_OAUTH);
		intent.putExtra(Weibo.TYPE, Weibo.SINA);
		intent.putExtra(Weibo.FINISH_TYPE, Weibo.FINISH_TYPE_GO_BACK);
		activity.startActivityForResult(intent, requestCode);
		return true;
	}

	public static Activity getActivity(SsoHandler handler) {
		return handler.activity;
	}

	public static int getRequestCode(SsoHandler handler) {
		return REQUEST_CODE;
	}

	public static WeiboAuthListener getAuthListener(SsoHandler handler) {
		return handler.listener;
	}
}
