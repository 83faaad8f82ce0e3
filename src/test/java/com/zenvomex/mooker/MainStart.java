package com.zenvomex.mooker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenvomex.mooker.widget.FrontCoverComponent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The app's own start for tests: the main screen as a device shows it. Robolectric draws no frame,
 * so the cover's window gets its first one here; that frame runs the start-up tasks (push
 * registration, the offline service, the preset sources).
 */
public final class MainStart {

	private MainStart() {
	}

	public static MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowWindowManagerImpl windows = Shadow.extract(main.getWindowManager());
		for (View view : windows.getViews()) {
			if (view instanceof FrontCoverComponent) {
				view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
			}
		}
		return main;
	}

	/** Waits until the app has started a service with this action, and returns that intent. */
	public static Intent startedService(final String action) {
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
