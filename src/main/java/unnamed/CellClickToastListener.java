/*
 * Test click handler for the drag grid: each cell click shows a short toast with the name of the
 * Source held as the cell's data, followed by " onClick".
 */
package unnamed;

import android.widget.Toast;

import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.widget.drag.CellLayout;
import com.zenvomex.mooker.widget.drag.DraggableGridView.OnCellClickListener;
import com.zenvomex.mooker.widget.drag.test.TestActivity;

public final class CellClickToastListener implements OnCellClickListener {
    final TestActivity activity;

    public CellClickToastListener(TestActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(CellLayout source) {

        // The cast requires every cell in this grid to carry a Source as its data.
        Toast
        .makeText(
                activity,
                ((Source) source.getCell().getData())
                .getName() + " onClick", Toast.LENGTH_SHORT)
                .show();
    }
}
