/*
 * All loadImage overloads funnel into load(). It fills a BitmapAjaxCallback (a fresh one unless
 * the caller passes its own) with url, cache flags, target width, fallback and fade animation, and
 * hands it to an AQuery bound to the view. The remaining static helpers cancel a pending load
 * through the view's url tag, render a view into a bitmap with an optional logo, and decode files
 * or resources at a power-of-two reduced size.
 */
package com.zenvomex.mooker.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.BitmapAjaxCallback;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.html.ArticlePicLoadAjaxCallback;

/**
 * Image loading on android-query (memory and file cache), and the bitmap helpers the screens use.
 * The last boolean of loadImage fades the image in.
 */
public class ImageUtility {

	private ImageUtility() {
	}

	public static void loadImage(ImageView view, String url, int targetWidth, int fallbackRes, boolean fadeIn) {
		load(new AQuery(view), view, url, true, true, targetWidth, fallbackRes, null, fadeIn);
	}

	public static void loadImage(ImageView view, String url, int targetWidth, int fallbackRes,
			BitmapAjaxCallback callback, boolean fadeIn) {
		load(new AQuery(view), view, url, true, true, targetWidth, fallbackRes, callback, fadeIn);
	}

	public static void loadImage(ImageView view, String url, int targetWidth, int fallbackRes,
			BitmapAjaxCallback callback, boolean fadeIn, View progress) {
		AQuery aq = new AQuery(view);
		// The progress view is set on this AQuery before the image call, so android-query can show
		// and hide it during this load.
		aq.progress(progress);
		load(aq, view, url, true, true, targetWidth, fallbackRes, callback, fadeIn);
	}

	/**
	 * This overload alone lets the caller turn off memory or file caching; the other three pass
	 * true for both.
	 */
	public static void loadImage(ImageView view, String url, boolean memCache, boolean fileCache,
			int targetWidth, int fallbackRes, ArticlePicLoadAjaxCallback callback, boolean fadeIn) {
		load(new AQuery(view), view, url, memCache, fileCache, targetWidth, fallbackRes, callback, fadeIn);
	}

	private static void load(AQuery aq, ImageView view, String url, boolean memCache, boolean fileCache,
			int targetWidth, int fallbackRes, BitmapAjaxCallback callback, boolean fadeIn) {
		// A callback the caller supplies gets the same settings applied, so any url, cache flags
		// or width set on it beforehand are replaced.
		if (callback == null) {
			callback = new BitmapAjaxCallback();
		}
		callback.url(url).memCache(memCache).fileCache(fileCache).targetWidth(targetWidth)
				.fallback(fallbackRes).animation(fadeIn ? AQuery.FADE_IN : 0);
		// A non-zero fallback is also decoded and shown as the preset image while the load runs; 0
		// means no placeholder and no decode.
		if (fallbackRes != 0) {
			callback.preset(BitmapFactory.decodeResource(view.getResources(), fallbackRes));
		}
		aq.image(callback);
	}

	/**
	 * Stops a pending load from landing on view.
	 */
	public static void cancelAqueryLoad(ImageView view) {
		// The pending load is tied to the view through this tag, and clearing it detaches the view
		// from the url it was waiting for.
		view.setTag(AQuery.TAG_URL, null);
	}

	public static void cancelAqueryLoad(ImageView view, int placeholderRes) {
		cancelAqueryLoad(view);
		view.setImageResource(placeholderRes);
	}

	public static void cancelAqueryLoad(ImageView view, boolean clear) {
		cancelAqueryLoad(view);
		if (clear) {
			view.setImageDrawable(null);
		}
	}

	/**
	 * The cached bitmap for url from memory, else from the file cache: a picture shown from either
	 * is found, whatever fileCache says, so saving or sharing it works.
	 */
	public static Bitmap getCachedImage(Context context, String url, int targetWidth, boolean fileCache) {
		return new AQuery(context).getCachedImage(url, targetWidth);
	}

	public static void safeRecycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static Bitmap crateBitmapFromView(View view) {
		return drawBitmap(view, 1.0F, false);
	}

	public static Bitmap drawBitmapWithDecorate(View view) {
		return drawBitmap(view, 1.0F, true);
	}

	/**
	 * Draws view into a bitmap scaled by scale, with the app's watermark when decorate is set.
	 */
	public static Bitmap drawBitmap(View view, float scale, boolean decorate) {
		// Example: a 400x300 view at scale 0.5 gives a 200x150 bitmap, and scaling the canvas by
		// the same factor makes the whole view fit.
		int width = (int) (view.getWidth() * scale);
		int height = (int) (view.getHeight() * scale);
		// A view not yet laid out has zero size; it yields null instead of reaching createBitmap.
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.scale(scale, scale);
		view.draw(canvas);
		return decorate ? addWatermark(view.getContext(), bitmap) : bitmap;
	}

	/**
	 * Draws the app's logo into the bottom right corner of bitmap, which must be mutable or is copied.
	 */
	public static Bitmap addWatermark(Context context, Bitmap bitmap) {
		// An immutable bitmap is copied, so the result may be a different object from the argument
		// and the caller then holds both.
		Bitmap result = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_mooker_logo_small);
		if (logo != null) {
			// Places the logo's bottom right corner on the bitmap's: a 40x20 logo on a 200x150
			// bitmap is drawn at (160, 130).
			new Canvas(result).drawBitmap(logo, result.getWidth() - logo.getWidth(),
					result.getHeight() - logo.getHeight(), null);
			logo.recycle();
		}
		return result;
	}

	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options.outWidth, reqWidth);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = sampleSize(options.outWidth, reqWidth);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	private static int sampleSize(int width, int reqWidth) {
		int sample = 1;
		// Doubles while the next halving still reaches reqWidth. For width 1000 and reqWidth 200:
		// 500 and 250 pass, 125 does not, so the result is 4. A reqWidth of 0 or less keeps 1.
		while (reqWidth > 0 && width / (sample * 2) >= reqWidth) {
			sample *= 2;
		}
		return sample;
	}
}
