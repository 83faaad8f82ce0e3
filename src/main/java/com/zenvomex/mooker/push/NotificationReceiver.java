/*
 * Handles the show-notification broadcast from the packet listener. Messages with parameters
 * trigger an asynchronous article fetch whose result goes to ArticleResultReceiver, and messages
 * without parameters are shown at once through Notifier. Only ACTION_SHOW_NOTIFICATION is acted
 * on; other actions reach onReceive with no effect.
 */
package com.zenvomex.mooker.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;

import unnamed.ArticleResultReceiver;

/**
 * A BroadcastReceiver that shows incoming push messages, fetching the
 * article first when the message carries parameters.
 */
public final class NotificationReceiver extends BroadcastReceiver {

	private final static String logTag = LogUtil
			.makeLogTag(NotificationReceiver.class);

	@Override
	public final void onReceive(final Context context, Intent intent) {
		if (Constants.DEBUG) {
			Log.d(logTag, "NotificationReceiver.onReceive()...");
		}

		String action = intent.getAction();
		if (Constants.ACTION_SHOW_NOTIFICATION.equals(action)) {
			final String notificationMessage = intent
					.getStringExtra(Constants.NOTIFICATION_MESSAGE);

			// 是否有消息参数
			int notificationType;
			long notificationArticle_id;
			final boolean hasParams;
			// The type extra's presence, not its value, marks a parameterised message; when it is
			// present, a missing article id defaults to -1.
			if (intent.hasExtra(Constants.NOTIFICATION_TYPE)) {
				hasParams = true;
				notificationType = intent.getIntExtra(
						Constants.NOTIFICATION_TYPE, -1);
				notificationArticle_id = intent.getLongExtra(
						Constants.NOTIFICATION_ARTICLE_ID, -1);
			} else {
				hasParams = false;
				notificationType = 0;
				notificationArticle_id = 0;
			}

			long push_id = intent.getLongExtra(Constants.NOTIFICATION_PUSH_ID,
					-1);

			if (hasParams) {
				// Type 3 messages go ahead only while SettingPreferenceUtil.getSujectPushState is
				// true; otherwise they are dropped with no notification. All other types always
				// fetch.
				if(notificationType != 3 || SettingPreferenceUtil.getSujectPushState(context)) {
					doGetArticle(context, notificationMessage,
							notificationType, notificationArticle_id, push_id);
				}
			} else {
				// 如果没有参数，则直接显示通知栏
				Notifier notifier = new Notifier(context);
				notifier.notify(notificationMessage, push_id);
			}
		}
	}
	
	/**
	 * 通过热点类型和id找到资讯
	 * @param context
	 * @param notificationMessage
	 * @param notificationType
	 * @param notificationArticle_id
	 * @param push_id
	 */
	private void doGetArticle(Context context, String notificationMessage,
			int notificationType, long notificationArticle_id, long push_id) {
		// Builds the article URL from type and id and starts an HTTP GET. The type and id are not
		// passed on to ArticleResultReceiver, which only gets this receiver, the context, the
		// message and the push id.
		String url = ServerAPI.getSingleArticle(context, notificationType,
				notificationArticle_id);
		com.zenvomex.mooker.utils.LogUtil.i("获取资讯内容", url);
		ConnectionHelper conn = ConnectionHelper.obtainInstance();
		conn.httpGet(url, 0, new ArticleResultReceiver(NotificationReceiver.this,
				context, notificationMessage, push_id));
	}
}
