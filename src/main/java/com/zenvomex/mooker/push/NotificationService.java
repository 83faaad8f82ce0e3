/*
 * Android service that owns the XMPP connection. onCreate builds an XmppManager around the service
 * and calls start, which registers NotificationReceiver for the notification actions, listens for
 * data-connection and connectivity changes, and then connects. onDestroy calls stop, which undoes
 * each registration and disconnects. The connectivity receiver and phone state listener are
 * constructed with this service, whose connect, startReconectThread and disconnect simply forward
 * to the XmppManager.
 */
package com.zenvomex.mooker.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Push Notification Service
 * 
 */
public class NotificationService extends Service {
	public static final String SERVICE_NAME = "com.zenvomex.mooker.push.NotificationService";

	private final static String logTag = LogUtil
			.makeLogTag(NotificationService.class);

	private SharedPreferences preferences;

	private String deviceId;

	/**
	 * Built when the service object is constructed; nothing is registered until start runs from
	 * onCreate.
	 */
	private BroadcastReceiver notificationReceiver = new NotificationReceiver();
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
			this);
	private PhoneStateListener phoneStateListener = new PhoneStateChangeListener(
			this);
	private TelephonyManager telephonyManager;

	private XmppManager xmppManager;

	public NotificationService() {
	}

	@Override
	public void onCreate() {
		if (Constants.DEBUG) {
			Log.d(logTag, "onCreate()...");
		}

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		preferences = getSharedPreferences(Constants.SHARED_PREFERENCE_NAME,
				MODE_PRIVATE);

		// Must exist before start, because start ends with xmppManager.connect().
		xmppManager = new XmppManager(this);

		start();
	}


	@Override
	public void onStart(Intent intent, int startId) {
		if (Constants.DEBUG) {
			Log.d(logTag, "onStart()...");
		}
	}

	@Override
	public void onDestroy() {
		if (Constants.DEBUG) {
			Log.d(logTag, "onDestroy()...");
		}

		stop();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		if (Constants.DEBUG) {
			Log.d(logTag, "onBind()...");
		}

		// No binding interface is offered, so bind requests get no binder.
		return null;
	}
	
	@Override
	public void onRebind(Intent intent) {
		if (Constants.DEBUG) {
			Log.d(logTag, "onRebind()...");
		}
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		if (Constants.DEBUG) {
			Log.d(logTag, "onUnbind()...");
		}
		
		// Returning true asks Android to call onRebind rather than onBind when clients bind again
		// later.
		return true;
	}

	public static Intent getIntent() {
		// Implicit intent naming the service by action; ServiceManager.stopService adds the
		// package before using it.
		return new Intent(NotificationService.SERVICE_NAME);
	}

	public XmppManager getXmppManager() {
		return xmppManager;
	}

	public SharedPreferences getSharedPreferences() {
		return preferences;
	}

	public String getDeviceId_2() {
		return deviceId;
	}

	public void connect() {
		if (Constants.DEBUG) {
			Log.d(logTag, "connect()...");
		}

		xmppManager.connect();
	}
	public void startReconectThread() {
		if (Constants.DEBUG) {
			Log.d(logTag, "startReconectThread()...");
		}

		xmppManager.startReconnectionThread();
	}

	/**
	 * Start the service
	 */
	private void start() {
		if (Constants.DEBUG) {
			Log.d(logTag, "start()...");
		}

		// 注册广播接收器
		if (Constants.DEBUG) {
			Log.d(logTag, "registerNotificationReceiver...");
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.ACTION_SHOW_NOTIFICATION);
		intentFilter.addAction(Constants.ACTION_NOTIFICATION_CLICKED);
		intentFilter.addAction(Constants.ACTION_NOTIFICATION_CLEARED);

		// Registered before connecting, so a message broadcast by NotificationPacketListener right
		// after connect already has a receiver.
		registerReceiver(notificationReceiver, intentFilter);

		// 注册网络连接及手机状态监听器
		if (Constants.DEBUG) {
			Log.d(logTag, "registerConnectivityReceiver()...");
		}

		// Phone data-connection changes and CONNECTIVITY_ACTION broadcasts both reach this service
		// through the listener and receiver built with it.
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

		intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);

		// 连接服务器
		xmppManager.connect();
	}

	/**
	 * Stop the service
	 */
	private void stop() {
		if (Constants.DEBUG) {
			Log.d(logTag, "stop()...");
		}

		// 注销广播接收器
		unregisterReceiver(notificationReceiver);

		// 注销电话监听器
		if (Constants.DEBUG) {
			Log.d(logTag, "unregisterConnectivityReceiver()...");
		}
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		// stop must only run after start, because unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(connectivityReceiver);
		
		xmppManager.disconnect();
	}

	public void disconnect() {
		if (Constants.DEBUG) {
			Log.d(logTag, "disconnect()...");
		}
		
		// Unlike stop, this leaves the receivers and listener registered and only closes the XMPP
		// connection.
		xmppManager.disconnect();
	}
}
