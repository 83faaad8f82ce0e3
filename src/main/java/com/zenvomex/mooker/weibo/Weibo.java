/*
 * Constants shared across the weibo code: intent action names, extra keys, request and reply mode
 * codes, text limits, platform indices and per-platform token error codes. SINA, TENCENT and QZONE
 * (0, 1 and 2) choose the key prefix in WeiboIDFactory. Any other value, such as NOCOUNT (3),
 * falls through its switches, so reads return null, 0 or false and writes store nothing.
 */
package com.zenvomex.mooker.weibo;

public class Weibo {

	/**
	 * The weibo API server (Sina, Tencent and Qzone APIs and their login pages): one setting, the
	 * system property mooker.weibo (a base URL ending in "/"), read once; it defaults to the
	 * replacement server on this machine.
	 */
	public static final String API_SERVER = System.getProperty("mooker.weibo", "http://127.0.0.1:8081/");

	public static final String ACTION_OAUTH = "com.zenvomex.mooker.action.OAUTH";
	public static final String ACTION_WEIBO_ACCOUNT_STATUS = "com.zenvomex.mooker.action.WEIBO_ACCOUNT_STATUS";
	public static final String ACTION = "com.zenvomex.mooker.action.WEIBO";
	public static final String ACTION_X_UPDATE = "com.zenvomex.mooker.action.XWEIBOUPDATE";
	public static final String ACTION_Q_UPDATE = "com.zenvomex.mooker.action.QWEIBOUPDATE";

	public static final String COMMIT_ACTION = "commit";
	public static final String UPDATE_TYPE = "updateType";
	public static final String TYPE = "type";

	public static final String COMMENT_ID = "comment_id";

	public static final String DETAIL = "detail";
	public static final int List_PRE_LOAD_LENGTH = 21;

	/**
	 * Q_DOWN and Q_LOAD both hold 1 and Q_REFRESH holds 0, so a value can only be read against the
	 * pair of codes its field is meant to carry.
	 */
	public static final int Q_DOWN = 1;
	public static final int Q_UP = 2;
	public static final int Q_REFRESH = 0;
	public static final int Q_LOAD = 1;

	/**
	 * UPDATE holds the same number as WeiboCallBack.SC_OK (9527), and DEFAULT is its negation,
	 * -9527.
	 */
	public static final int UPDATE = 9527;
	public static final int DEFAULT = -9527;
	public static final int SHARE = 9529;

	public static final int WEIBO_LIMIT_COUNT = 140;
	public static final int WEIBO_SHARE_LIMIT_COUNT = 50;

	public static final int COMMENT = 10;
	public static final int REPOST = 11;
	public static final int SEND = 12;
	public static final int REPLY = 13;

	public static final int COMMENT_ONLY = 0;
	public static final int COMMENT_ORI = 1;

	public static final int REPOST_ONLY = 0;
	public static final int REPOST_COMMENT = 1;
	public static final int REPOST_COMMENT_ORI = 2;
	public static final int REPOST_COMMENT_BOTH = 3;

	public static final String FINISH_TYPE = "finishType";
	public static final int FINISH_TYPE_NOMAL = 0;
	public static final int FINISH_TYPE_GO_MAIN = 1;
	public static final int FINISH_TYPE_GO_BACK = 2;

	/**
	 * These indices are the type argument of every WeiboIDFactory method.
	 */
	public static final int SINA = 0;
	public static final int TENCENT = 1;
	public static final int QZONE = 2;
	public static final int NOCOUNT = 3;

	public static final int TOKEN_ACCESS_ERROR_SINA = 21327;
	public static final int TOKEN_ACCESS_ERROR_TENCENT_RET = 3;
	public static final int TOKEN_ACCESS_ERROR_TENCENT_ERROR = 37;
	public static final int TOKEN_ACCESS_ERROR_QZONE = 100014;

	public static final String STATUS = "status";
	public static final String MESSAGE = "message";
	public static final String IMAGE = "image";

	/**
	 * These hold 0 and 1, the same numbers as SINA and TENCENT, so they mean an account status
	 * only where the value is known to be one.
	 */
	public static final int WEIBO_ACCOUNT_OK = 0;
	public static final int WEIBO_ACCOUNT_CLEAR = 1;

}
