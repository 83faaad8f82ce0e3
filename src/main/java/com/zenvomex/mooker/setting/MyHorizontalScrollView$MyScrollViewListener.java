package com.zenvomex.mooker.setting;

import android.view.MotionEvent;

/**
 * 该接口实现向左向右滚动视图的回调接口
 *
 */
public interface MyHorizontalScrollView$MyScrollViewListener
{
    /**
     * MyHorizontalScrollView.dispatchTouchEvent ignores this return value.
     */
    boolean onTouchEvent( MotionEvent ev );
}
