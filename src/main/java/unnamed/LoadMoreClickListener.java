package unnamed;

import android.view.View;

import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Tap on the load-more footer of a PullToRefreshListView: loads the next page.
 */
public final class LoadMoreClickListener implements View.OnClickListener {

	final PullToRefreshListView listView;

	public LoadMoreClickListener(PullToRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		PullToRefreshListView.setLoadMoreTriggered(listView);
		listView.loadMore();
	}
}
