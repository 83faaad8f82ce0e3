/*
 * Holds one subscription row: title, image URL, id and sort position; the adapter reads title and
 * imageUrl.
 */
package unnamed;

import com.zenvomex.mooker.SubscriptionListActivity;

public final class SubscriptionItem {
    public String title;
    public String imageUrl;
    public int subscriptionId;
    public int sortIndex;
    final SubscriptionListActivity activity;
    
    private SubscriptionItem(SubscriptionListActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is unused and only selects this public constructor.
     */
    public SubscriptionItem(SubscriptionListActivity activity, byte ignored) {
        this(activity);
    }
}
