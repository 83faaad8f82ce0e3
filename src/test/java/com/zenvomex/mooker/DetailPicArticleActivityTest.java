/*
 * Tests the article pager screen opened from channel 1. It checks a page's title, HTML content and
 * viewpoints, and the picture handed to the page's script once the page has loaded. It checks
 * related subjects on a page built in a reused view, and the footer's text size, original link,
 * share and collect buttons. It checks the gallery, subject and video screens that taps start.
 * open() builds the screen for an article id, and driver() reaches the JavaScript interface
 * registered under the name mooker. Tests then call what the page's script would call. Each test
 * starts from a reset test server.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvomex.mooker.html.WebViewImageDriver;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.model.article.VideoArticle;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailPicArticleActivityTest {

	/**
	 * Replaced on every open(), so the last test drives two screens one after the other.
	 */
	private DetailPicArticleActivity activity;

	private void open(long id) {
		activity = Articles.open(DetailPicArticleActivity.class, 1, id);
	}

	private View page() {
		// Each page has its own views, so every lookup goes through the page the pager shows now.
		return DetailPicArticleActivity.getArticlePager(activity).getCurrentPage();
	}

	/** The page's JavaScript bridge, which its script calls. */
	private WebViewImageDriver driver() {
		// The page's web view is the first child of its content container.
		WebView web = (WebView) ((ViewGroup) page().findViewById(R.id.contentContainer)).getChildAt(0);
		return (WebViewImageDriver) shadowOf(web).getJavascriptInterface("mooker");
	}

	@Before
	public void setUp() {
		TestServer.reset();
	}

	@Test
	public void pageShowsTitleContentAndViewpoints() {
		open(122);
		assertEquals("全市植树活动启动", ((TextView) page().findViewById(R.id.title)).getText().toString());
		// the channel's text and video articles, from the tapped one on
		for (Article article : DetailPicArticleActivity.getArticles(activity)) {
			assertTrue(article instanceof ContentArticle || article instanceof VideoArticle);
		}
		assertEquals(122, DetailPicArticleActivity.getCurrentArticle(activity).getId());
		assertTrue(driver().getArticleHtmlContent().contains("全市植树活动启动。记者从有关部门获悉"));
		// the picture between the two texts, tagged article id + index
		assertTrue(driver().getArticleHtmlContent().contains("id=\"123\""));
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// The viewpoints cache is keyed by pager position, and its entry for the current
				// item appears once the request has returned.
				return DetailPicArticleActivity.getViewpointsCache(activity).get(DetailPicArticleActivity.getArticlePager(activity).getCurrentItem()) != null;
			}
		});
		// The recorded getViewpointsV3 parameters must name article 122.
		assertTrue(TestServer.received("getViewpointsV3").toString().contains("article_id=122"));
		assertTrue(((ViewGroup) page().findViewById(R.id.vp_list)).getChildCount() > 0);

		// once the page has loaded, its picture is fetched and handed to the page's script
		final WebView web = (WebView) ((ViewGroup) page().findViewById(R.id.contentContainer)).getChildAt(0);
		// The test calls the client's onPageFinished itself with the template path, and that is
		// what starts the picture fetch.
		shadowOf(web).getWebViewClient().onPageFinished(web, WebViewImageDriver.ARTICLE_TEMPLE_HTML_PATH);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// The picture reaches the page as a javascript: URL calling fillImage with picture
				// 123 and a path starting with /.
				return shadowOf(web).getLastLoadedUrl().startsWith("javascript:fillImage(\"123\",\"/");
			}
		});
	}

	@Test
	public void aPageMadeInTheViewOfAPageWithoutSubjectsShowsItsRelatedSubjects() {
		open(123);
		// Article 123's page has no related subjects, so the list starts hidden.
		assertEquals(View.GONE, page().findViewById(R.id.relate_list).getVisibility());
		// three pages on, the pager builds the page in the first page's view
		for (int i = 1; i <= 3; i++) {
			// Moving one page at a time without animation makes the pager build page 3 in the view
			// the first page used.
			DetailPicArticleActivity.getArticlePager(activity).setCurrentItem(i, false);
		}
		assertEquals(120, DetailPicArticleActivity.getCurrentArticle(activity).getId());
		// The reused view must show the list again for article 120, instead of keeping the GONE it
		// had for article 123.
		assertEquals(View.VISIBLE, page().findViewById(R.id.relate_list).getVisibility());
	}

	@Test
	public void footerChangesTextSizeOpensOriginalSharesCollectsAndUncollects() {
		open(122);
		Article article = DetailPicArticleActivity.getCurrentArticle(activity);
		activity.findViewById(R.drawable.ic_textsize_add).performClick();
		activity.findViewById(R.drawable.ic_textsize_add).performClick();
		// Two increases give 20 and one decrease gives 18, so each step is 2 and the size started
		// at 16.
		assertEquals(20, SettingPreferenceUtil.getTextSize(activity));
		activity.findViewById(R.drawable.ic_textsize_delete).performClick();
		assertEquals(18, SettingPreferenceUtil.getTextSize(activity));
		activity.findViewById(R.drawable.ic_weblink).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(article.getOriginalUrl(), web.getStringExtra("app_browser_url"));
		activity.findViewById(R.drawable.ic_browser_share_cn).performClick();
		// The share dialog is reached through the screen's shareDialog field, and its weibo entry
		// starts the share screen.
		activity.shareDialog.getContentView().findViewById(R.id.weibo).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeiboShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(122, ((Article) share.getSerializableExtra("app_article")).getId());
		activity.findViewById(R.drawable.ic_like_cn).performClick();
		// The first tap collects 122 under the subject category. After the second tap getCollects
		// returns null, not an empty list.
		assertEquals(122, ArticleProvider.getInstance().getCollects(activity, ArticleProvider.CollectCategory.subject).get(0).getId());
		activity.findViewById(R.drawable.ic_like_cn).performClick();
		assertNull(ArticleProvider.getInstance().getCollects(activity, ArticleProvider.CollectCategory.subject));
	}

	@Test
	public void theOriginalLinkShowsTheOriginalPageFromTheStart() throws Exception {
		MainLauncher.launch();
		open(122);
		activity.findViewById(R.drawable.ic_weblink).performClick();
		// The screen is built from the intent the article screen started, so the original link is
		// opened for real.
		WebActivity browser = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertFalse(browser.isFinishing());
		// The browser must stay open and load the original page from the test server.
		assertEquals(System.getProperty("mooker.server") + "page/original122.html",
				shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void theGallerySavesThePictureThePageShowedFromTheStart() throws Exception {
		MainLauncher.launch();
		open(122);
		final WebView web = (WebView) ((ViewGroup) page().findViewById(R.id.contentContainer)).getChildAt(0);
		shadowOf(web).getWebViewClient().onPageFinished(web, WebViewImageDriver.ARTICLE_TEMPLE_HTML_PATH);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return shadowOf(web).getLastLoadedUrl().startsWith("javascript:fillImage(");
			}
		});
		// Reports picture 123 as filled and then taps image 1 of article 122, as the page script
		// would.
		driver().onFillPicSuccess("123");
		driver().onImageClick(122, 1);
		final ScaleGalleryActivity gallery = Robolectric.buildActivity(ScaleGalleryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// pictureDir gives the folder the gallery's imageDir refers to, which the assert below
		// looks in.
		File dir = Articles.pictureDir(ScaleGalleryActivity.class, "imageDir");
		gallery.findViewById(R.id.save_image).performClick();
		// Saving is over once the progress dialog closes, and only then is the file checked.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return !ScaleGalleryActivity.getProgressDialog(gallery).isShowing();
			}
		});
		// The saved file takes the picture's name, a122.png, from the URL ending img/a122.png that
		// the gallery received.
		assertTrue(new File(dir, "a122.png").isFile());
	}

	@Test
	public void tapsOpenGallerySubjectAndVideo() {
		open(122);
		WebViewImageDriver driver = driver();
		driver.onFillPicSuccess("123");
		driver.onImageClick(122, 1);
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScaleGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertTrue(gallery.getStringArrayListExtra("app_image_url_list").get(0).endsWith("img/a122.png"));
		ListView related = (ListView) page().findViewById(R.id.relate_list);
		// A null view is passed at position 1 with id 1; the click still reaches the list's item
		// listener.
		related.performItemClick(null, 1, 1);
		Intent subject = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubjectActivity.class.getName(), subject.getComponent().getClassName());
		assertEquals(203L, subject.getLongExtra("app_subject_id", -1));

		// A second screen, for article 108, whose page has the start button that opens the video
		// screen.
		open(108);
		page().findViewById(R.id.start_button).performClick();
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("app_video_url").endsWith("files/v108.mp4"));
	}
}
