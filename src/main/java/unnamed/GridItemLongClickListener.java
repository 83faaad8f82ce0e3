/*
 * Starts a drag on long press: when the grid has a last index, the cell at that index on the
 * current page is fetched from the data line, dragged and the press consumed.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.widget.drag.Cell;
import com.zenvomex.mooker.widget.drag.DraggableGridView;

public final class GridItemLongClickListener implements View.OnLongClickListener {
    final DraggableGridView draggableGridView;
    public GridItemLongClickListener(DraggableGridView draggableGridView){
        this.draggableGridView = draggableGridView;
    }

    @Override
    public final boolean onLongClick(View v) {
        boolean res;
        int index = draggableGridView.getLastIndex();

        if (index != -1) {
            final Cell cell;
            cell = (Cell) DraggableGridView.getDataLine(draggableGridView)
                    .getData(draggableGridView.getPageIndex(), index);
            DraggableGridView.beginDrag(draggableGridView, cell, index);

            res = true;
        } else {
            // Without a last index, the secondary long-click listener decides; without that
            // listener, the press is not consumed.
            res = draggableGridView.secondaryOnLongClickListener != null
                    && draggableGridView.secondaryOnLongClickListener
                    .onLongClick(v);
        }
        return res;
    }
}
