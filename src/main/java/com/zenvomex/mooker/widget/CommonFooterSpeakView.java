/*
 * Footer whose navigation constants name pressed-style drawables and whose background is a fixed
 * dark colour.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.widget.style.Styleable;

/**
 * 主页面的底部导航
 */
public class CommonFooterSpeakView extends CommonFooterView {
	
	/** 导航按钮：返回*/
	public static final int NAV_BACK = R.drawable.nav_back_p;
	/** 导航按钮：下载*/
	public static final int NAV_DOWNLOAD = R.drawable.nav_download_p;
	/** 导航按钮：喜欢*/
	public static final int NAV_LOVE = R.drawable.nav_love_p;
	/**
	 * These hide CommonFooterView's same-named constants; createNavItem matches the parent's
	 * values, so these ids take its default branch unchanged.
	 */
	public static final int NAV_LOVE_NIGHT = R.drawable.nav_love_p;
	/** 导航按钮：正在播放*/
	public static final int NAV_PLAY = R.drawable.nav_play_p;
	/** 导航按钮：分享*/
	public static final int NAV_SHARE = R.drawable.nav_share_p;
	
	public CommonFooterSpeakView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
		
	@Override
	protected void checkFitBackgroundColor(Styleable.Model model) {
		// Ignores the model, keeping this colour in every style.
		setBackgroundColor(0xff1a1a1a);
	}
}
