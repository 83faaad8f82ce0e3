/*
 * Carries out the choice from the source long-press dialog for the Source it was built with, using
 * the activity held by the long-click listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenvomex.mooker.MainActivityOldImpl;
import com.zenvomex.mooker.model.Source;

final class SourceOptionsClickListener implements DialogInterface.OnClickListener {
    final SourceItemLongClickListener longClickListener;
    SourceOptionsClickListener(SourceItemLongClickListener longClickListener, Source source) {
        this.longClickListener = longClickListener;
        this.source = source;
    }

    private final Source source;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A which of 0 opens the source and 1 removes it, and any other index does nothing.
        if (which == 0) {
            MainActivityOldImpl.openSource(longClickListener.activity, source);
        } else if (which == 1) {
            MainActivityOldImpl.removeSource(longClickListener.activity, source);
        }
    }

}
