/*
 * Holds one row's view and its two ViewpointHolder entries for a ViewpointAdapter. The byte
 * constructor only forwards to the private one and ignores its argument.
 */
package unnamed;

import android.view.View;

final class ItemHolder {
    View            view;
    ViewpointHolder firstItem;
    ViewpointHolder secondItem;
    final ViewpointAdapter parent;

    private ItemHolder(final ViewpointAdapter parent) {
        this.parent = parent;
    }

    ItemHolder(final ViewpointAdapter parent, final byte ignored) {
        this(parent);
    }
}
