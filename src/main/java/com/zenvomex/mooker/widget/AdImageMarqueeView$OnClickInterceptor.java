package com.zenvomex.mooker.widget;

/**
 * Consulted first in performClick; true skips both ad and view click handling.
 */
public interface AdImageMarqueeView$OnClickInterceptor {
	/**
	 * 
	 * @return 返回true，则拦截点击事件，不处理；否则继续处理点击事件
	 */
	boolean beforeClick();
}
