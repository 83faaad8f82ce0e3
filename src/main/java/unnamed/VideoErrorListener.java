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
        // Returning false makes MediaPlayer also call the completion listener.
        return false;
    }
}
