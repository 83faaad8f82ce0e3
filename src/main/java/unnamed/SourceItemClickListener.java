/*
 * Opens the tapped source in the old main activity. Taps are dropped while touch filtering is on
 * or while the float page is not unlocked. Otherwise the adapter item at the position is opened
 * only if it is a Source, so a missing adapter or any other item type does nothing.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.zenvomex.mooker.MainActivityOldImpl;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.model.Source;

public final class SourceItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivityOldImpl activity;

    public SourceItemClickListener(MainActivityOldImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (MainActivityOldImpl.isTouchFiltered(activity)){
            if (CommonParam.DEBUG) activity.log("onItemClick abort because frontCoverLockEvent is true");
            return;
        }

        // Both guards run before the adapter is read, so a blocked tap never looks up an item.
        if (!MainActivityOldImpl.isFloatPageUnlocked(activity)) {
            if (CommonParam.DEBUG) Log.d("MainActivity", "ttt id=1 onItemClick cancled clickable is false");
            return;
        } else {
            Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                Object item = adapter.getItem(position);
                // instanceof also rejects a null item, so no cast or open happens for it.
                if (item instanceof Source) {
                    Source source = (Source) item;
                    MainActivityOldImpl.openSource(activity, source);
                }
            }
        }
    }
}
