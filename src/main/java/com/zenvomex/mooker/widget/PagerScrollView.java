/*
 * A vertical `ScrollView` without fading edges that gives up a drag when its accumulated
 * horizontal travel exceeds its vertical travel, leaving such gestures to its children. All other
 * cases fall through to the normal `ScrollView` interception.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PagerScrollView extends ScrollView {

	public PagerScrollView(Context context) {
		super(context);
		this.setFadingEdgeLength(0);
	}

	public PagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFadingEdgeLength(0);
	}

	public PagerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setFadingEdgeLength(0);
	}

	/**
	 * Last pointer position and the summed absolute travel since the latest `ACTION_DOWN`.
	 */
	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Resetting on each down keeps one gesture's travel from counting toward the next.
			totalDx = totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			// Sums absolute steps. For example, moves of (+10, +3) then (-8, +4) give `totalDx` 18
			// and `totalDy` 7, so the drag counts as horizontal.
			totalDx += Math.abs(x - lastX);
			totalDy += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			// mostly horizontal drags are left to the children
			if (totalDx > totalDy) {
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Reached on down, up, other actions and vertical-dominant moves, so vertical scrolling
		// keeps its usual behavior.
		return super.onInterceptTouchEvent(ev);
	}
}
