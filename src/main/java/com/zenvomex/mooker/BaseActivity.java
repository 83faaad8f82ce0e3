package com.zenvomex.mooker;

import android.app.Activity;

import com.zenvomex.mooker.conn.ConnectionHelper;

/**
 * Base of the app's screens: the shared connection and the animation played when the screen
 * finishes (0 = none).
 */
public class BaseActivity extends Activity {

	private int exitAnim;

	public ConnectionHelper getConnection() {
		return ConnectionHelper.obtainInstance();
	}

	public void setExitAnim(int animRes) {
		exitAnim = animRes;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, exitAnim);
	}
}
