/*
 * Exercises the settings screens against the test server, whose recorded requests and adjustable
 * answers the tests read and set through TestServer. Each test starts from a reset server and
 * drives the real activities, from display and network options to account rows, feedback and the
 * version check. Because the screens do their server work asynchronously, the tests poll
 * TestServer.waitFor until a toast, dialog or stored value appears. The version-check helpers tell
 * the offer dialog apart from the progress dialog shown while checking.
 */
package com.zenvomex.mooker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mooker.Articles;
import com.zenvomex.mooker.ChannelDetailsActivity;
import com.zenvomex.mooker.DetailPicArticleActivity;
import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.MainLauncher;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.ScaleGalleryActivity;
import com.zenvomex.mooker.TestServer;
import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.html.LoadingWebView;
import com.zenvomex.mooker.html.WebViewImageDriver;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.widget.SwitchButton;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() {
		// Resets the test server before each test, so assertions such as received(...).get(0)
		// start from this test's requests and a version changed by one test does not carry over.
		TestServer.reset();
	}

	/**
	 * Looks up a string resource so it can be compared with toast texts.
	 */
	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Polls until the latest toast shows the given string; an earlier toast with different text
	 * does not end the wait.
	 */
	private static void waitForToast(final int id) {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return text(id).equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Taps OK on the dialog shown; the dialog hands the tap on through the main looper. */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Without this idle, the OK handler would not yet have run when the caller checks its
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void textSizeAndNightSkinReachTheArticlePage() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The driver wraps a web view built on the settings activity, and its getters read back
		// the text size, colour and background that the settings apply to the page.
		WebViewImageDriver page = new WebViewImageDriver(new LoadingWebView(activity));
		activity.findViewById(R.id.setting_text_size_radio_big).performClick();
		assertEquals("20px", page.getTextSize());
		activity.findViewById(R.id.setting_text_size_radio_normal).performClick();
		assertEquals("16px", page.getTextSize());
		// After normal size gives 16px, choosing the normal skin leaves the page at 18px with
		// #4b4b4b text. The first child of the skin switch then turns the text to #bfbfbf.
		activity.findViewById(R.id.setting_skin_radio_normal).performClick();
		assertEquals("18px", page.getTextSize());
		assertEquals("#4b4b4b", page.getTextColor());
		((ViewGroup) activity.findViewById(R.id.skin_switch)).getChildAt(0).performClick();
		assertEquals("#bfbfbf", page.getTextColor());
		// the page's script paints the night background the web view shows around it
		assertEquals(activity.getResources().getColor(R.color.web_night_view_color), Color.parseColor(page.getBackgroudColor()));
	}

	@Test
	public void wifiOnlyPicturesBlockVideoWithoutWifi() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((ViewGroup) activity.findViewById(R.id.wifi_switch)).getChildAt(0).performClick();
		// Wi-Fi is reported as disconnected after the Wi-Fi-only switch has been turned on through
		// its first child.
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// Opens article 108 on its picture page. The video start button must then start no
		// activity and show the Wi-Fi hint instead.
		DetailPicArticleActivity page = Articles.open(DetailPicArticleActivity.class, 1, 108);
		DetailPicArticleActivity.getArticlePager(page).getCurrentPage().findViewById(R.id.start_button).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
		assertEquals(text(R.string.web_wifi_not_enable_hint), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void subjectPushIsSwitchedOnlyOnceTheServerAccepts() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The switch is final so the polling condition can read it.
		final SwitchButton push = (SwitchButton) activity.findViewById(R.id.push_switch);
		assertTrue(push.isOpen());
		((ViewGroup) push).getChildAt(1).performClick();
		// Right after the click the switch is still open, because it changes only once the server
		// answers, which the wait below catches.
		assertTrue(push.isOpen());
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return !push.isOpen();
			}
		});
		assertFalse(SettingPreferenceUtil.getSujectPushState(activity));
		assertEquals("{\"1\":\"0\"}", TestServer.received("pushSettingV3").get(0).get("flags"));
	}

	@Test
	public void clearingTheCacheAfterConfirmingEmptiesTheStoredArticles() {
		// no channel articles left by an earlier test, so the wait below is for this list's own
		ArticleProvider.getInstance().delAllCache(RuntimeEnvironment.getApplication());
		final Intent channel = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailsActivity.class);
		channel.putExtra("app_source_id", 9);
		// Opening channel 9's list makes it fetch and store that channel's articles, and the wait
		// ends once the provider holds a list for it.
		final ActivityController<ChannelDetailsActivity> list = Robolectric.buildActivity(ChannelDetailsActivity.class, channel).setup();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return ArticleProvider.getInstance().getArticles(list.get(), ArticleProvider.category_channel, 9) != null;
			}
		});
		list.pause().stop().destroy();
		// one article is collected and kept, the other goes with its channel
		List<Article> articles = ArticleProvider.getInstance().getArticles(list.get(), ArticleProvider.category_channel, 9);
		// The channel must have stored at least two articles, or get(1) throws.
		Article kept = articles.get(0), cleared = articles.get(1);
		// Collecting the first article under the subject category is what keeps it through the
		// clear.
		ArticleProvider.getInstance().collect(list.get(), kept.getId(), kept.getType(), ArticleProvider.CollectCategory.subject);
		final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The clear row asks for confirmation. confirm() taps OK and runs the queued handler, so
		// the toast is already shown at the assertion.
		activity.findViewById(R.id.feedback_clear_row).performClick();
		confirm();
		assertEquals(text(R.string.has_clear_str), ShadowToast.getTextOfLatestToast());
		// The clearing itself finishes later, and it is marked by the
		// Offline_config_clear_cache_invoked flag in the offline_config preferences.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return Keys.source(activity, "offline_config").getBoolean("Offline_config_clear_cache_invoked", false);
			}
		});
		// After the clear, the channel list and the uncollected article are gone, while the
		// collected article is still listed.
		assertNull(ArticleProvider.getInstance().getArticles(activity, ArticleProvider.category_channel, 9));
		assertNull(ArticleProvider.getInstance().getArticle(activity, cleared.getId(), cleared.getType()));
		assertEquals(kept.getId(), ArticleProvider.getInstance().getCollects(activity, ArticleProvider.CollectCategory.subject).get(0).getId());
	}

	/** Unbinding is in OAuthV2PageTest. */
	@Test
	public void weiboRowsShowABoundAccountAndStartBindingAnUnboundOne() {
		// The account is saved before the screen is built, so the row with weibo_nick1 shows its
		// nick and the bound marker.
		WeiboIDFactory.saveQweibo(RuntimeEnvironment.getApplication(), "token", "openid", "小明");
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("小明", ((TextView) activity.findViewById(R.id.weibo_nick1)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.weibo_status1).getVisibility());
		// Tapping an unbound row sends the OAUTH action with the platform as the type extra, which
		// is 2 for social_row2.
		activity.findViewById(R.id.social_row2).performClick();
		Intent bind = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.zenvomex.mooker.action.OAUTH", bind.getAction());
		assertEquals(2, bind.getIntExtra("type", -1));
	}

	/**
	 * NATIVE graphics mode gives real bitmap pixels, which the pixel comparison below needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aBackgroundIsPreviewedOverTheMainScreenChosenAndShownThere() throws Exception {
		// The main screen is launched first because its snapshot and its background are checked
		// later in this test.
		MainActivity main = MainLauncher.launch();
		main.findViewById(R.id.settings_btn).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Item 3 of the grid is clicked next, with position and id both 3, and that becomes the
		// background under preview.
		BgPicChooseActivity choose = Robolectric.buildActivity(BgPicChooseActivity.class).setup().get();
		((GridView) choose.findViewById(R.id.gridView_bgpiclist_id)).performItemClick(null, 3, 3);
		// The preview tap must start the gallery, which is then built from that very intent.
		choose.findViewById(R.drawable.iphone_down_refresh_bg).performClick();
		Intent preview = shadowOf(choose).getNextStartedActivity();
		assertEquals(ScaleGalleryActivity.class.getName(), preview.getComponent().getClassName());
		ScaleGalleryActivity gallery = Robolectric.buildActivity(ScaleGalleryActivity.class, preview).setup().get();
		// The preview bitmap is as tall as the main screen's snapshot.
		ImageView shown = (ImageView) ScaleGalleryActivity.getGallery(gallery).getSelectedView().findViewById(R.id.gallery_image);
		Bitmap picture = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		assertEquals(MainActivity.getSnapshot().getHeight(), picture.getHeight());
		// the wallpaper shows beside the main screen's cells
		int wallpaper = BitmapFactory.decodeResource(choose.getResources(), R.drawable.background_cloud).getPixel(0, 0);
		int beside = picture.getPixel(2, picture.getHeight() / 2);
		assertEquals(Color.red(wallpaper) + Color.green(wallpaper) + Color.blue(wallpaper), Color.red(beside) + Color.green(beside) + Color.blue(beside), 3);
		// Confirming stores index 3, and the main screen's top container then uses
		// background_cloud.
		choose.findViewById(R.drawable.iphone_down_confirm_bg).performClick();
		assertEquals(3, SettingPreferenceUtil.getBgPicIndexId(choose));
		assertEquals(R.drawable.background_cloud, shadowOf(main.findViewById(R.id.top_container).getBackground()).getCreatedFromResId());
	}

	@Test
	public void feedbackReachesTheServerAndAnEmptyOneIsRefused() {
		SettingFeedbackActivity activity = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
		View send = activity.findViewById(R.drawable.icon_topbar_send);
		// With nothing typed, sending is refused with the no-content toast.
		send.performClick();
		assertEquals(text(R.string.setting_feedback_no_content), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.setting_content)).setText("字太小了");
		((EditText) activity.findViewById(R.id.contact_way)).setText("12345");
		((EditText) activity.findViewById(R.id.content)).setText("13800000000");
		// Going by the assertions below, setting_content is sent as content, contact_way as qq and
		// the field with id content as mobile.
		send.performClick();
		// Success shows a toast and finishes the activity.
		waitForToast(R.string.feedback_success);
		assertTrue(activity.isFinishing());
		Map<String, String> sent = TestServer.received("feedbackV3").get(0);
		assertEquals("字太小了", sent.get("content"));
		assertEquals("12345", sent.get("qq"));
		assertEquals("13800000000", sent.get("mobile"));
	}

	@Test
	public void helpPagesMoveTheIndicatorAndStartRecordsHelpSeen() {
		HelpGalleryActivity activity = Robolectric.buildActivity(HelpGalleryActivity.class).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.pager);
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.indicator);
		// There are seven help pages. Moving to the last one presses dot 6 and leaves dot 0
		// normal.
		assertEquals(7, pager.getAdapter().getCount());
		pager.setCurrentItem(6);
		assertEquals(R.drawable.dot_pressed, shadowOf(dots.getChildAt(6).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		// Start stores setting_help as false, which is read with a default of true, and closes the
		// screen.
		activity.findViewById(R.id.start_list).performClick();
		assertFalse(Keys.source(activity).getBoolean("setting_help", true));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndTheRecommendedAppsWhichOpenTheirDownload() {
		AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		final LinearLayout apps = (LinearLayout) activity.findViewById(R.id.mk_img_view_id);
		// The recommended apps come from the server, so the wait ends once the first row is added.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return apps.getChildCount() > 0;
			}
		});
		// The version label is followed by 1.1, the same version name that
		// theSameVersionIsNotOffered sets on the server to get no offer.
		assertEquals(text(R.string.version_text) + "1.1",
				((TextView) activity.findViewById(R.id.sec_version_title)).getText().toString());
		assertEquals("天气助手", ((TextView) apps.getChildAt(0).findViewById(R.id.mk_text_id)).getText().toString());
		// Tapping an app's image views its download link, which is the server's base URL plus
		// files/weather.apk.
		apps.getChildAt(0).findViewById(R.id.mk_img_id).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(TestServer.call("url") + "files/weather.apk", open.getDataString());
	}

	/** From the settings row, on a device with its storage card in. */
	private static SettingActivity checkVersion() {
		// Storage is marked as mounted before the screen is built and the check starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		activity.findViewById(R.id.version_row).performClick();
		return activity;
	}

	/** The version dialog, not the waiting dialog shown while checking. */
	private static AlertDialog offer() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog is itself an AlertDialog, so this check tells the waiting dialog apart;
		// null means no offer has been shown yet.
		return dialog instanceof ProgressDialog ? null : dialog;
	}

	/**
	 * Polls until the latest alert dialog is the offer, then returns it.
	 */
	private static AlertDialog waitForOffer() {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return offer() != null;
			}
		});
		return offer();
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedAndInstalled() {
		final SettingActivity activity = checkVersion();
		AlertDialog offer = waitForOffer();
		// After the reset, the server offers version 2.0.0.
		assertTrue(shadowOf(offer).getMessage().toString().contains("2.0.0"));
		// Accepting downloads the package, and the install intent is started only once the
		// download ends. peekNextStartedActivity polls without consuming it.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The package is saved as mooker-2.0.0.apk under zenvomex/mooker/cache and must not be
		// empty.
		assertTrue(install.getData().getPath().endsWith("zenvomex/mooker/cache/mooker-2.0.0.apk"));
		assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void theStartOffersANewerVersionToo() throws Exception {
		// Launching the main screen runs the version check on its own.
		MainLauncher.launch();
		assertTrue(shadowOf(waitForOffer()).getMessage().toString().contains("2.0.0"));
	}

	@Test
	public void theSameVersionIsNotOffered() {
		// The server now reports version code 1 and name 1.1, matching the app, so no offer should
		// follow.
		TestServer.call("setVersion", 1, "1.1");
		checkVersion();
		// The wait is for the checking dialog to close, after which the latest-version toast must
		// be shown and no offer must follow.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		assertEquals(text(R.string.is_latest_version), ShadowToast.getTextOfLatestToast());
		assertNull(offer());
	}

	@Test
	public void aFailedDownloadSaysSo() {
		checkVersion();
		AlertDialog offer = waitForOffer();
		// The server's version is changed between the offer and the download, and accepting must
		// then end in the update-failed toast.
		TestServer.call("setVersion", 300, "3.0.0");
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast(R.string.update_failed);
	}
}
