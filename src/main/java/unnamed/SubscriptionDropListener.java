/*
 * Reorders the subscription list after a drag by taking the dragged item out of the adapter and
 * reinserting it at the drop position.
 */
package unnamed;

import com.zenvomex.mooker.SubscriptionListActivity;
import com.zenvomex.mooker.widget.DragAndDropListView;

public final class SubscriptionDropListener implements DragAndDropListView.DropListener {
    final SubscriptionListActivity activity;
    
    public SubscriptionDropListener(SubscriptionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void drop(int from, int to) {
        SubscriptionItem items = SubscriptionListActivity.getAdapter(this.activity).getItem(from);
        // Removal comes first, so to indexes the shortened list: moving 0 to 2 in [A,B,C] gives
        // [B,C,A].
        SubscriptionListActivity.getAdapter(this.activity).remove(items);
        SubscriptionListActivity.getAdapter(this.activity).insert(items, to);
    }
}
