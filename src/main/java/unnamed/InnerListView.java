package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.ListView;

import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * The ListView inside a PullToRefreshListView; it opens its context menu info to the wrapper.
 */
public final class InnerListView extends ListView {

	final PullToRefreshListView listView;

	public InnerListView(PullToRefreshListView listView, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.listView = listView;
	}

	@Override
	public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}
}
