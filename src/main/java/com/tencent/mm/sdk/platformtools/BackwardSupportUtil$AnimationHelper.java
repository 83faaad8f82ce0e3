/*
 * Static animation helpers: cancelling a view's animation picks an API-level-specific canceler on
 * each call, while the transition override forwards straight to the activity.
 */
package com.tencent.mm.sdk.platformtools;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

import unnamed.AnimationCancelerLegacy;
import unnamed.AnimationCancelerApi8;

/**
 * AnimationHelper
 * 
 */
public class BackwardSupportUtil$AnimationHelper
{
	/* 
	 * 取消一个view动画
	 * 
	 * @param view
	 * 需要取消动画的view
	 * @param animation
	 * 需要取消的Animation
	 */
	public static void cancelAnimation(final View view, final Animation animation)
	{
		// API level 8 and above use the Api8 canceler, lower levels the legacy one; a fresh
		// canceler is built per call, so no state is kept.
		if (Build.VERSION.SDK_INT >= 8)
			new AnimationCancelerApi8().cancelAnimation(view, animation);
		else
			new AnimationCancelerLegacy().cancelAnimation(view, animation);
	}

	/** 
	 * 切换场景时定制动画样式
	 * 
	 * @param activity
	 * @param enterAnim
	 * 进入动画的资源ID
	 * @param exitAnim
	 * 退出动画的资源ID
	 */
	public static void overridePendingTransition(final Activity activity, final int enterAnim, final int exitAnim)
	{
		// Android applies this only when called right after startActivity or finish, and a null
		// activity throws NullPointerException.
		activity.overridePendingTransition(enterAnim, exitAnim);
	}
}
