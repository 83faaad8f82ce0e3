/*
 * Switches the float pages view into edit mode during a drag and out of it when the drag finishes;
 * at the finish it saves source positions if a delete or move flagged them during the drag.
 */
package unnamed;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.widget.drag.DragWorkspace.DragStatus;
import com.zenvomex.mooker.widget.drag.DragWorkspace.DragStatusObserver;

public final class MainDragStatusObserver implements DragStatusObserver {
    final MainActivity activity;

    public MainDragStatusObserver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDragStatusChange(DragStatus dragstatus) {
        if (dragstatus == DragStatus.finished) {
            // The flag is cleared after this check either way, so the next drag starts unflagged.
            if (MainActivity.isPendingSourceUpdate(this.activity)) {
                MainActivity.saveSourcePosition(this.activity);
            }
            MainActivity.setPendingSourceUpdate(this.activity, false);
            MainActivity.getFloatPagesView(this.activity).setEditModel(false);
            return;
        }
        MainActivity.getFloatPagesView(this.activity).setEditModel(true);
    }
}
