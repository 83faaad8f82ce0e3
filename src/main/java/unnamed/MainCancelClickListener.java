/*
 * Dialog button listener that cancels the dialog it belongs to, which also runs any cancel
 * listener set on that dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenvomex.mooker.MainActivity;

public final class MainCancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public MainCancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
