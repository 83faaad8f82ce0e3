/*
 * Starts the activity's video view as soon as the media player reports the current source
 * prepared, so each new playlist entry plays without user action.
 */
package unnamed;

import android.media.MediaPlayer;

import com.zenvomex.mooker.VideoActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoActivity activity;
    
    public VideoPreparedListener(VideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPrepared(MediaPlayer mp) {
        VideoActivity.getVideoView(this.activity).start();
    }
}
