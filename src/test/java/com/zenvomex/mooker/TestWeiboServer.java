package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.zenvomex.mooker.weibo.OAuthV2Page;
import com.zenvomex.mooker.weibo.Weibo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

import stub.WeiboServer;

/**
 * The weibo API stand-in (stub.WeiboServer) for tests, run like TestServer: the build names its
 * address in the mooker.weibo property, which weibo.Weibo reads; the first test to ask starts it
 * there, and it serves the whole JVM.
 */
public final class TestWeiboServer {

	private static final String KEY = "mooker.test.weibo";

	private TestWeiboServer() {
	}

	/** Starts the server if no sandbox has yet, and resets it to its data file. */
	public static void reset() {
		call("reset");
	}

	/** The decoded parameters of each request to path (e.g. "sina/statuses/update.json"). */
	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> received(String path) {
		return (List<Map<String, String>>) call("received", path);
	}

	public static void expireTokens() {
		call("expireTokens");
	}

	private static synchronized Object call(String name, Object... args) {
		try {
			Object server = System.getProperties().get(KEY);
			if (server == null) {
				String url = System.getProperty("mooker.weibo", "http://127.0.0.1:0/");
				server = WeiboServer.start(URI.create(url).getPort());
				System.getProperties().put(KEY, server);
			}
			return TestServer.invoke(server, name, args);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Binds an account as the app's OAUTH intent (finishType 2) does: opens the login page for type,
	 * signs user in, hands the redirect to the page's WebViewClient as the WebView would, and waits
	 * until the page closes. expireFirst lets the new token expire before the page uses it.
	 */
	public static OAuthV2Page bind(int type, String user, boolean expireFirst) throws Exception {
		Intent intent = new Intent(Weibo.ACTION_OAUTH).putExtra("type", type).putExtra("finishType", 2);
		OAuthV2Page page = Robolectric.buildActivity(OAuthV2Page.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.weibo_oauth_webview);
		String redirect = TestWeiboServer.signIn(shadowOf(web).getLastLoadedUrl(), user);
		if (expireFirst) {
			TestWeiboServer.expireTokens();
		}
		shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
		waitUntilFinished(page);
		return page;
	}

	/** Runs the main looper until activity finishes. */
	public static void waitUntilFinished(final Activity activity) {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return activity.isFinishing();
			}
		});
	}

	/**
	 * Does what a user does on the login page that authorizeUrl shows: picks user and confirms.
	 * Returns the address the page redirects to, with the token in its fragment.
	 */
	public static String signIn(String authorizeUrl, String user) throws Exception {
		HttpURLConnection page = (HttpURLConnection) new URL(authorizeUrl).openConnection();
		String form = read(page.getInputStream());
		assertTrue(form, form.contains("value=\"" + user + "\""));
		String action = form.substring(form.indexOf("action=\"") + 8, form.indexOf("\"", form.indexOf("action=\"") + 8));
		String redirect = authorizeUrl.replaceAll(".*redirect_uri=([^&]*).*", "$1");
		HttpURLConnection post = (HttpURLConnection) new URL(new URL(authorizeUrl), action).openConnection();
		post.setInstanceFollowRedirects(false);
		post.setDoOutput(true);
		OutputStream out = post.getOutputStream();
		out.write(("user=" + user + "&redirect_uri=" + URLEncoder.encode(redirect, "UTF-8")).getBytes("UTF-8"));
		out.close();
		assertEquals(302, post.getResponseCode());
		return post.getHeaderField("Location");
	}

	/** A small picture file, as the share dialog writes one for the page shown. */
	public static String picture() throws Exception {
		File file = File.createTempFile("share", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
