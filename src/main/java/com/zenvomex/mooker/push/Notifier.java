/*
 * Builds and posts the single push notification, using settings from the push_info preferences:
 * the icon stored by ServiceManager and the sound and vibrate switches. Nothing is shown while
 * SettingPreferenceUtil.getPushState is false. Tapping the notification opens MainActivity with
 * action ACTION_PUSH. Its extras carry the message and push id, plus the type and article id when
 * the type is non-negative.
 */
package com.zenvomex.mooker.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通知类
 * 
 */
public class Notifier {
	private final static String logTag = LogUtil.makeLogTag(Notifier.class);

	private SharedPreferences preferences;
	private Context context;
	private NotificationManager notificationManager;

	public Notifier(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences(
				Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void notify(String notificationMessage, long push_id) {
		// Type -1 keeps the type and article extras off the tap intent.
		notify(notificationMessage, -1, -1, push_id, null);
	}

	/**
	 * Create a notification to inform the user that server has sent a message.
	 * 
	 * @param notificationMessage
	 * @param notificationType
	 * @param notificationArticle_id
	 * @param push_id
	 * @param extras
	 */
	public void notify(String notificationMessage, int notificationType,
			long notificationArticle_id, long push_id, Bundle extras) {

		if (Constants.DEBUG) {
			Log.d(logTag, "notify()...");
			Log.d(logTag, "notificationMessage=" + notificationMessage);
			Log.d(logTag, "notificationType=" + notificationType);
			Log.d(logTag, "notificationArticle_id=" + notificationArticle_id);
			Log.d(logTag, "push_id=" + push_id);
			if (extras != null) {
				Log.d(logTag, "extras=" + extras.toString());
			}
		}

		if (SettingPreferenceUtil.getPushState(this.context)) {
			SharedPreferences.Editor editor = preferences.edit();
			// 设置是否读起的状态
			editor.putBoolean(Constants.PUSH_IS_READ, false);
			editor.commit();

			// 创建通知
			Notification notification = new Notification();
			notification.icon = getNotificationIcon();

			notification.defaults = Notification.DEFAULT_LIGHTS;

			// Sound and vibrate default to on when their settings were never stored.
			if (preferences.getBoolean(Constants.SETTINGS_SOUND_ENABLED, true)) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}

			if (preferences.getBoolean(Constants.SETTINGS_VIBRATE_ENABLED,
					true)) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}

			// Auto-cancel removes the notification once it is tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			// 应该显示的时间
			notification.when = System.currentTimeMillis();

			// 通知布局
			RemoteViews contentView = new RemoteViews(context.getPackageName(),
					R.layout.notification);
			contentView.setImageViewResource(R.id.icon,
					getNotificationIcon());
			// The title joins the app_name and reply strings with no separator.
			contentView.setTextViewText(R.id.notification_title,
					context.getString(R.string.app_name)
							+ context.getString(R.string.reply));
			contentView.setTextViewText(R.id.notification_text,
					notificationMessage);
			SimpleDateFormat bf = new SimpleDateFormat("HH:mm",
					Locale.getDefault());
			Date date = new Date();
			// Formats the same instant as notification.when, so a notification posted at 14:05:37
			// shows 14:05.
			date.setTime(notification.when);
			contentView.setTextViewText(R.id.notification_date,
					bf.format(date));

			notification.contentView = contentView;

			// 创建意图
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			if (extras != null) {
				// Caller extras go in first, so the message, type, article and push id put below
				// override any same-named keys in the bundle.
				intent.putExtras(extras);
			}

			intent.putExtra(Constants.NOTIFICATION_MESSAGE,
					notificationMessage);
			if (notificationType >= 0) {
				intent.putExtra(Constants.NOTIFICATION_TYPE, notificationType);
				intent.putExtra(Constants.NOTIFICATION_ARTICLE_ID,
						notificationArticle_id);
			}
			intent.putExtra(Constants.NOTIFICATION_PUSH_ID,
					push_id);
			// SINGLE_TOP with CLEAR_TOP reuses a running MainActivity, clearing activities above
			// it, instead of starting a new instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setAction(Constants.ACTION_PUSH);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
			// extras with this call's. Together with the single notification id, a tap always
			// delivers the newest push's data.
			notification.contentIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			getNotificationManager().notify(Constants.NOTIFICATION_ID_CODE,
					notification);
		} else {
			if (Constants.DEBUG) {
				Log.w(logTag, "Notificaitons disabled.");
			}
		}
	}

	private int getNotificationIcon() {
		// 0 when ServiceManager has not stored an icon.
		return preferences.getInt(Constants.NOTIFICATION_ICON, 0);
	}

	private NotificationManager getNotificationManager() {
		return notificationManager;
	}
}
