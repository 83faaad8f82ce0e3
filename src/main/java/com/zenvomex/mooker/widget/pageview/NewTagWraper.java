/*
 * Wraps at most one child view and lays an ImageView tag over it, deciding the tag's visibility
 * from a ViewWraperConfig on every draw. The tag is added in the constructor and wrapped views are
 * inserted at index 0, so the tag draws on top of them. wrapView replaces any previous child.
 */
package com.zenvomex.mooker.widget.pageview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvomex.mooker.R;

/**
 * 封装一个view，并可在其上显示一个标志图片
 */
public class NewTagWraper extends RelativeLayout {
	private ViewWraperConfig config;
	private View wrappedView;
	private ImageView newTagImage;

	public NewTagWraper(Context context, ViewWraperConfig creater) {
		super(context);
		config = creater;
		newTagImage = new ImageView(getContext());
		newTagImage.setVisibility(View.GONE);
		newTagImage.setImageResource(R.drawable.fa_menu_no_media_hint);
		addView(newTagImage);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The tag shows only when config exists, reports the view showable, and either needs no
		// configuration or configWrapView returns true; configWrapView runs only when
		// needConfigWrapView is true.
		boolean b = config != null && config.isWrapViewShowable();
		b = b && (!config.needConfigWrapView() 
		|| config.configWrapView(this, newTagImage));
		if (b) {
			if (newTagImage.getVisibility() != View.VISIBLE) {
				newTagImage.setVisibility(View.VISIBLE);
			}
		} else {
			if (newTagImage.getVisibility() != View.GONE) {
				newTagImage.setVisibility(View.GONE);
			}
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * 检查是否可标志
	 * 
	 * @return
	 */
	public boolean isNewTagShowable() {
		// Unlike dispatchDraw, this ignores needConfigWrapView and configWrapView, so it can
		// return true while the tag stays hidden.
		return config != null ? config.isWrapViewShowable() : false;
	}

	/**
	 * 装饰一个新的布局
	 * 
	 * @param view
	 */
	public void wrapView(View view) {
		if (wrappedView != null) {
			removeView(wrappedView);
			wrappedView = null;
		}
		if (view != null) {
			addView(view, 0);
			wrappedView = view;
		}
	}

	/**
	 * 移除指定的 view
	 *
	 * @param view
	 */
	public void unWrapView(View view) {
		// Removes nothing unless the given view is the one currently wrapped.
		if (view != null && wrappedView == view) {
			removeView(view);
			wrappedView = null;
		}
	}

	/**
	 * 移除当前的view
	 */
	public void unWrapView() {
		if (wrappedView != null) {
			removeView(wrappedView);
			wrappedView = null;
		}
	}

}
