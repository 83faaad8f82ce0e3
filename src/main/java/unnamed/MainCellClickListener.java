/*
 * Handles taps on grid cells by reading the data attached to the tapped cell and, when that data
 * is a Source, asking the main activity to open it.
 */
package unnamed;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.widget.drag.CellLayout;
import com.zenvomex.mooker.widget.drag.DraggableGridView.OnCellClickListener;

public final class MainCellClickListener implements OnCellClickListener {
    final MainActivity activity;

    public MainCellClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(CellLayout celllayout) {
        Object obj = celllayout.getCell().getData();
        // Cells that hold null or any other data type are ignored.
        if (obj instanceof Source) {
            MainActivity.openSource(this.activity, (Source) obj);
        }
    }
}
