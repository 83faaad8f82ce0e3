package com.zenvomex.mooker.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

import java.io.File;

/**
 * Loads an article picture into the file cache and reports its cached file path (null when the
 * load failed) under the id of the page's img tag.
 */
public abstract class ArticlePicLoadAjaxCallback extends BitmapAjaxCallback {

	private final Context context;
	private final long id;

	public ArticlePicLoadAjaxCallback(Context context, long id) {
		this.context = context;
		this.id = id;
	}

	@Override
	protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
		File file = bm == null ? null : new AQuery(context).getCachedFile(url);
		callback(url, file == null ? null : file.getAbsolutePath(), status, id);
	}

	public abstract void callback(String url, String path, AjaxStatus status, long id);
}
