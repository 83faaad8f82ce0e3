/*
 * Handles a row removed from the drag-and-drop list: the item is first added to the activity's
 * selected-items collection and then removed from the adapter.
 */
package unnamed;

import com.zenvomex.mooker.SubscriptionListActivity;
import com.zenvomex.mooker.widget.DragAndDropListView;

public final class SubscriptionRemoveListener implements DragAndDropListView.RemoveListener {
    final SubscriptionListActivity activity;
    
    public SubscriptionRemoveListener(SubscriptionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void remove(int which) {
         // Recorded before removal, since afterwards position which holds a different item or
         // none.
         SubscriptionListActivity.getSelectedItems(this.activity).add(SubscriptionListActivity.getAdapter(this.activity).getItem(which));
         SubscriptionListActivity.getAdapter(this.activity).remove(SubscriptionListActivity.getAdapter(this.activity).getItem(which));
    }
}
