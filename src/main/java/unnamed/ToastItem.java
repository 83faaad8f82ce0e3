package unnamed;

import android.view.View;

import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * One queued status toast of a PullToRefreshListView: its kind and its inflated view.
 */
public final class ToastItem {

	final PullToRefreshListView listView;
	public final PullToRefreshListView.TOAST_TYPE type;
	public final View view;

	public ToastItem(PullToRefreshListView listView, PullToRefreshListView.TOAST_TYPE type, View view) {
		this.listView = listView;
		this.type = type;
		this.view = view;
	}
}
