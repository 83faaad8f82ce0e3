package unnamed;

import com.zenvomex.mooker.widget.drag.DragLayer;

/**
 * Runnable that moves the page container of the drag layer's workspace forward one page when it
 * runs.
 */
public final class NextPageTask implements Runnable {
    final DragLayer dragLayer;
    public NextPageTask(DragLayer dragLayer){
        this.dragLayer = dragLayer;
    }

    @Override
    public final void run() {
        DragLayer.getWorkspace(dragLayer).getPageContainer().nextPage();
    }
}
