/*
 * Dialog button listener for the older main screen that dismisses its dialog without running the
 * dialog's cancel listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenvomex.mooker.MainActivityOldImpl;

public final class OldMainDismissClickListener implements DialogInterface.OnClickListener {
    final MainActivityOldImpl oldActivity;

    public OldMainDismissClickListener(MainActivityOldImpl activity) {
        this.oldActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
