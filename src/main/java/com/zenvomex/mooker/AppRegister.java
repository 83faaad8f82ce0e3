/*
 * When this receiver's broadcast arrives, it registers the app with WeChat through the WeiXin
 * singleton for that context.
 */
package com.zenvomex.mooker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvomex.mooker.weibo.weixin.WeiXin;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		WeiXin weixin = WeiXin.getInstance(context);
		weixin.registerApp();
	}

}
