/*
 * Plays a video from the "app_video_url" extra in a VideoView with a MediaController. A URL ending
 * in m3u8, in any case, is handed to VideoLoadThread with this activity, while any other URL
 * becomes the single playlist entry and plays at once. downloadFile saves a file into the cache
 * folder on external storage, and parsePlaylist reads the entry lines from it into a list. Static
 * wrappers and getters expose these and the view, index and handler to the helper classes, and
 * playCurrent finishes the activity when the playlist is empty.
 */
package com.zenvomex.mooker;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenvomex.mooker.version.HttpDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import unnamed.VideoCompletionListener;
import unnamed.VideoErrorListener;
import unnamed.VideoHandler;
import unnamed.VideoLoadThread;
import unnamed.VideoPreparedListener;

public class VideoActivity extends BaseActivity {

    private String url;

    private VideoView videoView;

    /**
     * Index into playlist that playCurrent uses; changed only through setCurrentIndex.
     */
    private int currentIndex = 0;

    /**
     * Public list of URLs; onCreate adds one only for a non-m3u8 URL.
     */
    public ArrayList<String> playlist = new ArrayList<String>();

    private String mode = "m3u8";

    /**
     * A line containing either tag marks the next line as a playlist entry.
     */
    private String extInfTag = "#EXTINF";
    private String streamInfTag = "#EXT-X-STREAM-INF";

    /**
     * Parsing stops at the first checked line containing this tag.
     */
    private String endListTag = "#EXT-X-ENDLIST";

    private Handler handler = new VideoHandler(this);

    public static VideoView getVideoView(VideoActivity video) {
        return video.videoView;
    }

    public static void setCurrentIndex(VideoActivity video, int currentIndex) {
        video.currentIndex = currentIndex;
    }

    public static int getCurrentIndex(VideoActivity video) {
        return video.currentIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_activity);

        url = getIntent().getStringExtra("app_video_url");

        videoView = (VideoView) findViewById(R.id.surface_view);
        videoView.setMediaController(new MediaController(this));
        videoView.requestFocus();

        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        videoView.setOnErrorListener(new VideoErrorListener(this));

        String filetype = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();

        if (mode.equalsIgnoreCase(filetype)) {
            // The address goes to a new VideoLoadThread started here, so onCreate returns without
            // waiting for it.
            String PLAYLIST_ADDRESS = url;
            VideoLoadThread thread = new VideoLoadThread(this, PLAYLIST_ADDRESS);
            thread.start();
        } else {
            playlist.add(url);
            playCurrent();
        }
    }

    public static void playCurrentFor(VideoActivity video) {
        video.playCurrent();
    }

    private void playCurrent() {
        // An empty playlist closes the screen; otherwise the entry at currentIndex becomes the
        // video URI, which setVideoURI loads without starting playback.
        if (playlist.size() == 0) {
            finish();
        } else {

            Uri uri = Uri.parse(playlist.get(currentIndex));
            videoView.setVideoURI(uri);
        }
    }

    public static String getMode(VideoActivity video) {
        return video.mode;
    }

    public static Handler getHandler(VideoActivity video) {
        return video.handler;
    }

    /**
     * Downloads into zenvomex/mooker/cache and returns the file name after the last "/", e.g.
     * ".../live/index.m3u8" gives "index.m3u8". A negative download result finishes the activity
     * and returns null.
     */
    public static String downloadFile(VideoActivity video, String path) {
        String temp = null;
        // 下载文件到本地
        if (HttpDownloader.downFile(path, "zenvomex/mooker/cache") >= 0) {
            int lastIndex = path.toString().lastIndexOf("/") + 1;
            temp = path.toString().substring(lastIndex);
        } else {
            video.finish();
        }
        return temp;
    }

    public static ArrayList parsePlaylistFor(VideoActivity video, String path) {
        return video.parsePlaylist(path);
    }

    /**
     * Reads the playlist from external storage under zenvomex/mooker/cache and returns the line
     * after each EXTINF or STREAM-INF line, relative names unresolved; e.g. "#EXTM3U",
     * "#EXTINF:10,", "seg1.ts", "#EXT-X-ENDLIST" give ["seg1.ts"].
     */
    private ArrayList<String> parsePlaylist(String filePath) {
        ArrayList<String> result = new ArrayList<String>();

        StringBuilder builder = new StringBuilder(5);
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator);
        builder.append("zenvomex/mooker/cache").append(File.separator).append(filePath);
        File file = new File(builder.toString());
        FileInputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String temp = reader.readLine();
            while (null != temp) {

                // The entry line is consumed here, so it is never itself tested for a tag.
                if (temp.contains(extInfTag) || temp.contains(streamInfTag)) {
                    temp = reader.readLine();
                    result.add(temp);
                }
                temp = reader.readLine();
                // Only the line read at the end of each pass is checked for ENDLIST, which ends
                // the loop early.
                if (null != temp && temp.contains(endListTag)) {
                    break;
                }

            }
        } catch (Exception e) {
            // Any read failure finishes the activity, yet the entries collected so far are still
            // returned.
            finish();
        } finally {
            // Both reader and stream are closed; a failure while closing also finishes the
            // activity.
            try {
                if (null != reader) {
                    reader.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException e) {
                finish();
            }
        }

        return result;
    }
}
