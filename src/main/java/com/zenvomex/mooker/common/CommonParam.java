package com.zenvomex.mooker.common;

/**
 * Build switches and the server's URL prefixes. The server's address is one setting, the system
 * property mooker.server (a base URL ending in "/"); it defaults to the replacement server on this
 * machine. Each prefix ends in "/".
 */
public class CommonParam {

	public static final boolean DEBUG = false;

	private static final String server = System.getProperty("mooker.server", "http://127.0.0.1:8080/");

	public static String prefix_data = server + "data/";
	public static String prefix_common = server + "common/";
	public static String prefix_ad = server + "ad/";
	public static String prefix_stat = server + "stat/";
}
