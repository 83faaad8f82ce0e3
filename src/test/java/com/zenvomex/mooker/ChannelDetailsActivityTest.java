/*
 * Tests the channel article list screen against the test server. The file also holds the helpers
 * the other screen tests share. clean prepares a test and openSource builds the intent a channel
 * screen opens with. start builds a screen and records its controller, and closeAll destroys every
 * recorded screen after a test. waitForSize and pull are used to wait on lists that the screen
 * loads and to trigger a refresh. The tests cover paging, pull-to-refresh, subscribing, reuse of a
 * stored list, opening an article, the night skin, vote rows and an unknown channel.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.Styleable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelDetailsActivityTest {

	@Before
	public void setUp() {
		clean();
	}

	@After
	public void tearDown() {
		closeAll();
	}

	/** A reset server and no cached lists: the database outlives a test. */
	static void clean() {
		TestServer.reset();
		// Without this, a later test could show a list an earlier test left stored, which the
		// second-start test shows the screen would reuse.
		ArticleProvider.getInstance().delAllCache(RuntimeEnvironment.getApplication());
	}

	/** The intent ChannelCatalogsActivity.openSource sends for an unsubscribed news channel. */
	static Intent openSource(Class<? extends Activity> screen, int id, int type, String name) {
		Source source = new Source();
		source.setSourceId(id);
		source.setType(type);
		// Catalog 1 is fixed for every source built here, whatever id is passed.
		source.setCatalogId(1);
		source.setName(name);
		// The icon URL is built from the mooker.server system property; id 1 gives the server
		// prefix followed by img/src_1.png.
		source.setIcon(System.getProperty("mooker.server") + "img/src_" + id + ".png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("app_source_id", id);
		intent.putExtra("app_source_name", name);
		intent.putExtra("app_source_icon", source.getIcon());
		// false opens the channel as not subscribed, so the screen offers its subscribe control.
		intent.putExtra("app_source_subscibe", false);
		intent.putExtra("app_source", source);
		return intent;
	}

	/**
	 * Controllers of every screen started through start(). The list is static, so it lasts across
	 * tests until closeAll() empties it. Screens built directly with Robolectric are not recorded
	 * here.
	 */
	private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the screen through create, start, resume and visible before it is
		// returned.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** Closes the screens a test started, so none of them lends its list to the next test. */
	static void closeAll() {
		for (ActivityController<?> controller : started) {
			// Each recorded screen is taken through pause, stop and destroy, in that order.
			controller.pause().stop().destroy();
		}
		// Clearing the list stops a later closeAll() from destroying the same controllers again,
		// as happens when a test calls it before tearDown.
		started.clear();
	}

	static void waitForSize(final List<?> list, final int size) {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// The size must be exact, not a lower bound; for example, 24 means exactly one
				// more article arrived after the first 23.
				return list.size() == size;
			}
		});
	}

	/** A finger pulling the list down from its top and letting go. */
	static void pull(View view) {
		// All events share down time t and are spaced 50 ms apart.
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 10, moves to 300 and then 900, and lifts at 900, while x stays
		// at 100.
		float[] ys = {10, 300, 900, 900};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
		}
	}

	private ChannelDetailsActivity openChannelOne() {
		ChannelDetailsActivity activity = start(ChannelDetailsActivity.class,
				openSource(ChannelDetailsActivity.class, 1, 0, "要闻"));
		// one top article, a page of 21 and the list ad
		waitForSize(ChannelDetailsActivity.getArticles(activity), 23);
		return activity;
	}

	@Test
	public void firstPageShowsAndATapOnTheFooterAppendsTheNextPage() {
		ChannelDetailsActivity activity = openChannelOne();
		List<Article> articles = ChannelDetailsActivity.getArticles(activity);
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		// One past the header views is articles.get(1), so adapter rows follow the article list
		// one to one.
		View row = adapter.getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals(articles.get(1).getTitle(), ((TextView) row.findViewById(R.id.intro)).getText().toString());

		// The last adapter row is the footer, and its first child is the view that takes the tap.
		View footer = ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
		footer.performClick();
		waitForSize(articles, 24);
		List<Map<String, String>> requests = TestServer.received("getArticlesV3");
		// The newest getArticlesV3 request's max_id must equal the id of the article now at index
		// 23, the one the footer tap appended.
		assertEquals(String.valueOf(articles.get(23).getId()), requests.get(requests.size() - 1).get("max_id"));
	}

	@Test
	public void pullingDownBringsTheNewestArticle() {
		ChannelDetailsActivity activity = openChannelOne();
		final List<Article> articles = ChannelDetailsActivity.getArticles(activity);
		// publish adds an article to channel 1 on the test server and returns its id as a Long.
		final long id = (Long) TestServer.call("publish", 1, "地铁新线开通一周年");
		pull(activity.findViewById(R.id.list_view));
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// Index 1, just after the top article, is where the newest article lands after the
				// refresh.
				return articles.size() > 1 && articles.get(1).getId() == id;
			}
		});
		assertEquals("地铁新线开通一周年", articles.get(1).getTitle());
	}

	@Test
	public void subscribingFromTheFooterStoresTheSource() {
		ChannelDetailsActivity activity = openChannelOne();
		// The tap stores source 1 at once, and leaving by the back button then sets RESULT_OK.
		activity.findViewById(R.drawable.add_source).performClick();
		assertTrue(MookerDB.getSourceIdsList(activity.getContentResolver()).contains(1));
		activity.findViewById(R.drawable.btn_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aSecondStartShowsTheStoredListWithoutAskingTheServer() {
		openChannelOne();
		// Destroying the first screen leaves its stored list behind. The request count read next
		// is the baseline for the second start.
		closeAll();
		int requests = TestServer.received("getArticlesV3").size();

		ChannelDetailsActivity second = start(ChannelDetailsActivity.class,
				openSource(ChannelDetailsActivity.class, 1, 0, "要闻"));
		waitForSize(ChannelDetailsActivity.getArticles(second), 23);
		// No new getArticlesV3 request was made, so all 23 rows came from storage.
		assertEquals(requests, TestServer.received("getArticlesV3").size());
	}

	@Test
	public void tappingAnArticleOpensItInTheChannel() {
		ChannelDetailsActivity activity = openChannelOne();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
		list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailPicArticleActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(ChannelDetailsActivity.getArticles(activity).get(1).getId(), ((Article) opened.getSerializableExtra("app_article")).getId());
		// From channel 1, the article screen is given category id -10002 and group id 1.
		assertEquals(-10002, opened.getIntExtra("app_article_category_id", 0));
		assertEquals(1L, opened.getLongExtra("app_article_group_id", 0));
	}

	@Test
	public void theNightSkinReachesTheBackgroundBehindTheList() {
		// The skin is a global setting, so the finally block restores DAY for later tests even
		// when the assert fails.
		ModelUtility.setCurrentModel(Styleable.Model.NIGHT);
		try {
			View list = openChannelOne().findViewById(R.id.list_view);
			assertEquals(list.getResources().getColor(R.color.generic_bg_color_night),
					((ColorDrawable) ((View) list.getParent()).getBackground()).getColor());
		} finally {
			ModelUtility.setCurrentModel(Styleable.Model.DAY);
		}
	}

	@Test
	public void aVoteRowCountsItsAttendeesOnce() {
		ChannelDetailsActivity activity = start(ChannelDetailsActivity.class,
				openSource(ChannelDetailsActivity.class, 9, 0, "专题"));
		final List<Article> articles = ChannelDetailsActivity.getArticles(activity);
		// Only the first row is checked, so the wait is for any article rather than an exact size.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return articles.size() > 0;
			}
		});
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// The count and its suffix are separate views. Joined they must read 14人参与, with the count
		// shown once.
		assertEquals("14人参与", ((TextView) row.findViewById(R.id.vote_attendees)).getText().toString()
				+ ((TextView) row.findViewById(R.id.vote_attendees_suffix)).getText());
	}

	@Test
	public void anUnknownChannelLeavesTheListEmptyAndSaysTheNetworkIsBad() {
		ChannelDetailsActivity activity = start(ChannelDetailsActivity.class,
				openSource(ChannelDetailsActivity.class, 99, 0, "无"));
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// The wait is for any toast; the next line checks that it is the bad-network hint.
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals(activity.getString(R.string.setting_list_result_net_work_bad_hint), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ChannelDetailsActivity.getArticles(activity).size());
	}
}
