/*
 * Sets up the push client from an app context. The constructor loads optional settings from the
 * raw resource named push and records the callback activity, notification icon and a device id in
 * the push_info preferences. startXmppConnection resolves the XMPP host on a HostResolver thread,
 * and saveXmppConfig stores host and port and, when push is enabled, starts ServiceStarter on a
 * new thread. register starts a RegistrationCheckThread, and performRegisterRequest reports the
 * server's registration answer as 0, 1 or 2. The static accessors taking a ServiceManager expose
 * its private state to callers outside the class.
 */
package com.zenvomex.mooker.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.zenvomex.mooker.common.ServerCommonAPI;
import com.zenvomex.mooker.utils.DeviceUuidFactory;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;

import java.io.InputStream;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import unnamed.HostResolver;
import unnamed.RegistrationCheckThread;
import unnamed.ServiceMessageHandler;
import unnamed.ServiceStarter;

/**
 * This class is to manage the notification service, its XMPP settings and
 * the registration at the server.
 * 
 */
public final class ServiceManager {

	private final static String logTag = LogUtil
			.makeLogTag(ServiceManager.class);

	private Context context;

	private Properties properties;

	private SharedPreferences preferences;
	private Handler handler;

	public ServiceManager(Context context, int icon) {
		this.handler = new ServiceMessageHandler(this);
		
		this.context = context;
		this.properties = loadProperties();
		this.preferences = context.getSharedPreferences(
				Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		

		// Only when constructed from an Activity are its package and class name saved as the
		// callback; other contexts leave any earlier values in place.
		if (context instanceof Activity) {
			if (Constants.DEBUG) {
				Log.i(logTag, "Callback Activity...");
			}
			Activity activity = (Activity) context;
			String callbackPackageName = activity.getPackageName();
			String callbackActivityName = activity.getClass().getName();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(Constants.CALLBACK_ACTIVITY_PACKAGE_NAME,
					callbackPackageName);
			editor.putString(Constants.CALLBACK_ACTIVITY_CLASS_NAME,
					callbackActivityName);
			editor.commit();
		}

		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(Constants.NOTIFICATION_ICON, icon);
		editor.commit();
		
		
		
		// A device id is generated only when none is stored, and absent and empty both count as
		// none, so later constructions keep the first id.
		if (preferences.getString(Constants.DEVICE_ID, "").equals("")) {
			String deviceId = createDeviceUuid();
			editor = preferences.edit();
			editor.putString(Constants.DEVICE_ID, deviceId);
			editor.commit();
		}
	}

	/**
	 * Stop the notification service if you wish.
	 */
	public final void stopService() {
		Intent intent = NotificationService.getIntent();
		// explicit, as service intents must be
		intent.setPackage(context.getPackageName());
		context.stopService(intent);
	}

	/**
	 * 加载配置文件
	 * @return
	 */
	private Properties loadProperties() {
		Properties props = new Properties();
		try {
			// Looks the resource up by name. When no push resource exists the id is 0 and
			// openRawResource throws; the catch then leaves the properties empty, so the Constants
			// defaults apply.
			int id = context.getResources().getIdentifier("push", "raw",
					context.getPackageName());
			InputStream in = context.getResources().openRawResource(id);
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			if (Constants.DEBUG) {
				Log.e(logTag, "Could not find the properties file.", e);
			}
		}
		return props;
	}

	public static String getLogTag() {
		return logTag;
	}

	public static Context getContext(ServiceManager ServiceManager) {
		return ServiceManager.context;
	}

	public static SharedPreferences getPreferences(ServiceManager ServiceManager) {
		return ServiceManager.preferences;
	}

	public static Handler getHandler(ServiceManager ServiceManager) {
		return ServiceManager.handler;
	}

	public static String getDeviceId(ServiceManager ServiceManager) {
		// Builds a new id from DeviceUuidFactory on each call rather than reading the value stored
		// under DEVICE_ID.
		return ServiceManager.createDeviceUuid();
	}
	
	public static void startXmppConnection(ServiceManager ServiceManager) {
		// Falls back to Constants.XMPP_HOST_IP when the properties lack xmppHost.
		String xmppDomain = ServiceManager.properties.getProperty("xmppHost",
				Constants.XMPP_HOST_IP);
		if (Constants.DEBUG) {
			Log.i(logTag, "xmppDomain=" + xmppDomain);
		}
		HostResolver hostResolver = new HostResolver(ServiceManager,
				xmppDomain);
		hostResolver.start();
	}
	
	/**
	 * xmpp各种参数设置
	 * @param ServiceManager
	 * @param host
	 */
	public static void saveXmppConfig(ServiceManager ServiceManager, String host) {
		
		String xmppPort = ServiceManager.properties.getProperty("xmppPort",
				Constants.XMPP_HOST_PORT);
		if (Constants.DEBUG) {
			Log.i(logTag, "xmppPort=" + xmppPort);
		}

		SharedPreferences.Editor editor = ServiceManager.preferences.edit();
		// A null host stores the Constants fallback host instead.
		if (host != null) {
			editor.putString(Constants.XMPP_HOST,
					host);
		} else {
			editor.putString(Constants.XMPP_HOST,
					Constants.XMPP_HOST_IP);
		}
		// A non-numeric xmppPort makes parseInt throw NumberFormatException before commit, so
		// neither host nor port is saved.
		editor.putInt(Constants.XMPP_PORT,
				Integer.parseInt(xmppPort));
		editor.commit();
		// With push disabled the settings are still saved, but no connection is started.
		if (SettingPreferenceUtil.getPushState(ServiceManager.context)) {
			// 开启线程连接服务器
			Thread thread = new Thread(new ServiceStarter(ServiceManager));
			thread.start();
		}
	}
	
	/**
	 * 设置服务器是否注册的状态
	 */
	private void setRegisterBefore(boolean isReg) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(Constants.XMPP_REIGSTER_BEFORE, isReg);
		editor.commit();
	}
	
