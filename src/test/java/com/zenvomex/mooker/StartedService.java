package com.zenvomex.mooker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

/** The services the app starts: Robolectric records the intents, and a test creates the service from one. */
public final class StartedService {

	private StartedService() {
	}

	/** Waits until the app has started a service with this action, and returns that intent. */
	public static Intent of(final String action) {
		final Intent[] started = new Intent[1];
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
					if (action.equals(intent.getAction())) {
						started[0] = intent;
					}
				}
				return started[0] != null;
			}
		});
		return started[0];
	}
}
