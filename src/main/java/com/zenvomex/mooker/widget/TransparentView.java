/*
 * Draws a timestamp bitmap with text over it, but only when both the bitmap and the string are
 * set. The bitmap is placed at x 0 and 25 pixels below `timeStampY`. The text size and offsets
 * scale with the bitmap height divided by `baseHeight`. The setters only store values, which are
 * used at the next `onDraw`.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TransparentView extends View{
	/**
	 * Reference bitmap height: a bitmap this tall gives scale factor 1.
	 */
	float baseHeight = 53.0f;
	Paint paint;
	float timeStampX;
	float timeStampY;
	Bitmap timeStampBitmap;
	String timeStampString;
	
	
	public TransparentView(Context context) {
		super(context);
		initPaint();
	}
	
	public TransparentView(Context context, AttributeSet attribute) {
		super(context, attribute);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		// Only a starting size; `onDraw` overwrites it from the bitmap height before drawing text.
		paint.setTextSize(20);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (timeStampBitmap != null && timeStampString != null) {
			canvas.drawBitmap(timeStampBitmap, 0, timeStampY + 25, null);
			// text size and offsets scale with the bitmap height
			paint.setTextSize(20 * (timeStampBitmap.getHeight() / baseHeight));
			// For example, a 300 by 106 bitmap gives scale 2, so the text size is 40. The text is
			// drawn at x = 300 / 3 - 16 = 84 (integer division for the width) and y = `timeStampY`
			// + 25 + 53 + 10.
			canvas.drawText(timeStampString, timeStampBitmap.getWidth() / 3 - 8 * (timeStampBitmap.getHeight() / baseHeight), timeStampY + 25 + timeStampBitmap.getHeight() / 2.0f + 5 * (timeStampBitmap.getHeight() / baseHeight), paint);
		}
	}
	
	public void setTimeStampLocation(float x, float y) {
		timeStampX = x;
		timeStampY = y;
	}
	
	public void setTimeStampString(String string) {
		timeStampString = string;
	}
	
	public void setTimeStampBitmap(Bitmap bitmap) {
		timeStampBitmap = bitmap;
	}
	
}
