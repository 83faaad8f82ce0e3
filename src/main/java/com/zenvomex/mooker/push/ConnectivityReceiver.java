package com.zenvomex.mooker.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connects the push service when a network comes up and disconnects it when none is left.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

	private final NotificationService service;

	public ConnectivityReceiver(NotificationService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			service.connect();
		} else {
			service.disconnect();
		}
	}
}
