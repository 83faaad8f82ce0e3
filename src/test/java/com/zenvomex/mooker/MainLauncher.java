package com.zenvomex.mooker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.zenvomex.mooker.provider.MookerDatabaseHelper;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start in its host (mvn -q test -Dtest=MainLauncher): starts the replacement server,
 * launches the activity the manifest's launcher intent names, shows its windows a frame (the
 * cover's first frame starts the background load), waits for that load, then prints what the
 * screen shows and writes the cover and the main window to target/mooker-cover.png and
 * target/mooker-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainLauncher {

	/** Launches the app as the home screen does and waits for its start-up load. */
	public static MainActivity launch() throws Exception {
		// native graphics look up their Java classes on this thread, before image loads on pool threads do
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		TestServer.reset();
		// a fresh start: the database helper a previous start kept is let go
		MookerDatabaseHelper kept = ReflectionHelpers.getStaticField(MookerDatabaseHelper.class, "instance");
		if (kept != null) {
			kept.close();
		}
		ReflectionHelpers.setStaticField(MookerDatabaseHelper.class, "instance", null);
		// and the skin listens to this start's settings
		ReflectionHelpers.setStaticField(ModelUtility.class, "mRegistered", false);
		// a phone's storage is mounted
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
		frame();
		waitForStart(activity, 1);
		return activity;
	}

	/**
	 * Waits until a main screen's start, the given one since launch, has ended on the main thread:
	 * it has asked for the counters and hidden its progress.
	 */
	public static void waitForStart(final MainActivity activity, final int starts) {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return TestServer.received("getNewArticleCountersV3").size() >= starts
						&& activity.findViewById(R.id.progress).getVisibility() != View.VISIBLE;
			}
		});
	}

	/** Draws every window once, as the display does each frame. */
	public static void frame() {
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (root.getWidth() > 0) {
				draw(root);
			}
		}
	}

	private static Bitmap draw(View root) {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = launch();
		View cover = MainActivity.getFrontCover(activity);
		View main = activity.getWindow().getDecorView();
		System.out.println("cover (on top: " + MainActivity.getFrontCover(activity).isShowOnTop() + "):");
		print(cover, "  ");
		System.out.println("main screen:");
		print(main, "  ");
		write(draw(cover), "target/mooker-cover.png");
		write(draw(main), "target/mooker-main.png");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + (i == 0 ? "" : ""));
			}
		}
	}

	private static void write(Bitmap bitmap, String path) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("wrote " + path);
	}
}
