/*
 * Turns each incoming XMPP message body, parsed as JSON, into an ordered ACTION_SHOW_NOTIFICATION
 * broadcast limited to this app's package, which the NotificationReceiver registered by
 * NotificationService picks up. For example {"aps":{"alert":{"body":"Hi"}},"params":[3,42],"id":7}
 * yields message Hi, type 3, article 42 and push id 7.
 */
package com.zenvomex.mooker.push;

import android.content.Intent;
import android.util.Log;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for inbound push messages and broadcasts them for display.
 * 
 */
public class NotificationPacketListener implements PacketListener {

	private final static String logTag = LogUtil.makeLogTag(NotificationPacketListener.class);

	private final XmppManager xmppManager;

	public NotificationPacketListener(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	@Override
	public void processPacket(Packet packet) {
		if (Constants.DEBUG) {
			Log.d(logTag, "NotificationPacketListener.processPacket()...");
			Log.d(logTag, "packet.toXML()=" + packet.toXML());
		}

		if (packet != null) {
			Message message = (Message) packet;
			Intent intent = new Intent(Constants.ACTION_SHOW_NOTIFICATION);

			// 解析消息内容
			try {
				JSONObject json = new JSONObject(message.getBody());

				JSONObject aps = json.optJSONObject("aps");
				if (aps != null) {
					JSONObject alert = aps.optJSONObject("alert");
					String notificationMessage = alert.optString("body");
					intent.putExtra(Constants.NOTIFICATION_MESSAGE,
							notificationMessage);
				}

				// The type and article extras are added only when params exists;
				// NotificationReceiver uses the presence of the type extra to decide whether to
				// fetch an article first. Missing array slots become -1.
				JSONArray params = json.optJSONArray("params");
				if (params != null) {
					int notificationType = params.optInt(0, -1);
					long notificationArticle_id = params.optLong(1, -1);
					intent.putExtra(Constants.NOTIFICATION_TYPE,
							notificationType);
					intent.putExtra(Constants.NOTIFICATION_ARTICLE_ID,
							notificationArticle_id);
				}

				// A body without id gives push id -1.
				long push_id = json.optLong("id", -1);
				intent.putExtra(Constants.NOTIFICATION_PUSH_ID,
						push_id);
				
				intent.setPackage(xmppManager.getContext().getPackageName());
				xmppManager.getContext().sendOrderedBroadcast(intent, null);

			} catch (JSONException e) {
				// A body that is not a JSON object ends up here and is only printed; no broadcast
				// is sent.
				e.printStackTrace();
			}

		}
	}
}
