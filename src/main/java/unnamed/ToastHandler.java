package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Dismisses the status toast of a PullToRefreshListView: the dismiss message takes it down after
 * the dismiss delay.
 */
public final class ToastHandler extends Handler {

	final PullToRefreshListView listView;

	public ToastHandler(PullToRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == PullToRefreshListView.getMsgDismiss(listView)) {
			Runnable dismiss = PullToRefreshListView.getDismissRunnable(listView);
			removeCallbacks(dismiss);
			postDelayed(dismiss, PullToRefreshListView.getToastDismissDelay(listView));
		}
	}
}
