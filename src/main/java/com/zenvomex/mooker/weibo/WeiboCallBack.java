/*
 * Callback for a weibo request: success receives the response text, fail receives one of the SC_
 * codes with a message, and finish receives whether the request succeeded.
 */
package com.zenvomex.mooker.weibo;

public interface WeiboCallBack {
	
	/**
	 * SC_OK is the only positive code (9527); every other code is negative, from -1 to -8.
	 */
	public static final int SC_OK = 9527;
	public static final int SC_NET_ERROR = -2;
	public static final int SC_PARAMS_ERROR = -1;
	public static final int SC_EXCEPTION_ERROR = -4;
	public static final int SC_RESPONSE_ERROR = -3;
	public static final int SC_SINA_TOKEN_ERROR = -5;
	public static final int SC_TENCENT_TOKEN_ERROR = -6;
	public static final int SC_QZONE_TOKEN_ERROR = -7;
	
	public static final int SC_FINISH = -8;
	
	public void success(String response);
	
	public void fail(int stateCode,String message);
	
	public void finish(boolean success);

}
