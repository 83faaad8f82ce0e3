package unnamed;

import android.view.ViewGroup;

import com.zenvomex.mooker.widget.drag.Cell;
import com.zenvomex.mooker.widget.drag.CellLayout.OnAttachChangedListener;
import com.zenvomex.mooker.widget.drag.PageViewAdapter;

/**
 * Tracks which cell view is attached for the page view adapter. On attach, the adapter's attached
 * view is set before the adapter is notified. On detach, the adapter is notified first and the
 * view is cleared afterwards, so the notification still sees the view that is leaving.
 */
public final class PageAttachChangedListener implements OnAttachChangedListener {
    final PageViewAdapter pageViewAdapter;
    public PageAttachChangedListener(PageViewAdapter pageViewAdapter){
        this.pageViewAdapter = pageViewAdapter;
    }

    @Override
    public final void onAttachChanged(Cell<?> cell, ViewGroup attached,
            boolean isAttached) {
        if (isAttached) {
            // 附着数据
            PageViewAdapter.setAttachedView(pageViewAdapter, cell.getCellViewIfExist());
            PageViewAdapter.notifyDataChanged(pageViewAdapter);
        } else {
            // 脱附数据
            PageViewAdapter.notifyDataChanged(pageViewAdapter);
            PageViewAdapter.setAttachedView(pageViewAdapter, null);
        }

    }
}
