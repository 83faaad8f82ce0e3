/*
 * Shows an open/remove menu for a long-pressed source. The same touch-filter and float-page guards
 * as a tap apply first. The adapter item must then be a Source that isNormalSource accepts. The
 * dialog is titled with the source name and hands the choice to SourceOptionsClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.zenvomex.mooker.MainActivityOldImpl;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.model.Source;

public final class SourceItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public SourceItemLongClickListener(MainActivityOldImpl activity) {
        this.activity = activity;
    }

    final MainActivityOldImpl activity;

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        if (MainActivityOldImpl.isTouchFiltered(activity)){
            if (CommonParam.DEBUG) activity.log("onItemLongClick abort because frontCoverLockEvent is true");
            return false;
        }

        if (!MainActivityOldImpl.isFloatPageUnlocked(activity)) {
            if (CommonParam.DEBUG) Log.d("MainActivity", "ttt id=1 onItemLongClick cancled clickable is false");
            return false;
        }

        // The item stays null when there is no adapter or the item is not a Source, and then no
        // dialog is shown.
        Source source = null;
        Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            Object item = adapter.getItem(position);
            if (item instanceof Source) {
                source = (Source) item;
            }
        }
        if (source != null) {
            // Sources that isNormalSource rejects get no menu.
            if (!MainActivityOldImpl.isNormalSource(source)){
                if (CommonParam.DEBUG) activity.log("unable to edit" + source);
                return false;
            }
            if (CommonParam.DEBUG) activity.log("onItemLongClick:" + source);

            final CharSequence[] arrays = {
                    activity.getResources().getString(R.string.open),
                    activity.getResources().getString(R.string.remove),
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(source.getName());
            // The item order matters: index 0 is open and 1 is remove, matching the which values
            // handled in SourceOptionsClickListener.
            builder.setItems(arrays, new SourceOptionsClickListener(this,source)).show();

        }
        // Returns false on every path, even after the dialog is shown, so the long press is never
        // reported as consumed.
        return false;
    }

}
