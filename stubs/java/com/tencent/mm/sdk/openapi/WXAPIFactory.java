/*
 * Stand-in for the WeChat SDK (an SDK no registry serves; not rebuilt). No WeChat runs on this
 * host: the handle it makes answers each share at once, accepted, by starting the app's
 * .wxapi.WXEntryActivity with the request's content and the answer's code, as WeChat would.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context);
	}

	private static class StandInApi implements IWXAPI {
		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return TIMELINE_SUPPORTED;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Intent intent = new Intent();
			intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("wx_title", req.title);
			intent.putExtra("wx_url", req.webpageUrl);
			intent.putExtra("wx_scene", req.scene);
			intent.putExtra("wx_errcode", BaseResp.ErrCode.ERR_OK);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (!intent.hasExtra("wx_errcode")) {
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra("wx_errcode", 0);
			handler.onResp(resp);
			return true;
		}
	}
}
