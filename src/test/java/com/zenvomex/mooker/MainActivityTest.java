/*
 * Robolectric tests of the home screen, each starting from a fresh MainLauncher.launch that has
 * already waited for the start-up load. They check what the start shows, the cover and its swipes,
 * the hot strip, the two grid pages of subscribed sources, edit mode, the top bar, back, widget
 * taps, skin settings and source syncing. Most checks look at the intents the screen starts and at
 * what MookerDB and the views hold. Touches go through the activity at view centres in window
 * coordinates, after which the main looper is idled. run moves the looper on 16 ms at a time,
 * drawing a frame each step, and runUntil adds real sleeps for the wall-clock cover animation.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.widget.FrontCoverComponent;
import com.zenvomex.mooker.widget.drag.CellLayout;
import com.zenvomex.mooker.widget.drag.DraggableGridView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Replaced by the tests that launch again, so the helpers always act on the latest screen.
	 */
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		activity = MainLauncher.launch();
	}

	@Test
	public void startShowsTheCoverThenLoadsTheScreen() {
		// At start the cover is on top, the first statistics call carries event "1", the eight
		// preset sources are stored and the pager has two grid pages.
		assertTrue(MainActivity.getFrontCover(activity).isShowOnTop());
		assertEquals("1", TestServer.received("statistics").get(0).get("event"));
		assertEquals(Arrays.asList(1, 2, 4, 6, 7, 9, 10, 12), MookerDB.getSourceIdsList(activity.getContentResolver()));
		assertEquals(2, MainActivity.getPagesView(activity).getAdapter().getCount());
		// The offline service intent need not be the first started service, so the loop skips the
		// others. If none matches, getNextStartedService returns null and the getAction call on it
		// fails the test.
		Intent service = shadowOf(activity).getNextStartedService();
		while (!"com.zenvomex.mooker.OfflineService".equals(service.getAction())) {
			service = shadowOf(activity).getNextStartedService();
		}
	}

	@Test
	public void coverComesFromTheServerSwipesAwayFollowsBackAndOpensItsStory() throws Exception {
		// The first launch fetches the cover list; once the saved JSON names cover_1.png, the app
		// is launched again so the cover starts from the stored list.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return Keys.source(activity).getString("Cover_images_json", "").contains("cover_1.png");
			}
		});
		activity = MainLauncher.launch();
		FrontCoverComponent cover = MainActivity.getFrontCover(activity);
		// the cached stories follow the cover ad; a title shows once its picture is cached. A tap
		// restarts the marquee whose cycles move the stories on (the host's ViewAnimator plays no
		// switch animation, whose end restarts it on a device).
		for (int i = 0; i < 8 && ("封面广告".equals(FrontCoverComponent.getCurrentTitle(cover))
				|| !FrontCoverComponent.getTitleLayout(cover).isSeeable()); i++) {
			// Up to eight taps, each followed by 7000 ms of frames, until the current title is
			// neither the one compared above nor hidden.
			cover.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 160, 20));
			cover.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 160, 20));
			run(7000);
		}
		// Tapping the title's centre opens the story shown, with origin 4 and the same title as
		// the cover's current one.
		View title = FrontCoverComponent.getTitleLayout(cover);
		float[] at = center(title);
		cover.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, at[0], at[1]));
		cover.dispatchTouchEvent(event(MotionEvent.ACTION_UP, at[0], at[1]));
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals(4, article.getIntExtra("app_article_origin", 0));
		assertEquals(FrontCoverComponent.getCurrentTitle(cover), ((Article) article.getSerializableExtra("app_article")).getTitle());

		activity = MainLauncher.launch();
		cover = MainActivity.getFrontCover(activity);
		swipeCoverAway();
		assertFalse(cover.isShowOnTop());
		// A rightward drag 60 px below the workspace centre, from x 20 to 300, brings back the
		// cover that was just swiped away to the left.
		float y = center(activity.findViewById(R.id.workspace))[1] + 60;
		touch(MotionEvent.ACTION_DOWN, 20, y);
		touch(MotionEvent.ACTION_MOVE, 90, y);
		touch(MotionEvent.ACTION_MOVE, 300, y);
		touch(MotionEvent.ACTION_UP, 300, y);
		final FrontCoverComponent shown = cover;
		runUntil(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return shown.isShowOnTop();
			}
		});
		// runUntil gives up after 2 s without failing, so the state is asserted again here.
		assertTrue(cover.isShowOnTop());
	}

	@Test
	public void hotStripShowsTheTopAdAndTheHotArticlesAndOpensTheTappedOne() throws Exception {
		swipeCoverAway();
		// Four hot articles in category -10001 plus the top ad make the five entries of the path
		// text. The path starts at 1/5 on the ad, whose tap opens WebActivity.
		assertEquals(4, ArticleProvider.getInstance().getArticles(activity, -10001, 0L).size());
		assertEquals("1/5", text(R.id.fa_pages_view_layout_title_path));
		View strip = activity.findViewById(R.id.fa_pages_view_layout_pager);
		tap(strip);
		assertEquals(WebActivity.class.getName(), nextActivity());
		// the strip moves on by itself
		for (int i = 0; i < 10 && !"2/5".equals(text(R.id.fa_pages_view_layout_title_path)); i++) {
			run(1000);
		}
		tap(strip);
		// The second entry is the first hot article: id 122, sent with Integer.MIN_VALUE as its
		// category id.
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals(Integer.MIN_VALUE, article.getIntExtra("app_article_category_id", 0));
		assertEquals(122, ((Article) article.getSerializableExtra("app_article")).getId());
	}

	@Test
	public void gridShowsTheSubscribedSourcesWithTheirCounts() {
		DraggableGridView page = page(0);
		// Page 0 shows five sources and the add cell, which names reports as null. The first
		// cell's count is 6, the add cell's count is hidden, and the indicator has one child per
		// page.
		assertEquals(Arrays.asList("要闻", "国际", "科技前沿", "推广", "视频新闻", null), names(page));
		assertEquals("6", ((TextView) page.getChildAt(0).findViewById(R.id.count_title)).getText().toString());
		assertEquals(View.INVISIBLE, page.getChildAt(5).findViewById(R.id.count_title).getVisibility());
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.page_indicator)).getChildCount());
	}

	@Test
	public void openingACellStartsTheScreenOfItsSource() throws Exception {
		swipeCoverAway();
		// With the cover gone, page 0's first cell opens the news list of source 1, and page 1's
		// first cell opens the picture grid.
		tap(page(0).getChildAt(0));
		Intent news = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChannelDetailsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(1, news.getIntExtra("app_source_id", 0));

		MainActivity.getPagesView(activity).setCurrentItem(1);
		// 500 ms of frames let the pager finish moving before the next tap on the new page.
		run(500);
		tap(page(1).getChildAt(0));
		assertEquals(ChannelPicGridActivity.class.getName(), nextActivity());
		// a weibo source asks to sign in first
		tap(page(1).getChildAt(2));
		assertEquals("com.zenvomex.mooker.action.OAUTH", shadowOf(activity).getNextStartedActivity().getAction());
		MainActivity.getPagesView(activity).setCurrentItem(0);
		run(500);

		tap(page(0).getChildAt(5));
		// The add cell asks ChannelCatalogsActivity for a result with request code 1. Source 3 is
		// stored before the result arrives, so the reload puts it at index 3 of page 1 and shows
		// that page.
		ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ChannelCatalogsActivity.class.getName(), add.intent.getComponent().getClassName());
		assertEquals(1, add.requestCode);
		MookerDB.addSourceId(activity.getContentResolver(), 3, 0, 0, 0, "财经", "icon3");
		shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("app_source_state", 1));
		assertEquals("财经", names(page(1)).get(3));
		assertEquals(1, MainActivity.getPagesView(activity).getCurrentItem());
	}

	@Test
	public void editModeMovesAndRemovesCells() throws Exception {
		swipeCoverAway();
		DraggableGridView page = page(0);
		float[] from = center(page.getChildAt(1));
		float[] to = center(page.getChildAt(0));
		touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		// Holding the press longer than the long-press timeout starts edit mode before the move,
		// and 400 ms of frames let the dragged cell settle before release.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
		run(400);
		touch(MotionEvent.ACTION_UP, to[0], to[1]);
		assertEquals(Arrays.asList("国际", "要闻", "科技前沿", "推广", "视频新闻", null), names(page));

		// Removing page 0's third cell deletes source 4 from the database; the later cells move
		// up, and a source not on the page before takes the freed slot.
		tap(page.getChildAt(2).findViewById(R.id.cell_layout_remove));
		run(400);
		assertEquals(Arrays.asList("国际", "要闻", "推广", "视频新闻", "图片故事", null), names(page));
		assertFalse(MookerDB.getSourceIdsList(activity.getContentResolver()).contains(4));

		// a double tap ends edit mode and keeps the order
		tap(page.getChildAt(0));
		tap(page.getChildAt(0));
		// The saved order starts with the swapped ids 2 and 1 and no longer holds 4.
		assertEquals(Arrays.asList(2, 1, 12, 6, 7, 9, 10), MookerDB.getSourceIdsList(activity.getContentResolver()));
	}

	@Test
	public void topBarRefreshesOpensSettingsOfflineAndMenuAndBackAsksToExit() {
		// back closes the cover first
		activity.onBackPressed();
		run(400);
		assertFalse(MainActivity.getFrontCover(activity).isShowOnTop());
		// This is the hot-article request count before the refresh. The second click, made while
		// the first load runs, must add no request, so the count grows by exactly one.
		int hot = TestServer.received("getHotArticlesV3").size();
		View refresh = activity.findViewById(R.id.refresh);
		refresh.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
		// refused while the first refresh is loading
		refresh.performClick();
		waitForLoad();
		assertEquals(hot + 1, TestServer.received("getHotArticlesV3").size());

		tap(activity.findViewById(R.id.settings_btn));
		assertEquals(com.zenvomex.mooker.setting.SettingActivity.class.getName(), nextActivity());
		tap(activity.findViewById(R.id.offline_btn));
		assertEquals(OfflineCenterActivity.class.getName(), nextActivity());
		tap(activity.findViewById(R.id.menu_btn));
		// The menu button shows a popup window, and its collect entry opens AttentionActivity.
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.my_collect).performClick();
		assertEquals(AttentionActivity.class.getName(), nextActivity());
		// my participations need a bound weibo account
		tap(activity.findViewById(R.id.menu_btn));
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.my_participations).performClick();
		assertEquals(activity.getString(R.string.no_weibo_acount_bound_hint), ShadowToast.getTextOfLatestToast());

		activity.onBackPressed();
		// Back on the uncovered screen asks with a dialog; its positive button finishes the
		// activity once the looper has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aWidgetTapOpensItsHotArticleOnceTheScreenIsShown() {
		// A widget intent carries hot article index 1. After one drawn frame the screen opens that
		// article in category -10001, and waitForStart with 2 waits for the second start since the
		// one in start().
		Article hot = ArticleProvider.getInstance().getArticles(activity, -10001, 0L).get(1);
		Intent tap = new Intent("com.zenvomex.mooker.widget.WIDGETCLICKCTION").setClass(activity, MainActivity.class)
				.putExtra("app_article", hot);
		final MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
		MainLauncher.frame();
		Intent article = shadowOf(opened).getNextStartedActivity();
		assertEquals(-10001, article.getIntExtra("app_article_category_id", 0));
		assertEquals(hot.getId(), ((Article) article.getSerializableExtra("app_article")).getId());
		MainLauncher.waitForStart(opened, 2);
	}

	@Test
	public void theTopBarFollowsTheSkinAndTheBackgroundPicture() {
		View top = activity.findViewById(R.id.top_container);
		// Background picture index 2 sets the top bar from res_id[2]; turning the skin on switches
		// the bar and the settings button to the skin drawables.
		SettingPreferenceUtil.setBgPicIndexId(activity, 2);
		assertEquals(SettingPreferenceUtil.res_id[2], shadowOf(top.getBackground()).getCreatedFromResId());
		SettingPreferenceUtil.setSkinState(activity, true);
		assertEquals(R.drawable.custom_skin_top_bg_click, shadowOf(top.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.top_setting_click,
				shadowOf(activity.findViewById(R.id.settings_btn).getBackground()).getCreatedFromResId());
		SettingPreferenceUtil.setSkinState(activity, false);
	}

	@Test
	public void aNewerSourceOnTheServerMarksTheAddCell() {
		// A stored update time of 1 makes the server's source list newer, so the refresh shows the
		// add cell's count.
		Keys.source(activity).edit().putLong("app_source_server_last_update_time", 1).commit();
		activity.findViewById(R.id.refresh).performClick();
		waitForLoad();
		assertEquals(View.VISIBLE, page(0).getChildAt(5).findViewById(R.id.count_title).getVisibility());
	}

	@Test
	public void aRemovedPresetSourceStaysRemovedWhenTheListSyncsAgain() {
		// Source 2 is deleted before the refresh's sync, and the page must not show it again.
		MookerDB.delSourceId(activity.getContentResolver(), 2, 0);
		activity.findViewById(R.id.refresh).performClick();
		waitForLoad();
		assertFalse(names(page(0)).contains("国际"));
	}

	private String nextActivity() {
		// Fails with a NullPointerException when no activity was started since the last call.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private void waitForLoad() {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return activity.findViewById(R.id.progress).getVisibility() != View.VISIBLE;
			}
		});
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private DraggableGridView page(int index) {
		// A pager child is either the grid itself or a group holding the grid as its second child.
		// The page is found by its own page index, not by child position, and null comes back when
		// none matches.
		ViewGroup pages = MainActivity.getPagesView(activity);
		for (int i = 0; i < pages.getChildCount(); i++) {
			View page = pages.getChildAt(i);
			if (!(page instanceof DraggableGridView)) {
				page = ((ViewGroup) page).getChildAt(1);
			}
			if (((DraggableGridView) page).getPageIndex() == index) {
				return (DraggableGridView) page;
			}
		}
		return null;
	}

	private static List<String> names(DraggableGridView page) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < page.getChildCount(); i++) {
			Source source = (Source) ((CellLayout) page.getChildAt(i)).getCell().getData();
			// Type -1001 marks the add cell, which is listed as null so that expectations can show
			// its place.
			names.add(source.getType() == -1001 ? null : source.getName());
		}
		return names;
	}

	/** Runs the main looper's clock on by ms, drawing the screen each frame as the display does. */
	private void run(int ms) {
		// run(500) takes 32 steps of 16 ms, 512 ms in all, because the last step may overshoot;
		// run(16) is a single step.
		for (int t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			MainLauncher.frame();
		}
	}

	/** The cover snaps in or out over 190 ms of the wall clock: the looper's clock keeps pace. */
	private void runUntil(TestServer.Condition condition) throws InterruptedException {
		// Gives up after 2000 ms of wall time without failing, so callers assert the state
		// themselves.
		long end = System.currentTimeMillis() + 2000;
		while (!condition.holds() && System.currentTimeMillis() < end) {
			run(16);
			Thread.sleep(16);
		}
	}

	private void swipeCoverAway() throws InterruptedException {
		final FrontCoverComponent cover = MainActivity.getFrontCover(activity);
		// A leftward drag from x 300 to 10 at y 200, sent to the cover directly rather than
		// through the activity.
		cover.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 300, 200));
		cover.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 150, 200));
		cover.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 200));
		cover.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 200));
		runUntil(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return !cover.isShowOnTop();
			}
		});
	}

	private static float[] center(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The point is the window location plus half the size; for example, a view at (0, 100)
		// sized 80 by 60 gives (40, 130).
		return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
	}

	private void tap(View view) {
		float[] at = center(view);
		touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
		touch(MotionEvent.ACTION_UP, at[0], at[1]);
		// The 100 ms run lets the click handling that the up event posts take place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void touch(int action, float x, float y) {
		// Dispatching through the activity lets the window's view tree decide which view takes the
		// event.
		activity.dispatchTouchEvent(event(action, x, y));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static MotionEvent event(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both the current time, so each event of a gesture carries
		// its own down time.
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}
}
