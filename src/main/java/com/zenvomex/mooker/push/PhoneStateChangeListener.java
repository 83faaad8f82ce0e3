package com.zenvomex.mooker.push;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Connects the push service when the phone's data connection comes up.
 */
public class PhoneStateChangeListener extends PhoneStateListener {

	private final NotificationService service;

	public PhoneStateChangeListener(NotificationService service) {
		this.service = service;
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		if (state == TelephonyManager.DATA_CONNECTED) {
			service.connect();
		}
	}
}
