/*
 * Central string keys and fixed values for the push package. They cover the shared preference file
 * and its keys, and the intent actions and extras passed between the packet listener, receiver and
 * notifier. They also hold the notification id, the fallback XMPP host and port, and the
 * registration URL template. Preference and extra keys are matched by their string value, so
 * changing a value leaves data stored under the old string unreadable.
 */
package com.zenvomex.mooker.push;

import com.zenvomex.mooker.common.CommonParam;

public class Constants {
	/**
	 * Gates every debug log call in this package; when false those calls are skipped.
	 */
	public final static boolean DEBUG = CommonParam.DEBUG;

	public final static String SHARED_PREFERENCE_NAME = "push_info";

	public static final String ACTION_PUSH = "com.zenvomex.mooker.push.PUSHACTION";
	public static final String ACTION_BOOT = "android.intent.action.BOOT_COMPLETED";

	public static final String ACTION_SHOW_NOTIFICATION = "com.zenvomex.mooker.push.SHOW_NOTIFICATION";
	public static final String ACTION_NOTIFICATION_CLICKED = "com.zenvomex.mooker.push.NOTIFICATION_CLICKED";
	public static final String ACTION_NOTIFICATION_CLEARED = "com.zenvomex.mooker.push.NOTIFICATION_CLEARED";

	/**
	 * One fixed id for every notification, so each new push replaces the one already shown instead
	 * of stacking beside it.
	 */
	public static final int NOTIFICATION_ID_CODE = 0x12345678;
	
	public static final String XMPP_HOST = "XMPP_HOST";
	public static final String XMPP_PORT = "XMPP_PORT";
	
	public static final String XMPP_USERNAME = "XMPP_USERNAME";
	public static final String XMPP_PASSWORD = "XMPP_PASSWORD";
	
	public static final String XMPP_REIGSTER_BEFORE = "XMPP_REGISTER_BEFORE";
	
	public static final String CALLBACK_ACTIVITY_PACKAGE_NAME = "CALLBACK_ACTIVITY_PACKAGE_NAME";
	public static final String CALLBACK_ACTIVITY_CLASS_NAME = "CALLBACK_ACTIVITY_CLASS_NAME";
	
	public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";
	public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
	public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
	public static final String NOTIFICATION_ARTICLE_ID = "NOTIFICATION_ARTICLE_ID";
	public static final String NOTIFICATION_PUSH_ID = "NOTIFICATION_PUSH_ID";
	
	public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
	public static final String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";
	public static final String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";
	
	public static final String VERSION = "VERSION";
	public static final String API_KEY = "API_KEY";
	public static final String DEVICE_ID = "DEVICE_ID";
	public static final String EMULATOR_DEVICE_ID = "EMULATOR_DEVICE_ID";
	
	/**
	 * Format template with four %s slots filled in order: app, version, device id, device token;
	 * the device type is fixed to android.
	 */
	public static final String REGISTER_URL = CommonParam.prefix_data + "pushRegisterV3?app=%s&ver=%s&dev=android&devid=%s&deviceToken=%s";
	
	public static final String XMPP_HOST_IP = "203.0.113.40";
	/**
	 * Kept as text because it doubles as the properties default; ServiceManager parses it with
	 * Integer.parseInt, so it must stay numeric.
	 */
	public static final String XMPP_HOST_PORT = "5222";
	
	public static final String PUSH_IS_READ = "ISREAD";
}
