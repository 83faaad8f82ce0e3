/*
 * Draws one horizontal dashed line across the view's content width. Color and stroke width come
 * from styled attributes, initPaint builds the dashed stroke paint, onMeasure rebuilds the path
 * from the measured width and padding, and onDraw strokes it.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.zenvomex.mooker.R;

public class DottedLineView extends View {

	private int color;
	private int strokeWidth;
	
	private Paint paint;
	private Path path;
	
	public DottedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DottedLineView);
		// Styleable index 0 is read as the color, with opaque black as the default, and index 1 as
		// a pixel size, with 1 as the default.
		color = a.getColor(0,0xFF000000);
		strokeWidth = a.getDimensionPixelSize(1, 1);
		a.recycle();
		initPaint();
	}

	public DottedLineView(Context context) {
		super(context);
		initPaint();
	}
	
	private void initPaint(){
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		path = new Path();
		paint.setStrokeWidth(strokeWidth);
		
		// Dashes are 4 pixels on and 2 off, with the pattern starting 1 pixel in.
		PathEffect effects = new DashPathEffect(new float[] {4, 2}, 1);  
		paint.setPathEffect(effects); 
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int cx = getPaddingLeft();
		int cy = getPaddingTop();
		int cw = getMeasuredWidth() - getPaddingRight() - getPaddingLeft() ;
		float y = cy;
		// For example, a measured width of 200 with padding of 10 on the left and 10 on the right
		// gives a line from x=10 to x=190, at a y equal to the top padding.
		path.reset();
		path.moveTo(cx, y);
		path.lineTo(cx + cw, y);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}
	
	public void setColor(int color){
		this.color = color;
		paint.setColor(this.color);
		invalidate();
	}
}
