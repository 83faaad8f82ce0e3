package unnamed;

import android.media.MediaPlayer;

import com.zenvomex.mooker.VideoActivity;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoActivity activity;
    
    public VideoErrorListener(VideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onError(MediaPlayer mp, int arg1, int arg2) {
        this.activity.finish();
        // Returning true keeps MediaPlayer from also calling the completion listener.
        return true;
    }
}
