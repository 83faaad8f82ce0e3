package com.zenvomex.mooker.widget;

import android.view.View;

public interface CommonFooterView$OnNavClickListener {

	/**
	 * Called for each nav item tap with the item's NAV_ constant as viewId.
	 */
	void onItemClick(View view, int viewId, CommonFooterView footer);

}
