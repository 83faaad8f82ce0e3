/*
 * A `TextView` that vertically positions a separate dot view. On the first draw after
 * `setDotView`, it sets the dot's top padding to half of the text size plus this view's top
 * padding minus the dot's height.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TextViewWithDot extends TextView {
	
	private View dotView;
	/**
	 * Set again by `setDotView`, so the padding is computed once per dot view rather than on every
	 * draw.
	 */
	private boolean needsLayout = true;

	public TextViewWithDot(Context context) {
		super(context);
	}
	
	public TextViewWithDot(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TextViewWithDot(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDotView(View view) {
		this.dotView = view;
		needsLayout = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (dotView != null && needsLayout) {
			// For example, text size 30, top padding 10 and dot height 12 give 28, so the dot's
			// top padding becomes 14. A dot not yet laid out has height 0 here.
			int top = (int) this.getTextSize() + this.getPaddingTop() - dotView.getHeight();
			dotView.setPadding(dotView.getPaddingLeft(), top / 2, dotView.getPaddingRight(), dotView.getPaddingBottom());
			// Cleared so later draws do not re-pad the dot.
			needsLayout = false;
		}
		super.dispatchDraw(canvas);
	}

}