	/**
	 * 校验注册
	 */
	public final void register() {
		RegistrationCheckThread registrationCheckThread = new RegistrationCheckThread(this);
		registrationCheckThread.start();
	}
	
	public static int requestRegister(ServiceManager ServiceManager, String deviceToken) {
		return ServiceManager.performRegisterRequest(deviceToken);
	}
	
	/**
	 * 进行服务器注册的请求
	 */
	private int performRegisterRequest(String deviceToken) {
		// Result codes: 0 when the server's result.resultCode is 0, 1 for any other resultCode,
		// and 2 for any exception, such as a network error or a reply missing those fields. Only 0
		// and 1 update XMPP_REIGSTER_BEFORE; 2 leaves it unchanged.
		int ret = 0;
		// The URL comes from ServerCommonAPI.pushRegister, not from Constants.REGISTER_URL.
		String registerUrl = ServerCommonAPI.pushRegister(context, deviceToken);
		if (Constants.DEBUG) {
			Log.d(logTag, "Register Url : " + registerUrl);
		}

		HttpGet httpRequest = new HttpGet(registerUrl);

		DefaultHttpClient httpClient = new DefaultHttpClient();

		try {
			// Blocking network call on the calling thread.
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			String strResult = EntityUtils.toString(httpResponse.getEntity(),
					HTTP.UTF_8);
			
			JSONObject json = new JSONObject(strResult);
			JSONObject result = json.getJSONObject("result");
			int resultCode = result.getInt("resultCode");
			// A reply such as {"result":{"resultCode":0}} returns 0 and stores true.
			if(resultCode == 0) {
				setRegisterBefore(true);
			} else {
				setRegisterBefore(false);
				ret = 1;
			}

		} catch (Exception e) {
			ret = 2;
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager in finally releases the client's connections on
			// every path, including exceptions.
			httpClient.getConnectionManager().shutdown();
		}
		return ret;
	}
	
	private String createDeviceUuid() {
		DeviceUuidFactory deviceUuid = new DeviceUuidFactory(context);
		return deviceUuid.getDeviceUuid().toString();
	}
}
