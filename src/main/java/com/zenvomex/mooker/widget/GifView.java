package com.zenvomex.mooker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays an animated GIF file in a loop, drawn at its own size from the top-left corner. A file that
 * cannot be decoded leaves the view empty.
 */
public class GifView extends View {

	private Movie movie;
	private long startTime;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie draws only in software.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void showgGif(String path) {
		movie = path == null ? null : Movie.decodeFile(path);
		startTime = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null) {
			return;
		}
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
		movie.draw(canvas, 0, 0);
		invalidate();
	}
}
