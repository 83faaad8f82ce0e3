/*
 * Drives WebActivity through one page: it loads the app_browser_url address, loads followed links
 * in its own WebView, enables its back button once the view can go back, passes back and refresh
 * taps to the WebView, hands downloads to an ACTION_VIEW intent and finishes on btn_back.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Test
	public void browsesLinksWithItsButtonsAndHandsDownloadsOn() {
		String page = System.getProperty("mooker.server") + "page/article122.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("app_browser_url", page);
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.web_view);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(page, shadow.getLastLoadedUrl());
		// On the first page there is nothing to go back to, so the back button starts disabled.
		assertFalse(activity.goBackButton.isEnabled());

		String link = System.getProperty("mooker.server") + "page/next.html";
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, link);
		assertEquals(link, shadow.getLastLoadedUrl());
		// ShadowWebView's canGoBack is set by hand; onPageFinished then makes the activity read it
		// again for the back button.
		shadow.setCanGoBack(true);
		shadow.getWebViewClient().onPageFinished(web, link);
		assertTrue(activity.goBackButton.isEnabled());
		activity.goBackButton.performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		activity.findViewById(R.id.btn_refresh).performClick();
		assertEquals(1, shadow.getReloadInvocations());

		String file = System.getProperty("mooker.server") + "files/report.pdf";
		// The download's URL becomes the data of the started ACTION_VIEW intent.
		shadow.getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(file), view.getData());
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
