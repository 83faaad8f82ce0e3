/*
 * Stand-in for the WeChat SDK (an SDK no registry serves; not rebuilt): WeChat's answer to a
 * request.
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	public int errCode;

	public static class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_USER_CANCEL = -2;
	}
}
