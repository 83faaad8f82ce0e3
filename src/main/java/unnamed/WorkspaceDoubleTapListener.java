package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenvomex.mooker.widget.drag.DragConfig;
import com.zenvomex.mooker.widget.drag.DragWorkspace;

/**
 * Double-tap handler for the drag workspace. While the cell status is 1, a double tap toggles edit
 * mode, redraws and relays out the workspace, and is consumed. Otherwise the default gesture
 * handling decides.
 */
public final class WorkspaceDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final DragWorkspace workspace;
    public WorkspaceDoubleTapListener(DragWorkspace workspace){
        this.workspace = workspace;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        boolean result;
        if (DragConfig.CELL_STATUS == 1) {
            DragWorkspace.toggleEditMode(workspace);
            workspace.invalidate();
            workspace.requestLayout();
            result = true;
        } else {
            result = super.onDoubleTap(e);
        }
        return result;
    }
}
