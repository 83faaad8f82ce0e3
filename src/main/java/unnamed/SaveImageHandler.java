/*
 * Ends a background image save: on any message, it dismisses the activity's progress dialog and
 * toasts the activity's label, which SaveImageTask sets before it sends its message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvomex.mooker.DetailPicSpeakActivity;

public final class SaveImageHandler extends Handler {
    final DetailPicSpeakActivity activity;

    public SaveImageHandler(DetailPicSpeakActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        DetailPicSpeakActivity.getProgressDialog(this.activity).dismiss();
        Toast.makeText(this.activity, this.activity.label, Toast.LENGTH_SHORT).show();
    }
}
