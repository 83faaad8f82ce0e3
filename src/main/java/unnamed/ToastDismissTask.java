package unnamed;

import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Takes the current status toast down and shows the next queued one.
 */
public final class ToastDismissTask implements Runnable {

	final PullToRefreshListView listView;

	public ToastDismissTask(PullToRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		PullToRefreshListView.dismissCurrentToast(listView);
		PullToRefreshListView.triggerShowNextToast(listView);
	}
}
