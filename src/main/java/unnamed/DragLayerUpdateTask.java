/*
 * Runnable that refreshes the drag layer from its drag state; the state is read when the task
 * runs, not when it is built.
 */
package unnamed;

import com.zenvomex.mooker.widget.drag.DragLayer;

public final class DragLayerUpdateTask implements Runnable{
    final DragLayer dragLayer;
    public DragLayerUpdateTask(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    @Override
    public final void run() {
        DragLayer.refreshLayer(DragLayer.getDragState(dragLayer));
    }
}
