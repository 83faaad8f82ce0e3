/*
 * Exit handler for the older main screen that dismisses the dialog, clears the temporary bitmap
 * file cache through the application context, and then finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenvomex.mooker.MainActivityOldImpl;
import com.zenvomex.mooker.utils.Utils;

public final class OldMainExitClickListener implements DialogInterface.OnClickListener {
    final MainActivityOldImpl oldActivity;

    public OldMainExitClickListener(MainActivityOldImpl activity) {
        this.oldActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Utils.clearTempBitmapFileCache(oldActivity.getApplicationContext());
        oldActivity.finish();
    }
}
