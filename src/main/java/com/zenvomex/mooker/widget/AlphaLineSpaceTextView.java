/*
 * Text view that wraps any background drawable given to it in a LineSpaceDrawable built around
 * this view.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.LineSpaceDrawable;

/**
 * 能够设置行间距的选择器背景的文本视图。
 */
public class AlphaLineSpaceTextView extends TextView {
	
	/** 设置是否有透明度的变化*/
	private boolean alphaEnabled = true;
	
	public AlphaLineSpaceTextView(Context context) {
		super(context);
	}

	public AlphaLineSpaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlphaLineSpaceTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public static boolean isAlphaEnabled(AlphaLineSpaceTextView view) {
		return view.alphaEnabled;
	}

	@Override
	public void setBackgroundDrawable(Drawable bg) {
		// A null background skips the wrapping and goes straight to the parent, which removes the
		// background.
		if(bg != null){
			bg = new LineSpaceDrawable(this, bg);
		}
		super.setBackgroundDrawable(bg);
	}
}
