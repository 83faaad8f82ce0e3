/*
 * Stand-in for the WeChat SDK (an SDK no registry serves; not rebuilt): the app's handle on WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** The API level of the WeChat installed; Moments need TIMELINE_SUPPORTED or higher. */
	int getWXAppSupportAPI();

	int TIMELINE_SUPPORTED = 0x21020001;

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
