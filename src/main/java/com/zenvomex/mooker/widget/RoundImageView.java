/*
 * Clips the image to a rounded shape by drawing a white rounded rectangle and then the image in a
 * second layer composited with SRC_IN, so image pixels survive only where the rectangle was drawn.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private final RectF bounds = new RectF();

    private float radius = 6;
    private final Paint xfermodePaint = new Paint();
    private final Paint backgroundPaint = new Paint();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        xfermodePaint.setAntiAlias(true);
        xfermodePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(0xFFFFFFFF);

        // Scales the 6 dp default to pixels, for example 12 at density 2.
        radius = getResources().getDisplayMetrics().density * radius;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        final int h = getHeight();
        bounds.set(0, 0, w, h);
        // Integer division: a 100x60 view gives radius 50, and a 101x60 view also gives 50; this
        // replaces the density-scaled value, so after layout a square view draws as a circle.
        radius = Math.max(w, h) / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        canvas.saveLayer(bounds, xfermodePaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}
