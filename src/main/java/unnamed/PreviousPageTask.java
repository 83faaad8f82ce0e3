package unnamed;

import com.zenvomex.mooker.widget.drag.DragLayer;

/**
 * Runnable that moves the page container of the drag layer's workspace back one page when it runs.
 */
public final class PreviousPageTask implements Runnable {
    final DragLayer dragLayer;
    public PreviousPageTask(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    @Override
    public final void run() {
        DragLayer.getWorkspace(dragLayer).getPageContainer().previousPage();
    }
}
