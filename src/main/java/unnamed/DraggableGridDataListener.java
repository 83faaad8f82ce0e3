/*
 * Keeps the draggable grid's child views in step with its data line. Destroyed segments and whole
 * data-set changes rebuild the children and request a new layout. A data move rebuilds them and
 * lays them out at once, unless the grid's intercept flag is set. A deletion shifts the page by
 * one view: it drops the first child and appends a view for the cell fetched to fill the page.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.zenvomex.mooker.widget.drag.Cell;
import com.zenvomex.mooker.widget.drag.DataLine.Locations;
import com.zenvomex.mooker.widget.drag.DataLine.SegmentListener;
import com.zenvomex.mooker.widget.drag.DragConfig;
import com.zenvomex.mooker.widget.drag.DraggableGridView;

public final class DraggableGridDataListener implements SegmentListener {
    final DraggableGridView draggableGridView;
    public DraggableGridDataListener(DraggableGridView draggableGridView){
        this.draggableGridView = draggableGridView;
    }

    @Override
    public final void onSegmentDestroy(int originalSegIndex) {
        // A destroyed segment is handled as a full data-set change.
        onDataSetChanged();
    }

    @Override
    public final void onDataSetChanged() {
        DraggableGridView.refreshChildren(draggableGridView);
        draggableGridView.requestLayout();
    }

    @SuppressLint("WrongCall")
    @Override
    public final void onDataMove(int from, int to) {
        if (!DraggableGridView.isInterceptDataSetChange(draggableGridView)) {
            // -1 marks that no view is being dragged; it is reset before the children are rebuilt.
            draggableGridView.draggedViewPos = -1;
            DraggableGridView.refreshChildren(draggableGridView);
            // onLayout is called directly with the grid's current bounds, so the rebuilt children
            // are placed in this call rather than in a later layout pass; this direct call is why
            // WrongCall lint is suppressed.
            draggableGridView.onLayout(false, draggableGridView.getLeft(),
                    draggableGridView.getTop(), draggableGridView.getRight(),
                    draggableGridView.getBottom());
        }

        if (DragConfig.DEBUG) {
            draggableGridView.logDebug("onDataSetChange pageIndex:"
                    + draggableGridView.getPageIndex()
                    + " interceptDataSetChangeFromPosition:" + DraggableGridView.isInterceptDataSetChange(draggableGridView));
        }
    }

    @Override
    public final void onDeleteAffected(int originalSegIndex, int removedCount,
            Locations removedPositions) {
        // Skipped when the grid has no children or a delete animation is already running.
        if (draggableGridView.getChildCount() > 0
                && !DraggableGridView.isDeleteAnimating(draggableGridView)) {
            // The first child is removed without a layout pass and recycled. The cell at in-page
            // position getItemCount() on the current page then fills the gap; for example, when
            // getItemCount() returns 9, position 9 of the current page is asked for.
            View view = draggableGridView.getChildAt(0);
            view.clearAnimation();
            draggableGridView.removeViewInLayout(view);
            DraggableGridView.recycleChild(draggableGridView, view);
            Cell cell = (Cell) DraggableGridView.getDataLine(draggableGridView)
                    .getData(draggableGridView.getPageIndex(), draggableGridView.getItemCount());
            if (cell != null) {
                // The new cell gets the grid's own cell action listener, so its remove requests
                // are handled like those of the other cells.
                cell.setCellActionListener(DraggableGridView.getCellActionListener(draggableGridView));

                View itemLayout = cell.getCellViewOrCreate(draggableGridView);
                if (itemLayout != null) {

                    ViewGroup.LayoutParams itemLayoutParams = itemLayout.getLayoutParams();
                    // Views without layout params take the grid's defaults before they are
                    // attached.
                    if (itemLayoutParams == null) {
                        itemLayoutParams = DraggableGridView.getDefaultLayoutParams(draggableGridView);
                    }

                    DraggableGridView.attachCellView(draggableGridView, itemLayout, itemLayoutParams);

                    DraggableGridView.addCellView(draggableGridView, itemLayout);
                    // Remeasures only when the view's size differs from the grid's child size,
                    // using one spec for both width and height.
                    if (DraggableGridView.isSizeChanged(itemLayout, 
                    		draggableGridView.childSize, draggableGridView.childSize)) {
                        final int childSize = draggableGridView.childSize;
                        int childMeasureSpec = DraggableGridView.getChildMeasureSpec(childSize);
                        itemLayout.measure(childMeasureSpec, childMeasureSpec);
                    }
                }
            }

            // Runs even when no cell was found, because the first child has been removed either
            // way.
            draggableGridView.reorderChildren();
        }
    }
}
