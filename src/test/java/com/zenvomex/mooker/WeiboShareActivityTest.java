/*
 * Drives the weibo share screen under Robolectric against two test servers: TestServer takes the
 * app's own requests and TestWeiboServer the weibo ones. A test binds accounts as it needs and
 * opens the screen with an article and share rules. It then types text, presses submit and reads
 * back what each server received. Server work runs off the main thread, so every check first waits
 * with waitFor or waitUntilFinished. The cases are text and picture posts, entry from an article
 * page's share dialog, an expired token, no account chosen, and sign-in through the OAuth page.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.weibo.OAuthV2Page;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing an article to the bound weibo accounts, with the extras the share dialog sends. */
@RunWith(RobolectricTestRunner.class)
public class WeiboShareActivityTest {

	/**
	 * Both servers are reset before each test, so the request counts asserted below are read only
	 * for that test.
	 */
	@Before
	public void setUp() {
		TestServer.reset();
		TestWeiboServer.reset();
	}

	/**
	 * Builds the intent with the extras the share dialog sends: article 101, the share template, a
	 * limit of 140 and source id 1. A null imagePath makes a text-only share, and a path makes a
	 * picture share.
	 */
	private static WeiboShareActivity open(String imagePath) {
		ContentArticle article = new ContentArticle();
		article.setId(101);
		article.setTitle("城市地铁新线开通");
		article.setWebPageUrl("http://example.invalid/101");
		WeiboRules rules = new WeiboRules();
		rules.setShare("分享文章$1$$2$$4$$7$");
		rules.setSinaUsername("mooker_sina");
		rules.setMaxLenght(140);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiboShareActivity.class)
				.putExtra("app_article", article).putExtra("app_article_weibo_rules", rules)
				.putExtra("app_article_is_article", true).putExtra("app_article_digest", "摘要")
				.putExtra("share_image_path", imagePath).putExtra("app_source_id", 1);
		// setup() runs create, start and resume, so the views that submit looks up already exist.
		return Robolectric.buildActivity(WeiboShareActivity.class, intent).setup().get();
	}

	/**
	 * Sets the text to share and presses the submit button, which sends one post per selected
	 * account.
	 */
	private static void submit(final WeiboShareActivity share, String text) {
		((EditText) share.findViewById(R.id.share_edit)).setText(text);
		share.findViewById(R.drawable.share_btn_submit).performClick();
	}

	@Test
	public void sharesTheTextToTheBoundAccountWithStatisticsAndViewpoint() throws Exception {
		// Binds slot 0 to uid 1001; this test reads that slot's posts from the sina update path.
		TestWeiboServer.bind(0, "1001", false);
		WeiboShareActivity share = open(null);
		submit(share, "好文");
		TestWeiboServer.waitUntilFinished(share);
		List<Map<String, String>> posts = TestWeiboServer.received("sina/statuses/update.json");
		assertEquals(1, posts.size());
		// The status is the typed text, a space, then the template filled with the article title;
		// the assert message shows the whole status if the prefix differs.
		assertTrue(posts.get(0).get("status"), posts.get(0).get("status").startsWith("好文 分享文章 城市地铁新线开通"));
		// The viewpoint and statistics requests reach TestServer on their own, after the post, so
		// the test waits for one of each.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return TestServer.received("submitViewpointV3").size() == 1 && TestServer.received("statistics").size() == 1;
			}
		});
		Map<String, String> stat = TestServer.received("statistics").get(0);
		// The statistics request carries event 6 and the uid of the account that posted.
		assertEquals("6", stat.get("event"));
		assertEquals("1001", stat.get("weibouid"));
		assertEquals("好文", TestServer.received("submitViewpointV3").get(0).get("viewpoint"));
	}

	@Test
	public void sharesThePictureThroughTheUpload() throws Exception {
		// Slot 1 posts through the tencent paths, and a picture path makes it use add_pic instead
		// of a plain status.
		TestWeiboServer.bind(1, "T9001", false);
		WeiboShareActivity share = open(TestWeiboServer.picture());
		submit(share, "看图");
		TestWeiboServer.waitUntilFinished(share);
		Map<String, String> post = TestWeiboServer.received("tencent/t/add_pic").get(0);
		assertTrue(post.get("content").startsWith("看图 分享文章"));
		// The pic field begins with "upload/", so the image file itself reached the server.
		assertTrue(post.get("pic").startsWith("upload/"));
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return TestServer.received("submitWeiboImageUrlV3").size() == 1;
			}
		});
		// After the upload, the image URL is also reported to TestServer, and that URL ends in
		// "/460".
		assertTrue(TestServer.received("submitWeiboImageUrlV3").get(0).get("image_url").endsWith("/460"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anArticlePagesPictureReachesSinasUploadFromTheStart() throws Exception {
		// The main screen is launched first, and only then the article page is opened through
		// Articles.
		MainLauncher.launch();
		TestWeiboServer.bind(0, "1001", false);
		DetailPicArticleActivity page = Articles.open(DetailPicArticleActivity.class, 1, 122);
		page.findViewById(R.drawable.ic_browser_share_cn).performClick();
		page.shareDialog.getContentView().findViewById(R.id.weibo).performClick();
		// The intent comes from the article page's own share dialog, so the extras are the ones
		// the page sends rather than the ones built by open().
		WeiboShareActivity share = Robolectric.buildActivity(WeiboShareActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		submit(share, "看图");
		TestWeiboServer.waitUntilFinished(share);
		// From the article page, the picture goes to sina's upload path and not to the text-only
		// update path.
		assertTrue(TestWeiboServer.received("sina/statuses/upload.json").get(0).get("pic").startsWith("upload/"));
	}

	@Test
	public void expiredTokenUnbindsAndKeepsTheScreen() throws Exception {
		TestWeiboServer.bind(0, "1002", false);
		// Every token the server issued is now refused, so the post below fails authorization.
		TestWeiboServer.expireTokens();
		WeiboShareActivity share = open(null);
		submit(share, "好文");
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// The test waits until slot 0 reads as unbound, which means the failed post
				// cleared the binding.
				return !WeiboIDFactory.getStatus(RuntimeEnvironment.getApplication(), 0);
			}
		});
		assertEquals(share.getString(R.string.auth_failed_message), ShadowToast.getTextOfLatestToast());
		// The screen stays open after the failure, with the auth failure toast shown.
		assertFalse(share.isFinishing());
	}

	@Test
	public void nothingSelectedSendsNothing() {
		// No account is bound in this test, so no site is selected.
		WeiboShareActivity share = open(null);
		submit(share, "好文");
		assertEquals(share.getString(R.string.share_no_site_selected), ShadowToast.getTextOfLatestToast());
		// The toast is shown and no status was posted.
		assertEquals(0, TestWeiboServer.received("sina/statuses/update.json").size());
	}

	@Test
	public void unboundSinaSignsInThroughTheSingleSignOn() throws Exception {
		WeiboShareActivity share = open(null);
		// Tapping the unbound sina account shows a dialog, and its positive button starts the
		// login screen for a result.
		share.findViewById(R.id.sina_account).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click posted, so the login intent has been
		// started before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(share).getNextStartedActivityForResult().intent;
		OAuthV2Page page = Robolectric.buildActivity(OAuthV2Page.class, new Intent(login)).setup().get();
		WebView web = (WebView) page.findViewById(R.id.weibo_oauth_webview);
		// Makes the web view start loading the URL that TestWeiboServer.signIn returns for uid
		// 1004, and the page's WebViewClient handles it in onPageStarted.
		shadowOf(web).getWebViewClient().onPageStarted(web, TestWeiboServer.signIn(shadowOf(web).getLastLoadedUrl(), "1004"), null);
		TestWeiboServer.waitUntilFinished(page);
		// Hands the OAuth page's result code and intent back to the share screen, as the system
		// would after startActivityForResult.
		shadowOf(share).receiveResult(login, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// Once the sign-in result is handled, the user lookup path has received two
				// requests.
				return TestWeiboServer.received("sina/users/show.json").size() == 2;
			}
		});
		// With sina now bound, the same submit sends exactly one update.
		submit(share, "好文");
		TestWeiboServer.waitUntilFinished(share);
		assertEquals(1, TestWeiboServer.received("sina/statuses/update.json").size());
	}
}
