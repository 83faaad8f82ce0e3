/*
 * Runs when a grid animation ends: finishes the grid animation and clears the running flag, after
 * which CellRemoveListener accepts remove requests again.
 */
package unnamed;

import android.view.animation.Animation;

import com.zenvomex.mooker.widget.drag.DraggableGridView;
import com.zenvomex.mooker.widget.drag.SimpleAnimationListener;

public final class GridAnimationEndListener extends SimpleAnimationListener {
    final DraggableGridView draggableGridView;
    public GridAnimationEndListener(DraggableGridView draggableGridView){
        this.draggableGridView = draggableGridView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        DraggableGridView.finishGridAnimation(draggableGridView);
        DraggableGridView.setAnimationRunning(draggableGridView, false);
    }
}
