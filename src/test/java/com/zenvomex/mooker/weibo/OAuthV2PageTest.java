/*
 * Binds each account kind through TestWeiboServer.bind and reads back what WeiboIDFactory stored
 * for that kind: status, nick, user id, sex and, for kind 1, age. A bind counts as successful when
 * the page's own resultCode is set as the activity result. A refused lookup leaves the kind
 * unbound and shows the auth-fail toast. One test drives the page's WebViewClient by hand to show
 * that a stray '#' start does not spoil the login.
 */
package com.zenvomex.mooker.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.TestWeiboServer;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding an account on the web login page, started by the OAUTH intent the app sends
 * with finishType 2. The test plays the WebView: it signs in on the page the activity loaded and
 * hands the redirect to the activity's WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuthV2PageTest {

	@Before
	public void setUp() {
		// Resets the fake Weibo server, so the received counts refer to this test alone.
		TestWeiboServer.reset();
	}

	@Test
	public void sinaLoginStoresTheAccount() throws Exception {
		OAuthV2Page page = TestWeiboServer.bind(0, "1003", false);
		// Success is the page's resultCode being set as the activity result.
		assertEquals(OAuthV2Page.resultCode, shadowOf(page).getResultCode());
		assertTrue(WeiboIDFactory.getStatus(page, 0));
		assertEquals("tech_daily", WeiboIDFactory.readNick(page, 0));
		assertEquals("1003", WeiboIDFactory.readUserId(page, 0));
		assertEquals(1, WeiboIDFactory.readSex(page, 0));
	}

	@Test
	public void tencentLoginAsksTheNickOnceAndStoresSexAndAge() throws Exception {
		OAuthV2Page page = TestWeiboServer.bind(1, "T9002", false);
		assertEquals(OAuthV2Page.resultCode, shadowOf(page).getResultCode());
		assertEquals("radio_fm", WeiboIDFactory.readNick(page, 1));
		assertEquals("T9002", WeiboIDFactory.readUserId(page, 1));
		assertEquals(2, WeiboIDFactory.readSex(page, 1));
		// The expected age is the current year minus 1992, so the value follows the clock.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1992, WeiboIDFactory.readAge(page, 1));
		// the redirect carries more parameters after openkey; still one lookup
		assertEquals(1, TestWeiboServer.received("tencent/user/info").size());
	}

	@Test
	public void qzoneLoginLooksUpTheOpenidThenTheNick() throws Exception {
		OAuthV2Page page = TestWeiboServer.bind(2, "Q7002", false);
		assertEquals(OAuthV2Page.resultCode, shadowOf(page).getResultCode());
		assertEquals("Q7002", WeiboIDFactory.readUserId(page, 2));
		assertEquals("旅行日记", WeiboIDFactory.readNick(page, 2));
		assertEquals(1, WeiboIDFactory.readSex(page, 2));
	}

	@Test
	public void aLinkToAnEmptyAnchorLeavesTheLoginPageUsable() throws Exception {
		// The OAUTH intent for kind 0 with finishType 2, built by hand so the WebViewClient can be
		// fed directly.
		Intent intent = new Intent(Weibo.ACTION_OAUTH).putExtra("type", 0).putExtra("finishType", 2);
		OAuthV2Page page = Robolectric.buildActivity(OAuthV2Page.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.weibo_oauth_webview);
		String login = shadowOf(web).getLastLoadedUrl();
		// A start for the login URL with '#' appended must not finish or break the page, since the
		// real sign-in redirect is fed right after it.
		shadowOf(web).getWebViewClient().onPageStarted(web, login + "#", null);
		shadowOf(web).getWebViewClient().onPageStarted(web, TestWeiboServer.signIn(login, "1003"), null);
		// Blocks until the page has finished.
		TestWeiboServer.waitUntilFinished(page);
		assertTrue(WeiboIDFactory.getStatus(page, 0));
	}

	@Test
	public void refusedLookupBindsNothing() throws Exception {
		OAuthV2Page page = TestWeiboServer.bind(1, "T9001", true);
		// A refused lookup leaves kind 1 unbound, shows auth_fail and sets no success result.
		assertFalse(WeiboIDFactory.getStatus(page, 1));
		assertEquals(page.getString(R.string.auth_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(page).getResultCode() == OAuthV2Page.resultCode);
	}
}
