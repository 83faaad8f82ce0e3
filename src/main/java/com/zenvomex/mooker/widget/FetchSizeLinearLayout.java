/*
 * Reports its own width and height, taken from its layout bounds, to an optional listener after
 * every layout pass, whether or not the size changed.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 获取测量宽度和高度
 *
 */
public class FetchSizeLinearLayout extends LinearLayout{

	public interface FetchSizeListener{
		
		public void onFetchSize(int width,int height);
		
	}
	
	private FetchSizeListener listener;
	
	public FetchSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FetchSizeLinearLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(listener!=null){
			// r-l and b-t are the width and height the parent gave this view.
			listener.onFetchSize(r-l, b-t);
		}
	}

	public void setFetchSizeListener(FetchSizeListener listener){
		this.listener = listener;
	}
	
}
