/*
 * Stand-in for the umeng analytics SDK (not served by any registry): the one call the app makes,
 * a no-op that lets its code run. Not the SDK itself.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onError(Context context) {
	}
}
