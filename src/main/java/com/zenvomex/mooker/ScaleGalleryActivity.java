/*
 * Shows a full-screen, zoomable gallery of images passed in the launching intent's extras, and can
 * save an image as a JPEG. onCreate prefers the URL list and falls back to local paths, picks the
 * matching adapter, and selects the starting index. Helper classes for page changes, saving, the
 * save task and the message handler are built with this activity and read its state through the
 * static accessors. saveBitmap writes into a fixed folder on external storage.
 */
package com.zenvomex.mooker;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.widget.scalegallery.ImagePath;
import com.zenvomex.mooker.widget.scalegallery.ImageUrl;
import com.zenvomex.mooker.widget.scalegallery.ScaleGallery;
import com.zenvomex.mooker.widget.scalegallery.ScaleGalleryAdapter;
import com.zenvomex.mooker.widget.scalegallery.ScaleGalleryLocalImageAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.SaveImageRunnable;
import unnamed.ScaleGalleryHandler;
import unnamed.GalleryPageSelectedListener;
import unnamed.SaveImageClickListener;

public class ScaleGalleryActivity extends BaseActivity {

	private static final boolean debug = CommonParam.DEBUG;
	private ScaleGallery gallery;
	private TextView indexText;
	public String selectedImage;
	public ArrayList<String> imageUrls;
	public ArrayList<String> imagePaths;
	/**
	 * Stays 1 when neither list is given.
	 */
	private int imageCount = 1;
	private ProgressDialog progressDialog = null;
	/**
	 * Worked out once when the class loads.
	 */
	private static final String imageDir = Environment
			.getExternalStorageDirectory() + "/DCIM/mooker/";
	private Runnable refreshTask = new SaveImageRunnable(this);
	/**
	 * Built as the activity is created, with this activity.
	 */
	private Handler messageHandler = new ScaleGalleryHandler(this);

	public static ScaleGallery getGallery(ScaleGalleryActivity activity) {
		return activity.gallery;
	}

	public static TextView getIndexText(ScaleGalleryActivity activity) {
		return activity.indexText;
	}

	public static int getImageCount(ScaleGalleryActivity activity) {
		return activity.imageCount;
	}

	public static void setProgressDialog(ScaleGalleryActivity activity,
			ProgressDialog progressDialog) {
		activity.progressDialog = progressDialog;
	}

	public static ProgressDialog getProgressDialog(ScaleGalleryActivity activity) {
		return activity.progressDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.scale_gallery);
		Bundle bundle = getIntent().getExtras();
		// With no extras the activity closes at once, before any view is set up.
		if (bundle == null) {
			if (debug) {
				Log.e("ScaleGalleryActivity", "null bundle info");
			}
			this.finish();
			return;
		}
		indexText = (TextView) this.findViewById(R.id.image_index);

		imageUrls = bundle.getStringArrayList("app_image_url_list");
		int index = bundle.getInt("app_image_list_index", 0);
		// The save button is shown unless the caller turns this off.
		boolean isSupported = bundle.getBoolean("app_image_download_support",
				true);
		// 如果有打开本地图片列表的，就添加本地图片列表的支持
		imagePaths = bundle.getStringArrayList("app_image_path_list");

		gallery = (ScaleGallery) this.findViewById(R.id.gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);

		// this case we set the net image source
		if (imageUrls != null && imageUrls.size() > 0) {
			List<ImageUrl> image_url = new ArrayList<ImageUrl>();
			image_url.clear();
			for (int i = 0; i < imageUrls.size(); i++) {
				ImageUrl image = new ImageUrl();
				image.setOrg_img(imageUrls.get(i));
				image_url.add(image);
			}
			imageCount = imageUrls.size();

			gallery.setAdapter((new ScaleGalleryAdapter(this,
					(ArrayList<ImageUrl>) image_url)));
		} else if (imagePaths != null) {
			List<ImagePath> image_url = new ArrayList<ImagePath>();
			image_url.clear();
			for (int i = 0; i < imagePaths.size(); i++) {
				ImagePath image = new ImagePath();
				image.setImgPath(imagePaths.get(i));
				image_url.add(image);
			}
			imageCount = imagePaths.size();
			gallery.setAdapter(new ScaleGalleryLocalImageAdapter(this,
					(ArrayList<ImagePath>) image_url));
		}

		gallery.setOnItemSelectedListener(new GalleryPageSelectedListener(this));
		// The index is passed as given; the default is 0.
		gallery.setSelection(index);
		Button saveImageButton = (Button) findViewById(R.id.save_image);
		saveImageButton
				.setVisibility(isSupported ? View.VISIBLE : View.GONE);
		saveImageButton.setOnClickListener(new SaveImageClickListener(this));

	}

	public static Runnable getRefreshTask(ScaleGalleryActivity activity) {
		return activity.refreshTask;
	}

	public static void saveBitmap(Bitmap bitmap, String image_name)
			throws IOException {
		// Creates the folder when it is missing, then overwrites or creates the named file inside
		// it.
		File dir = new File(imageDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		File file = new File(imageDir + image_name);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file));
		try {
			// Saves at full JPEG quality, 100. The stream is closed in finally even when compress
			// or flush throws, and the IOException reaches the caller.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} finally {
			bos.close();
		}
	}

	public static Handler getMessageHandler(ScaleGalleryActivity activity) {
		return activity.messageHandler;
	}

}
