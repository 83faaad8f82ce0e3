/*
 * Removes a cell from the draggable grid's data line when the cell asks to be removed. The request
 * is dropped while a grid animation runs. Otherwise the cell's index in the whole data line is
 * turned into its position inside its segment and checked against the children now attached. That
 * position is then recorded as the intercept position before the cell is removed. The grid is
 * registered for location changes, and its intercept flag is set only for the duration of the
 * remove call.
 */
package unnamed;

import com.zenvomex.mooker.widget.drag.Cell;
import com.zenvomex.mooker.widget.drag.Cell.CellActionListener;
import com.zenvomex.mooker.widget.drag.CellLayout;
import com.zenvomex.mooker.widget.drag.DragConfig;
import com.zenvomex.mooker.widget.drag.DraggableGridView;

public final class CellRemoveListener implements CellActionListener {
    final DraggableGridView draggableGridView;
    public CellRemoveListener(DraggableGridView draggableGridView){
        this.draggableGridView = draggableGridView;
    }

    @Override
    public final void onCellRequestRemove(Cell cell) {
        if (DraggableGridView.isAnimationRunning(draggableGridView)) {
            if (DragConfig.DEBUG) {
                draggableGridView.logDebug("abort dell cell,because haveAnimationIsRunning");
            }
            return;
        }

        // Debug only: compares the cell's existing view, if it has one, with the grid's debug
        // layout.
        if (DragConfig.DEBUG) {
            final CellLayout oldLayout = cell.getCellViewIfExist();

            DragConfig.debugCellLayout(
                    oldLayout,
                    DraggableGridView.getDebugLayout(draggableGridView),
                    "item dell on click page index:"
                    + draggableGridView.getPageIndex());
        }

        // 执行删除
        // 获取要删除的位置
        int cellItemIndex = DraggableGridView.getDataLine(draggableGridView).indexOf(cell);
        // indexInSegment writes two values into res; res[1], the position inside the segment,
        // replaces the index in the whole line.
        int[] res = new int[2];
        DraggableGridView.getDataLine(draggableGridView).indexInSegment(cellItemIndex, res);
        cellItemIndex = res[1];

        final int itemCount = draggableGridView.getChildCount();
        // Rejects positions outside the attached children; for example, position 12 is ignored
        // when only 9 children are attached.
        if (cellItemIndex < 0 || cellItemIndex >= itemCount) {
            return;
        }

        DraggableGridView.setInterceptPosition(draggableGridView, cellItemIndex);
        DraggableGridView.getDataLine(draggableGridView).registerLocationChangedListener(draggableGridView);

        // With the flag set, any onDataMove callback raised during the remove skips its immediate
        // refresh and relayout in DraggableGridDataListener.
        DraggableGridView.setInterceptDataSetChange(draggableGridView, true);
        DraggableGridView.getDataLine(draggableGridView).remove(cell);
        DraggableGridView.setInterceptDataSetChange(draggableGridView, false);
    }
}
