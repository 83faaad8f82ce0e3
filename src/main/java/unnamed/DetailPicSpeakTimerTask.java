/*
 * Fires on a Timer thread and hands the work to the activity's page handler as message 1000, so
 * the gallery advance runs on the handler's thread and not on the timer's.
 */
package unnamed;

import android.os.Message;

import com.zenvomex.mooker.DetailPicSpeakActivity;

import java.util.TimerTask;

public final class DetailPicSpeakTimerTask extends TimerTask {
    final DetailPicSpeakActivity activity;

    public DetailPicSpeakTimerTask(DetailPicSpeakActivity detailPicSpeakActivity) {
        super();
        this.activity = detailPicSpeakActivity;
    }

    @Override
    public final void run() {
        Message message = DetailPicSpeakActivity.getPageHandler(this.activity).obtainMessage(1000);
        message.sendToTarget();
    }
}
