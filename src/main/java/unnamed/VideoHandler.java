/*
 * Turns message codes into activity actions on this handler's looper: 1 plays the current entry, 2
 * finishes the activity, and any other code is ignored. VideoLoadThread posts 1 to the activity's
 * handler once the playlist is built.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.VideoActivity;

public final class VideoHandler extends Handler {
    final VideoActivity activity;
    
    public VideoHandler(VideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                VideoActivity.playCurrentFor(this.activity);
                break;
            case 2:
                this.activity.finish();
                break;
            default:
                break;
        }
    }
}
