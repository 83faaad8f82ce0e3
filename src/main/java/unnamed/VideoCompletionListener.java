/*
 * Advances playback through the activity's playlist each time a clip ends, finishing the activity
 * after the last entry.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import com.zenvomex.mooker.VideoActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoActivity activity;
    
    public VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCompletion(MediaPlayer mp) {
        VideoActivity.setCurrentIndex(this.activity, VideoActivity.getCurrentIndex(this.activity) + 1);
        // The index is raised first, so with 3 entries the end of entry 2 makes it 3, equal to the
        // size, and the activity closes.
        if (VideoActivity.getCurrentIndex(this.activity) == this.activity.playlist.size()) {
            this.activity.finish();
        } else {
            Uri uri2 = Uri.parse(this.activity.playlist.get(VideoActivity.getCurrentIndex(this.activity)));
            VideoActivity.getVideoView(this.activity).setVideoURI(uri2);
        }
    }
}
