package com.zenvomex.mooker.widget.drag;

import android.view.View;
import android.view.ViewGroup;

/**
 * Handles creating and recycling cell views. Responsible for converting a
 * {@link Cell} into a View that can be added to a {@link CellLayout}. It is
 * very important to reuse cell views for speed, and this factory is responsible
 * for handling that.
 *
 */
public interface CellViewFactory {
    /**
     * Returns a view for a Cell. If possible, it will try to reuse an existing view and return
     * it. If no view is available it will create one.
     *
     * @param data Cell data the view needs to represent.
     * @param parent ViewGroup that will contain these views.
     *
     * @return View for Cell.
     */
    View processCellView(Cell<?> data, ViewGroup parent);

    /**
     * Informs the factory that this view is no longer being used and can be reused. This method
     * should clean up and hold on to the view in case it can be used to create views later.
     *
     * @param item Cell whose view should be recycled.
     *
     * @return Whether the view was successfully cleared for reuse.
     */
    boolean recycleCellView(Cell<?> item);

    /**
     * Clear all recycled views.
     * @return whether the cache was cleared.
     */
    boolean clearAllCache();
}
