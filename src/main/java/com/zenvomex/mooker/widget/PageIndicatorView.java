/*
 * Draws a horizontal row of dot `ImageView`s, one per page, and marks the current page by swapping
 * between two drawables. The drawables and dot spacing come from the `PageIndicatorView`
 * styleable. Blue and yellow color drawables are used when the attributes are absent.
 * `setPageCount` must run first to create the dots; `setSelect` or `changeSelectDot` then restyle
 * them.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvomex.mooker.R;

public class PageIndicatorView extends LinearLayout {

	private Drawable normalDrawable;

	private Drawable selectedDrawable;

	private int dotPadding;

	private int pageCount;

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.PageIndicatorView);
		// Indices 0, 1 and 2 follow the attribute order declared in
		// `R.styleable.PageIndicatorView`.
		normalDrawable = array.getDrawable(0);
		selectedDrawable = array.getDrawable(1);
		// Applied as left and right padding on every dot, so neighbouring dots sit two paddings
		// apart.
		dotPadding = array.getDimensionPixelSize(2, 0);

		if (normalDrawable == null) {
			normalDrawable = new ColorDrawable(Color.BLUE);
		}
		if (selectedDrawable == null) {
			selectedDrawable = new ColorDrawable(Color.YELLOW);
		}
		array.recycle();

		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * Adds or removes dots until the child count equals `pageCount`. For example, 3 dots with a
	 * count of 5 adds 2, and a count of 1 removes 2. New dots start in the normal drawable, so a
	 * selection must be reapplied afterwards.
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		int currentPageCount = getChildCount();
		if (currentPageCount != this.pageCount) {
			if (this.pageCount > currentPageCount) {
				int shouldAddCount = this.pageCount - currentPageCount;
				if (shouldAddCount > 0) {
					for (int i = 0; i < shouldAddCount; i++) {
						ImageView iv = new ImageView(getContext());
						iv.setPadding(dotPadding, 0, dotPadding, 0);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						// Every dot shares the same drawable instance, which is what lets
						// `applyDrawable` skip work with an identity check.
						iv.setImageDrawable(normalDrawable);
						addView(iv, lp);
					}
				}

			} else if (this.pageCount < currentPageCount) {
				int shouldDeleteCount = currentPageCount - this.pageCount;
				if (shouldDeleteCount > 0) {
					// Removes from the front, capped at the current child count. For example, a
					// count of -1 with 3 dots asks for 4 removals, and `min(3, 4)` removes all 3.
					this.removeViews(0, getChildCount() < shouldDeleteCount ? getChildCount() : shouldDeleteCount);
				}
			}
		}
	}

	public void setSelect(int selectPosition) {
		// Loops over `pageCount`, not the child count. A missing child comes back from
		// `getChildAt` as null and is skipped by `applyDrawable`, and a position outside the range
		// leaves every dot normal.
		for (int i = 0; i < pageCount; i++) {
			if (i == selectPosition) {
				applyDrawable((ImageView) getChildAt(i), selectedDrawable);
			} else {
				applyDrawable((ImageView) getChildAt(i), normalDrawable);
			}
		}
	}

	/**
	 * Touches at most two dots. When `oldPosition` equals `newPosition`, the first branch wins, so
	 * that dot ends up in the normal drawable.
	 */
	public void changeSelectDot(int oldPosition, int newPosition) {
		for (int i = 0; i < pageCount; i++) {
			if (i == oldPosition) {
				applyDrawable((ImageView) getChildAt(i), normalDrawable);
			} else if (i == newPosition) {
				applyDrawable((ImageView) getChildAt(i), selectedDrawable);
			}
		}
	}

	private static void applyDrawable(ImageView iv, Drawable d) {
		// Reference comparison avoids resetting a drawable that is already shown.
		if (iv != null && iv.getDrawable() != d) {
			iv.setImageDrawable(d);
		}
	}

}
