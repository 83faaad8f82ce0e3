/*
 * Reacts to edits of the draggable source grid by flagging the source order for a save, which
 * MainDragStatusObserver acts on when the drag ends. A deleted cell also loses its database row.
 */
package unnamed;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.offlinedownload.OfflineUtilitys;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.widget.drag.Cell;
import com.zenvomex.mooker.widget.drag.DataLine.DataObserver;
import com.zenvomex.mooker.widget.drag.DataLine.Locations;

public final class MainDataObserver implements DataObserver {
    final MainActivity activity;

    public MainDataObserver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDataDelete(Object obj, int i, Locations position) {
        // obj must be a Cell holding a Source or null; a null source skips the database delete,
        // but offline storage is still notified.
        Cell cell = (Cell)obj;
        MainActivity.setPendingSourceUpdate(this.activity, true);
        Source source = (Source)cell.getData();
        if (source != null) {
            MookerDB.delSourceId(this.activity.getContentResolver(), source.getSourceId(), source.getType());
        }
        OfflineUtilitys.notifyLocalSourceChanged(this.activity);
    }

    @Override
    public final void onDataMove(int fromPage, int toPage) {
        MainActivity.setPendingSourceUpdate(this.activity, true);
    }
}
