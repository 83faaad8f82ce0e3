package com.zenvomex.mooker.widget.drag;

import unnamed.DraggingObject;

/**
 * Receives the drop checks of an object being dragged.
 */
public interface DropTarget {

    /**
     * Check a drop of the dragged object at the given position.
     */
    void onCheckDrop(DraggingObject dragObject, int desktopX, int desktopY);

    /**
     * Called before drop checking starts.
     */
    void onStartCheckDrop(DraggingObject dragObject);

    /**
     * Called when the drop is finished.
     */
    void onDropFinish(DraggingObject dragObject);

}
