/*
 * Runs on the looper of the thread that creates it and advances the activity's gallery when it
 * gets message code 1000, the code DetailPicSpeakTimerTask sends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.DetailPicSpeakActivity;

public final class DetailPicSpeakHandler extends Handler {
    final DetailPicSpeakActivity activity;

    public DetailPicSpeakHandler(DetailPicSpeakActivity detailPicSpeakActivity) {
        super();
        this.activity = detailPicSpeakActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        int action = message.what;
        // Codes other than 1000 fall through the switch and are ignored.
        switch (action) {
            case 1000:
            	DetailPicSpeakActivity.advanceGallery(this.activity);
                break;
        }
    }
}
