package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * The window panel that holds the status toast of a PullToRefreshListView on screen.
 */
public final class ToastContainer extends FrameLayout {

	final PullToRefreshListView listView;

	public ToastContainer(PullToRefreshListView listView, Context context) {
		super(context);
		this.listView = listView;
	}
}
