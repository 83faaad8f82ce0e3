/*
 * Completes a drop once the drag animation ends. If an object is still being dragged, the drop is
 * reported from its previous page and index to the grid's last target on the current page. The
 * drag state is then cleared, and the object takes over the target's page, index and position. The
 * next drop therefore starts from there. In every case the drag animation is finished and the
 * animation-running flag is cleared.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.zenvomex.mooker.widget.drag.DraggableGridView;
import com.zenvomex.mooker.widget.drag.SimpleAnimationListener;

public final class DragAnimationEndListener extends SimpleAnimationListener {
    final DraggableGridView draggableGridView;
    public DragAnimationEndListener(DraggableGridView draggableGridView){
        this.draggableGridView = draggableGridView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        DraggingObject object = DraggableGridView.getDragLayer(draggableGridView).getDraggingObject();
        if (object != null) {
            int currentPageItemIndex = draggableGridView.getPageIndex();
            int targetIndex = draggableGridView.lastTarget;
            // The old page and index are read before the update below, so onCellDropped gets the
            // old location as its source and the new one as its target.
            int page = object.page;
            int index = object.index;
            View view = draggableGridView.getChildAt(draggableGridView.lastTarget);
            int left = view.getLeft();
            int top = view.getTop();
            DraggableGridView.onCellDropped(draggableGridView, 
            		DraggableGridView.getDragSource(draggableGridView), object.cell, page, index,
                    currentPageItemIndex, targetIndex);
            DraggableGridView.clearDragState(draggableGridView);
            // update index
            object.index = draggableGridView.lastTarget;
            object.page = currentPageItemIndex;
            object.left = left;
            object.top = top;
        }

        DraggableGridView.finishDragAnimation(draggableGridView);
        DraggableGridView.setAnimationRunning(draggableGridView, false);
    }
}
