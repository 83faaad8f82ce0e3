/*
 * Stand-in for the donews analytics SDK (not served by any registry): the two calls the app makes,
 * as no-ops that let its code run. Not the SDK itself.
 */
package com.donews.agent;

import android.content.Context;

public class DonewsAgent {

	public static void registDonewsSDK(Context context) {
	}

	public static void onEvents(Context context, String event) {
	}
}
