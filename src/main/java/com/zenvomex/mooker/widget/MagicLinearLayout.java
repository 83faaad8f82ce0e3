/*
 * Hides this layout's drawing while `seeable` is false; layout, measuring and touch handling go on
 * as usual.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;

public class MagicLinearLayout extends FetchSizeLinearLayout {

	private boolean seeable = true;

	public MagicLinearLayout(Context context) {
		super(context);
	}

	public MagicLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		if (!seeable) {
	        // The canvas is saved so the empty clip does not leak into the parent's later drawing.
	        // `restoreToCount` then drops exactly this level.
	        final int saveCount = canvas.save();
	        // A zero-size rectangle intersected with the current clip leaves nothing drawable.
	        // `super.draw` still runs, but no pixels reach the screen.
	        canvas.clipRect(0f, 0f, 0f, 0f, Region.Op.INTERSECT);
	        super.draw(canvas);
	        canvas.restoreToCount(saveCount);
		} else {
			super.draw(canvas);
		}
	}

	/**
	 * Only stores the flag; no redraw is requested here, so the change appears on the next draw
	 * pass.
	 */
	public void setSeeable(boolean seeable) {
		this.seeable = seeable;
	}

	public boolean isSeeable() {
		return seeable;
	}
}
