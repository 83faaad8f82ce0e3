/*
 * Registers the com.donews agent SDK with the application when the process starts.
 */
package com.zenvomex.mooker;

import android.app.Application;

public class MyApplication extends Application {
	public static boolean isRelease=true;
	@Override
	public void onCreate() {
		super.onCreate();
		com.donews.agent.DonewsAgent.registDonewsSDK(this);
	}

}
