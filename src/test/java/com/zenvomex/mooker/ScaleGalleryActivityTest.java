package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.widget.scalegallery.ScaleGallery;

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

	private ScaleGalleryActivity activity;
	private File dir;

	private void open(String key, ArrayList<String> images) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScaleGalleryActivity.class);
		intent.putExtra("app_image_list_index", 1);
		intent.putExtra(key, images);
		activity = Robolectric.buildActivity(ScaleGalleryActivity.class, intent).setup().get();
	}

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
		assertEquals("2/2", ((TextView) activity.findViewById(R.id.image_index)).getText().toString());
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return ((ImageView) gallery.getSelectedView().findViewById(R.id.gallery_image)).getDrawable() != null;
			}
		});
		save();
		assertTrue(new File(dir, "a102.png").isFile());
		assertEquals(activity.getString(R.string.save_picture_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showsLocalFiles() throws Exception {
		ArrayList<String> paths = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "local" + i + ".png");
			FileOutputStream out = new FileOutputStream(file);
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			paths.add(file.getPath());
		}
		open("app_image_path_list", paths);
		ImageView image = (ImageView) ScaleGalleryActivity.getGallery(activity).getSelectedView().findViewById(R.id.gallery_image);
		assertNotNull(image.getDrawable());
	}

	@Test
	public void saveWithNothingToSaveStillClosesItsDialog() {
		open("app_image_url_list", null);
		save();
		assertEquals(activity.getString(R.string.save_picture_failure), ShadowToast.getTextOfLatestToast());
	}
}
