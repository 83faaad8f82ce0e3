package com.zenvomex.mooker.weibo.weixin;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.article.Article;

/**
 * The app's wrapper over the WeChat SDK: registers the app and shares an article's page into a
 * WeChat chat or into Moments. WeChat's answer arrives in wxapi.WXEntryActivity.
 */
public class WeiXin {

	private static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
	private final IWXAPI api;

	private WeiXin(Context context) {
		api = WXAPIFactory.createWXAPI(context, APP_ID);
	}

	public static WeiXin getInstance(Context context) {
		return new WeiXin(context.getApplicationContext());
	}

	public void registerApp() {
		api.registerApp(APP_ID);
	}

	public void shareToWXSession(Activity activity, Article article) {
		share(activity, article, BaseReq.SCENE_SESSION);
	}

	/** Moments need a WeChat new enough for them; an older one gets a hint instead. */
	public void shareToWXFriends(Activity activity, Article article) {
		if (api.getWXAppSupportAPI() < IWXAPI.TIMELINE_SUPPORTED) {
			Toast.makeText(activity, R.string.weixin_version_low, Toast.LENGTH_SHORT).show();
			return;
		}
		share(activity, article, BaseReq.SCENE_TIMELINE);
	}

	private void share(Activity activity, Article article, int scene) {
		BaseReq req = new BaseReq();
		req.title = article.getTitle();
		req.description = activity.getString(R.string.weixin_share_str);
		req.webpageUrl = article.getWebPageUrl();
		req.scene = scene;
		api.sendReq(req);
	}
}
