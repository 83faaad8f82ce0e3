package com.zenvomex.mooker.widget.pageview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Places a mark view over a wrapped view and says when it shows.
 */
public interface ViewWraperConfig {

	/**
	 * Lays out wrapView inside parent; false when it cannot be placed yet.
	 */
	boolean configWrapView(ViewGroup parent, View wrapView);

	boolean needConfigWrapView();

	boolean isWrapViewShowable();
}
