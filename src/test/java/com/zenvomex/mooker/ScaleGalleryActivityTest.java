/*
 * Robolectric tests of the full-screen picture viewer, fed either server URLs or local file paths
 * under one of two intent extras. Each test builds the activity through open, starting at index 1.
 * Where pictures come over the network, the test first waits through TestServer.waitFor until the
 * selected ImageView has a drawable. save clicks the save button and runs the looper until the
 * progress dialog closes. touch builds one- or two-finger MotionEvents so taps, drags and pinches
 * can be sent straight to the gallery.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.widget.scalegallery.ScaleGallery;
import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScaleGalleryActivityTest {

	/**
	 * Replaced by each call to open.
	 */
	private ScaleGalleryActivity activity;
	/**
	 * The folder saved pictures land in, which Articles.pictureDir names for this activity.
	 */
	private File dir;

	/**
	 * Index 1 selects the second picture. With the two-URL list used below, this gives the "2/2"
	 * label. images may be null, which gives an empty gallery.
	 */
	private void open(String key, ArrayList<String> images) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScaleGalleryActivity.class);
		intent.putExtra("app_image_list_index", 1);
		intent.putExtra(key, images);
		activity = Robolectric.buildActivity(ScaleGalleryActivity.class, intent).setup().get();
	}

	/**
	 * The dialog closing marks the end of a save whether it worked or failed, so callers can read
	 * the toast right after.
	 */
	private void save() {
		activity.findViewById(R.id.save_image).performClick();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return !ScaleGalleryActivity.getProgressDialog(activity).isShowing();
			}
		});
	}

	@Before
	public void setUp() {
		TestServer.reset();
		dir = Articles.pictureDir(ScaleGalleryActivity.class, "imageDir");
	}

	@Test
	public void showsPicturesAndSavesOne() {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(System.getProperty("mooker.server") + "img/a101.png");
		urls.add(System.getProperty("mooker.server") + "img/a102.png");
		open("app_image_url_list", urls);
		final ScaleGallery gallery = ScaleGalleryActivity.getGallery(activity);
		// The label counts from one: index 1 of two pictures reads "2/2".
		assertEquals("2/2", ((TextView) activity.findViewById(R.id.image_index)).getText().toString());
		// Saving before the selected picture has loaded would have nothing to write, so this waits
		// for its drawable.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return ((ImageView) gallery.getSelectedView().findViewById(R.id.gallery_image)).getDrawable() != null;
			}
		});
		save();
		// The saved file keeps the last segment of the picture's URL.
		assertTrue(new File(dir, "a102.png").isFile());
		assertEquals(activity.getString(R.string.save_picture_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showsLocalFiles() throws Exception {
		ArrayList<String> paths = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "local" + i + ".png");
			FileOutputStream out = new FileOutputStream(file);
			// Each local file is a real 40×30 PNG, so the gallery has something to decode.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			paths.add(file.getPath());
		}
		open("app_image_path_list", paths);
		ImageView image = (ImageView) ScaleGalleryActivity.getGallery(activity).getSelectedView().findViewById(R.id.gallery_image);
		// A local file is shown straight after setup, with no wait on the looper.
		assertNotNull(image.getDrawable());
	}

	@Test
	public void saveWithNothingToSaveStillClosesItsDialog() {
		// A null list leaves nothing selected, so save can only fail.
		open("app_image_url_list", null);
		save();
		// Even on failure, save returns, since the dialog still closes, and the failure text is
		// toasted.
		assertEquals(activity.getString(R.string.save_picture_failure), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTapAndADragWithNoPictureLeaveTheScreenOpen() {
		open("app_image_url_list", null);
		ScaleGallery gallery = ScaleGalleryActivity.getGallery(activity);
		long t = SystemClock.uptimeMillis();
		// A quick tap at x 100, then, a second later, a 100-pixel drag to x 200, all on an empty
		// gallery.
		gallery.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 100, -1));
		gallery.dispatchTouchEvent(touch(t + 50, MotionEvent.ACTION_UP, 100, -1));
		gallery.dispatchTouchEvent(touch(t + 1000, MotionEvent.ACTION_DOWN, 100, -1));
		gallery.dispatchTouchEvent(touch(t + 1020, MotionEvent.ACTION_MOVE, 200, -1));
		gallery.dispatchTouchEvent(touch(t + 1040, MotionEvent.ACTION_UP, 200, -1));
		assertFalse(activity.isFinishing());
	}

	/** A touch event of one finger at x, or of two fingers at x and x2. */
	static MotionEvent touch(long time, int action, float x, float x2) {
		// A negative x2 means one finger. For example, touch(t, ACTION_DOWN, 100, -1) gives one
		// pointer at (100, 200).
		int count = x2 < 0 ? 1 : 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x : x2;
			// Every finger sits at y 200, so only horizontal distances change between events.
			coords[i].y = 200;
		}
		// Down time and event time are both time. Meta state, buttons, device, edge flags, source
		// and flags are all zero, with precision 1.
		return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void pinchZoomsInAndADoubleTapFitsThePictureAgain() {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(System.getProperty("mooker.server") + "img/a101.png");
		urls.add(System.getProperty("mooker.server") + "img/a103.png");
		open("app_image_url_list", urls);
		ScaleGallery gallery = ScaleGalleryActivity.getGallery(activity);
		final ScaleImageView image = (ScaleImageView) gallery.getSelectedView().findViewById(R.id.gallery_image);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return image.getDrawable() != null;
			}
		});
		// The scale after loading is the fitted scale that the double tap must restore.
		final float fit = image.getScale();
		long t = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 100, -1));
		// The second finger goes down at x 200 as pointer index 1, shifted into the action's index
		// bits.
		gallery.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200));
		gallery.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_MOVE, 90, 210));
		// The fingers move from 100 and 200 (100 apart) to 90 and 210 (120 apart). 120/100 is 1.2,
		// so the scale grows by that factor.
		assertEquals(fit * 1.2, image.getScale(), 0.01);
		gallery.dispatchTouchEvent(touch(t + 30, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 90, 210));
		gallery.dispatchTouchEvent(touch(t + 40, MotionEvent.ACTION_UP, 90, -1));

		// Starting a second past now keeps the taps clear of the pinch that just ended.
		t = SystemClock.uptimeMillis() + 1000;
		// Two taps at x 160, each held 50 ms and starting 150 ms apart, form the double tap.
		for (int i = 0; i < 2; i++) {
			gallery.dispatchTouchEvent(touch(t + i * 150, MotionEvent.ACTION_DOWN, 160, -1));
			gallery.dispatchTouchEvent(touch(t + i * 150 + 50, MotionEvent.ACTION_UP, 160, -1));
		}
		// The looper runs until the scale is within 0.01 of the fitted one, rather than checking
		// it at once.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return Math.abs(image.getScale() - fit) < 0.01;
			}
		});
	}
}
