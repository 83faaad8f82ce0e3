/*
 * A horizontal scroll view that hands every dispatched touch to an optional listener before normal
 * dispatch. Its own onTouchEvent consumes events without calling super, so it does not scroll on
 * drag by itself.
 */
package com.zenvomex.mooker.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView
{
    public MyHorizontalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private MyHorizontalScrollView.MyScrollViewListener scrollViewListener;
    @Override
    public boolean dispatchTouchEvent( MotionEvent ev ){
        //double check that scrollViewListener is maybe null;
        if ( null != scrollViewListener ){
            // The listener's return value is ignored; dispatch always continues to super.
            scrollViewListener.onTouchEvent( ev );
        }
        return super.dispatchTouchEvent( ev );
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        // Returning true without calling super consumes the touch and skips HorizontalScrollView's
        // drag scrolling, so any scrolling is left to code driven by the listener.
        return true;
    }

    public void setScrollViewListener( MyHorizontalScrollView.MyScrollViewListener scrollViewListener ) {
        this.scrollViewListener = scrollViewListener;
    }

	/**
	 * 该接口实现向左向右滚动视图的回调接口
	 *
	 */
	public static interface MyScrollViewListener
	{
	    boolean onTouchEvent( MotionEvent ev );
	}
}
