/*
 * Dialog button listener that only dismisses its dialog; unlike cancel, dismissing does not run
 * the dialog's cancel listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenvomex.mooker.MainActivity;

public final class MainDismissClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public MainDismissClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
