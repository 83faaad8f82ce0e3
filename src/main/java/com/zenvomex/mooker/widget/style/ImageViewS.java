/*
 * Draws an ImageView whose background and image alpha depend on the day or night mode, which
 * ModelUtility reports on every draw. The setters change the stored alphas, and the change takes
 * effect on the next draw.
 */
package com.zenvomex.mooker.widget.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenvomex.mooker.widget.style.Styleable.Model;

public class ImageViewS extends ImageView{
	
	/**
	 * Alphas run from 0 (clear) to 255 (opaque); the defaults dim both layers, the image less than
	 * the background.
	 */
	private int mDayBgAlpha = 150;
	private int mNightBgAlpha = 150;
	private int mDayImgAlpha = 200;
	private int mNightImgAlpha = 180;
		
	public ImageViewS(Context context) {
		super(context);
	}
	
	public ImageViewS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewS(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable bg = getBackground();
		Drawable img = getDrawable();
		// With nothing to fade, or inside the layout editor, the mode lookup is skipped.
		if( (bg==null && img==null) || isInEditMode()){
			super.onDraw(canvas);
			return;
		}
		Model model = ModelUtility.getModel(getContext());
		// Alphas are read through the overridable getters, so subclasses can pin either layer.
		int bgAlpha = getBgAlpah(model);
		int imgAlpha = getImgAlpah(model);
		if(bg != null){
			bg.setAlpha(bgAlpha);
		}
		if(img != null){
			img.setAlpha(imgAlpha);
		}
		super.onDraw(canvas);
	}
	
	/**
	 * Any mode other than NIGHT, including null, gets the day value.
	 */
	public int getBgAlpah(Model model){
		int value = 0;
		if(model == Model.NIGHT){
			value = this.mNightBgAlpha;
		}else{
			value = this.mDayBgAlpha;
		}
		return value;
	}
	
	public int getImgAlpah(Model model){
		int value = 0;
		if(model == Model.NIGHT){
			value = this.mNightImgAlpha;
		}else{
			value = this.mDayImgAlpha;
		}
		return value;
	}
	
	public void setImageSrcAlpah(Model model, int alpha){
		if(model == Model.NIGHT){
			this.mNightImgAlpha = alpha;			
		}else{
			this.mDayImgAlpha = alpha;
		}		
	}
	
	public void setBackgroundAlpah(Model model, int alpha){
		if(model == Model.NIGHT){
			this.mNightBgAlpha = alpha;
		}else{
			this.mDayBgAlpha = alpha;			
		}
	}
}
