/*
 * Draws a solid one-color border over a LinearLayout's children, with its own pixel thickness per
 * side. Sizes and color come from XML attributes or setters; each setter invalidates so the next
 * dispatchDraw repaints, and the enable flag hides the border without losing its settings.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenvomex.mooker.R;

public class BorderLinearLayout extends LinearLayout{
    private Paint paint;
    /**
     * Defaults are opaque red and 1 pixel per side; the XML constructor falls back to the same
     * values for missing attributes.
     */
    private int borderColor = 0xffff0000;
    private int borderLeft = 1;
    private int borderTop = 1;
    private int borderRight = 1;
    private int borderBottom = 1;
    private boolean borderEnable = true;

    /**
     * Reused by every side in dispatchDraw so drawing allocates nothing.
     */
    private Rect rect = new Rect();
    
    public BorderLinearLayout(Context context) {
        super(context);
        initPaint();
    }

    public BorderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dimensions are read as whole pixels; the TypedArray is recycled once all six values are
        // copied into fields.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BorderLinearLayout, 0, 0);
        borderColor = a.getColor(R.styleable.BorderLinearLayout_borderColor, 0xffff0000);
        borderLeft = a.getDimensionPixelSize(R.styleable.BorderLinearLayout_borderLeft, 1);
        borderTop = a.getDimensionPixelSize(R.styleable.BorderLinearLayout_borderTop, 1);
        borderRight = a.getDimensionPixelSize(R.styleable.BorderLinearLayout_borderRight, 1);
        borderBottom = a.getDimensionPixelSize(R.styleable.BorderLinearLayout_borderBottom, 1);
        borderEnable = a.getBoolean(R.styleable.BorderLinearLayout_borderEnable, true);
        a.recycle();
        initPaint();
    }
  
    /**
     * Runs after the color is read, because the paint takes the color only here and in
     * setBorderColor.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(borderColor);
    }
    
    /**
     * Values are not checked; a zero or negative size makes dispatchDraw skip that side.
     */
    public void setBorderSize(int l, int t, int r, int b) {
        borderLeft = l;
        borderTop = t;
        borderRight = r;
        borderBottom = b;
        invalidate();
    }
    
    public void setBorderColor(int color) {
        borderColor = color;
        paint.setColor(borderColor);
        invalidate();
    }

    public boolean isBorderEnable() {
        return borderEnable;
    }

    public void setBorderEnable(boolean borderEnable) {
        if(borderEnable != this.borderEnable) {
            this.borderEnable = borderEnable;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the border lies on top of them. Each side is a filled rectangle
        // inside the view's bounds; for a 200x100 view with borderRight 3 the right strip is (197,
        // 0, 200, 100), and corners are painted by two sides.
        super.dispatchDraw(canvas);
        if(!borderEnable) {
            return;
        }
        final int width = getWidth();
        final int height = getHeight();
        
        if(borderLeft > 0) {
            rect.setEmpty();
            rect.set(0, 0, borderLeft, height);
            canvas.drawRect(rect, paint);
        }
        
        if(borderTop > 0) {
            rect.setEmpty();
            rect.set(0, 0, width, borderTop);
            canvas.drawRect(rect, paint);
        }
        
        if(borderRight > 0) {
            rect.setEmpty();
            rect.set(width - borderRight, 0, width, height);
            canvas.drawRect(rect, paint);
        }
        
        if(borderBottom > 0) {
            rect.setEmpty();
            rect.set(0, height - borderBottom, width, height);
            canvas.drawRect(rect, paint);
        }
    }
}
