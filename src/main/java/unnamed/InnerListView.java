package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * The ListView inside a PullToRefreshListView. It opens its context menu info to the wrapper and
 * adds the wrapper's load-more footer when the adapter is set, after any row the screen added.
 */
public final class InnerListView extends ListView {

	final PullToRefreshListView listView;
	private boolean footerAdded = false;

	public InnerListView(PullToRefreshListView listView, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.listView = listView;
	}

	@Override
	public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		FrameLayout footer = PullToRefreshListView.getFooterContainer(listView);
		if (footer != null && !footerAdded) {
			addFooterView(footer, null, false);
			footerAdded = true;
		}
		super.setAdapter(adapter);
	}
}
