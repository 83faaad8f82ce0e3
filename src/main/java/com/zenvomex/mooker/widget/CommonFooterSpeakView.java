package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvomex.mooker.widget.style.Styleable;

/**
 * 主页面的底部导航
 */
public class CommonFooterSpeakView extends CommonFooterView {
	
	/** 导航按钮：返回*/
	public static final int NAV_BACK = 2130837710;
	/** 导航按钮：下载*/
	public static final int NAV_DOWNLOAD = 2130837741;
	/** 导航按钮：喜欢*/
	public static final int NAV_LOVE = 2130837770;
	public static final int NAV_LOVE_NIGHT = 2130837770;
	/** 导航按钮：正在播放*/
	public static final int NAV_PLAY = 2130837798;
	/** 导航按钮：分享*/
	public static final int NAV_SHARE = 2130837813;
	
	/**
	 * These NAV_ values hide the parent's; night-mode lookup in createNavItem only matches the
	 * parent's, so these are used unchanged.
	 */
	public CommonFooterSpeakView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
		
	@Override
	protected void checkFitBackgroundColor(Styleable.Model model) {
		// Fixed opaque dark background, ignoring the model.
		setBackgroundColor(0xff1a1a1a);
	}
}
