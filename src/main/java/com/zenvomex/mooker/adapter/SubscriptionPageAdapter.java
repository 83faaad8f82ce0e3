/*
 * Pages subscription sources and frames page 0 specially. Its grid goes into a vertical container
 * above a new-tag wrapper, and a floating pages view takes the remaining height. onWrapPage sets
 * the page's height and top padding and saves the old padding. onUnwrapPage must follow it,
 * because it restores that padding and returns the saved page.
 */
package com.zenvomex.mooker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.widget.pageview.FloatPagesView;
import com.zenvomex.mooker.widget.pageview.NewTagWraper;
import com.zenvomex.mooker.widget.pageview.PagingAdapter;

public class SubscriptionPageAdapter extends PagingAdapter<Source> {

	private FloatPagesView floatPagesView;
	private View pageView;
	private LinearLayout container;
	private NewTagWraper newTagWrapper;
	private SubscriptionPageCreater creater;
	/**
	 * Top padding of page 0 before wrapping, restored on unwrap.
	 */
	private int savedPaddingTop = 0;

	public SubscriptionPageAdapter(int columns,
			SubscriptionPageCreater creater, Context context) {
		super(columns, creater);
		this.creater = creater;
		container = new LinearLayout(context);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the container fills its parent and the
		// tag wrapper takes only its own height.
		container.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(0x08);

		floatPagesView = new FloatPagesView(context);
		floatPagesView.setBackgroundResource(R.drawable.pageview_bg);
		// Weight 1 with zero height makes the floating view fill whatever height the tag wrapper
		// leaves.
		LinearLayout.LayoutParams childLp = new LinearLayout.LayoutParams(-1, 0);
		childLp.weight = 1;
		container.addView(floatPagesView, childLp);
		childLp = new LinearLayout.LayoutParams(-1, -2);
		newTagWrapper = new NewTagWraper(context, creater);
		container.addView(newTagWrapper, childLp);
	}

	public FloatPagesView getFloatPagesView() {
		return floatPagesView;
	}

	@Override
	protected View onWrapPage(View realView, int pageNo) {
		if (0 == pageNo) {
			newTagWrapper.wrapView(realView);
			ViewGroup.LayoutParams params = realView.getLayoutParams();
			// Height is two grid rows, plus the item vertical space when the creator does not pad
			// vertically, plus half the castoff height; for example 400 + 20 + 30/2 = 435.
			int height = creater.calculateGridHeight(2);
			if (!creater.isUseVerticlePadding()) {
				int verticlePadding = creater.getItemVerticleSpace();
				savedPaddingTop = realView.getPaddingTop();
				setTopPadding(realView, verticlePadding);
				height += verticlePadding;
			}
			// Without layout params the computed height is dropped, but the padding change still
			// applies.
			if (null != params) {
				height += creater.getCastoffHeight() / 2;
				params.height = height;
			}
			pageView = realView;
			return container;
		}
		return super.onWrapPage(realView, pageNo);
	}

	@Override
	protected View onUnwrapPage(View realView, int pageNo) {
		if (0 == pageNo) {
			// Page 0 unwraps the saved pageView, not the realView argument.
			newTagWrapper.unWrapView(pageView);
			// 复原padding。
			if (!creater.isUseVerticlePadding()) {
				setTopPadding(pageView, savedPaddingTop);
			}
			return pageView;
		}
		return super.onUnwrapPage(realView, pageNo);
	}

	private static void setTopPadding(View pageView, int paddingTop) {
		if (null != pageView) {
			pageView.setPadding(pageView.getPaddingLeft(), paddingTop,
					pageView.getPaddingRight(), pageView.getPaddingBottom());
		}

	}
}
