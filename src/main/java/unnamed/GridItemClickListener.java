/*
 * Click handler for grid items. The secondary click listener, when set, always gets the click
 * first. Then, unless the cell status is 1, the cell click listener receives the CellLayout at the
 * grid's last index.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.widget.drag.CellLayout;
import com.zenvomex.mooker.widget.drag.DragConfig;
import com.zenvomex.mooker.widget.drag.DraggableGridView;
import com.zenvomex.mooker.widget.drag.DraggableGridView.OnCellClickListener;

public final class GridItemClickListener implements View.OnClickListener{
    final DraggableGridView draggableGridView;
    public GridItemClickListener(DraggableGridView draggableGridView){
        this.draggableGridView = draggableGridView;
    }

    @Override
    public final void onClick(View v) {
        // Forward the click to the secondary listener first.
        if (draggableGridView.secondaryOnClickListener != null) {
            draggableGridView.secondaryOnClickListener.onClick(v);
        }

        // The secondary listener has already run, so it still receives clicks made in this status.
        if (DragConfig.CELL_STATUS == 1) {
            // 在编辑模式下禁止点击
            if (DragConfig.DEBUG) {
                draggableGridView.logDebug("abort item onclick listener,because current cell is edit status");
            }

            return;
        }

        OnCellClickListener cellClickListener = DraggableGridView.getCellClickListener(draggableGridView);
        if (cellClickListener != null) {
            int index = draggableGridView.getLastIndex();
            // A negative last index, or a child that is not a CellLayout, is ignored.
            if (index >= 0) {
                View view = draggableGridView.getChildAt(index);
                if (view instanceof CellLayout) {
                	CellLayout itemLayout = (CellLayout) view;
                    cellClickListener
                    .onItemClick(itemLayout);
                }
            }
        }
    }
}
