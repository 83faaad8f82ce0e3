/*
 * Builds the activity's playlist on a background thread. It downloads and parses the list at the
 * article URL; each entry whose extension matches the activity's mode is itself downloaded and
 * parsed, one level deep, and its entries added, while other entries are added directly. Message 1
 * then goes to the activity's handler.
 */
package unnamed;

import android.os.Message;

import com.zenvomex.mooker.VideoActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoLoadThread extends Thread {
    final VideoActivity activity;
    private final String articleUrl;
    
    public VideoLoadThread(VideoActivity activity, String url) {
        this.activity = activity;
        this.articleUrl = url;
    }

    @Override
    public final void run() {
        ArrayList<String> anotherlist = new ArrayList<String>();
        String originalList = VideoActivity.downloadFile(this.activity, this.articleUrl);
        // On a null download nothing is added and no message is sent, so playback is never started
        // from here.
        if (originalList != null) {
            anotherlist = (ArrayList<String>) VideoActivity.parsePlaylistFor(this.activity, originalList);
            Iterator<String> iterator = anotherlist.iterator();
            while (iterator.hasNext()) {
                String title = iterator.next();
                // Text after the last dot, lower-cased: clip.MP4 gives mp4; an entry with no dot
                // yields the whole entry.
                String mode = title.substring(title.lastIndexOf(".") + 1, title.length()).toLowerCase();
                if (VideoActivity.getMode(this.activity).equalsIgnoreCase(mode)) {
                    this.activity.playlist.addAll(VideoActivity.parsePlaylistFor(this.activity, VideoActivity.downloadFile(this.activity, title)));
                } else {
                    this.activity.playlist.add(title);
                }
            }
            Message msg = VideoActivity.getHandler(this.activity).obtainMessage(1);
            VideoActivity.getHandler(this.activity).sendMessage(msg);
        }
    }
}
