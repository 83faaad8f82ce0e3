/*
 * Extends the day/night alpha view with a source style read from a layout attribute. rigid keeps
 * both layers opaque, refreshing_bg fades only the background, and refreshing fades both. Every
 * constructor also fills the background with a color resource and crops the image to fill the
 * view.
 */
package com.zenvomex.mooker.widget.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.widget.style.Styleable.Model;

public class ImageViewSourceStyle extends ImageViewS{
	
	private SourceStyle mSourceStyle = SourceStyle.rigid;
	
	public ImageViewSourceStyle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ImageViewSourceStyle(Context context) {
		super(context);
		initView();
	}
	
	public ImageViewSourceStyle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ya = context.obtainStyledAttributes(attrs, R.styleable.ImageViewSourceStyle);		
		// Index 0 is the first attribute of the ImageViewSourceStyle styleable. An absent
		// attribute gives -1, which, like any unknown value, falls to rigid.
		int value = ya.getInt(0, -1);
		ya.recycle();
		switch (value) {
		case 1:
			mSourceStyle = SourceStyle.refreshing;			
			break;
		case 2:
			mSourceStyle = SourceStyle.refreshing_bg;			
			break;
		case 3:
			mSourceStyle = SourceStyle.rigid;			
			break;
		default:
			mSourceStyle = SourceStyle.rigid;
			break;
		}
		initView();
	}

	private void initView(){
		setBackgroundResource(R.color.source_icon_bg_color);
		setScaleType(ScaleType.CENTER_CROP);
	}
	
	@Override
	public int getBgAlpah(Model model) {
		int alpha = 0;
		switch (mSourceStyle) {
		case refreshing:
		case refreshing_bg:
			alpha = super.getBgAlpah(model);
			break;
		case rigid:
			alpha = 255;
			break;
		}
		return alpha;
	}
	
	@Override
	public int getImgAlpah(Model model) {
		int alpha = 0;
		switch (mSourceStyle) {
		case refreshing:
			alpha = super.getImgAlpah(model);
			break;
		case refreshing_bg:
		case rigid:
			alpha = 255;
			break;
		}
		return alpha;
	}
	
	/**
	 * The style is read on every draw, so a change shows at the next draw.
	 */
	public void setSourceStyle(SourceStyle style){
		mSourceStyle = style;
	}

	public enum SourceStyle {
		refreshing(1),	
		refreshing_bg(2),
		rigid(3);
		
		private int mValue;
		private SourceStyle(int value){
			mValue = value;
		}
		/**
		 * Returns the same number that the layout attribute uses for this style.
		 */
		public final int getValue(){
			return mValue;
		}
	}
}
