package com.zenvomex.mooker.common;

/**
 * Keys of the analytics event maps.
 */
public class FlurryConstants {

	public static final String PARAM_ID = "id";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_WEIBO = "weibo";
}
