/*
 * Dialog button listener for the older main screen that cancels its dialog, so any cancel listener
 * on that dialog also runs.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenvomex.mooker.MainActivityOldImpl;

public final class OldMainCancelClickListener implements DialogInterface.OnClickListener {
    final MainActivityOldImpl oldActivity;

    public OldMainCancelClickListener(MainActivityOldImpl activity) {
        this.oldActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
