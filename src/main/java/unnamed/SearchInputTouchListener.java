package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zenvomex.mooker.ChannelCatalogsActivity;

/**
 * Shows the search box's cursor once it is touched; the touch goes on to the box.
 */
public final class SearchInputTouchListener implements View.OnTouchListener {

	final ChannelCatalogsActivity activity;

	public SearchInputTouchListener(ChannelCatalogsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		ChannelCatalogsActivity.getSearchInput(activity).setCursorVisible(true);
		return false;
	}
}
