/*
 * Static helpers that scroll a ListView, choosing a scroller by API level; each call builds a
 * fresh scroller and keeps no state.
 */
package com.tencent.mm.sdk.platformtools;

import android.os.Build;
import android.widget.ListView;

import unnamed.SmoothScrollerLegacy;
import unnamed.SmoothScrollerApi8;

/** 
 * SmoothScrollFactory
 * 
 */
public class BackwardSupportUtil$SmoothScrollFactory
{
	/** 
	 * 让ListView中的某条Item滚动到指定位置
	 * 
	 * @param view
	 * 需要滚动的ListView
	 * @param position
	 * 指定位置
	 */
	public static void scrollTo(final ListView view, final int position)
	{
		// Level 8 and above use the Api8 scroller, older levels the legacy one; position is passed
		// through unchanged.
		if (Build.VERSION.SDK_INT >= 8)
			new SmoothScrollerApi8().doScroll(view, position);
		else
			new SmoothScrollerLegacy().doScroll(view, position); 
	}
	
	/** 
	 * 让ListView滚动到顶部
	 * 
	 * @param view
	 * 需要滚动的ListView
	 */
	public static void scrollToTop(final ListView view)
	{
		// Same level split as scrollTo, but the one-argument doScroll overload is used, with no
		// position.
		if (Build.VERSION.SDK_INT >= 8)
			new SmoothScrollerApi8().doScroll(view);
		else
			new SmoothScrollerLegacy().doScroll(view); 
	}
}
