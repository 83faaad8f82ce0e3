/*
 * Covers VideoActivity playing a file URL directly, playing an m3u8 playlist only once a segment
 * address is known, and finishing when the playlist cannot be fetched, plus ViewGifActivity
 * showing a GIF file. The play helper builds the URL from the mooker.server system property and
 * returns the activity's VideoView. setUp resets TestServer and reports external storage as
 * mounted for every test.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	private VideoView play(String file) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
		intent.putExtra("app_video_url", System.getProperty("mooker.server") + "files/" + file);
		return VideoActivity.getVideoView(Robolectric.buildActivity(VideoActivity.class, intent).setup().get());
	}

	@Before
	public void setUp() {
		TestServer.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void playsAVideoUrlOrThePlaylistItNames() {
		// A plain .mp4 URL is already set on the VideoView when setup returns.
		assertTrue(shadowOf(play("v108.mp4")).getVideoURIString().endsWith("files/v108.mp4"));
		final VideoView playlist = play("live.m3u8");
		// The playlist's VideoView gets a URI only after the playlist has been fetched, so the
		// test waits for one.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return shadowOf(playlist).getVideoURIString() != null;
			}
		});
		// The view ends up with a segment, live_v0.ts, rather than the .m3u8 address itself.
		assertTrue(shadowOf(playlist).getVideoURIString().endsWith("files/live_v0.ts"));
	}

	@Test
	public void aPlaylistThatCannotBeFetchedClosesThePlayer() throws Exception {
		// Port 0 asks for any free port, and closing the socket leaves nothing listening there, so
		// the playlist request cannot connect.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
		intent.putExtra("app_video_url", "http://127.0.0.1:" + port + "/files/live.m3u8");
		final VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// A failed fetch must make the activity finish itself.
				return activity.isFinishing();
			}
		});
	}

	@Test
	public void showsAGifFile() throws Exception {
		// ViewGifActivity takes a file path, so the bundled asset is first copied into the cache
		// directory in 4 KB chunks.
		File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "anim.gif");
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("article/loading.gif");
		FileOutputStream out = new FileOutputStream(gif);
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		out.close();
		in.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewGifActivity.class);
		intent.putExtra("app_gif_path", gif.getPath());
		View view = Robolectric.buildActivity(ViewGifActivity.class, intent).setup().get().findViewById(R.id.gifView);
		// Drawing once onto a 50 by 50 bitmap runs the GIF view's draw code; the test fails if
		// that throws or leaves the view hidden.
		view.draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
		assertEquals(View.VISIBLE, view.getVisibility());
	}
}
