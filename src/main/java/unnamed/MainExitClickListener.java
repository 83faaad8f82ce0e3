/*
 * Exit button handler that closes the dialog, deletes the temporary bitmap file cache through the
 * application context, and then finishes the main activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.utils.Utils;

public final class MainExitClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public MainExitClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Utils.clearTempBitmapFileCache(this.activity.getApplicationContext());
        this.activity.finish();
    }
}
