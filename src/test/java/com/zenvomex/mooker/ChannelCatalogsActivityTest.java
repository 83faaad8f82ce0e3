/*
 * Drives the channel catalog screen against the test server. It covers subscribing and
 * unsubscribing from rows, and the app_source_state result handed back when the screen closes. It
 * also covers reading back a subscription changed on a channel's own screen, signing in before the
 * microblog channels, the new-channels group with its hot shortcuts, and search. Each test resets
 * the server and empties the subscription table. Each then opens the screen with the intent the
 * main screen's add cell sends, so the screen is built from a real started-for-result intent.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.model.SourceCategory;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.utils.SourceUtility;
import com.zenvomex.mooker.weibo.OAuthV2Page;
import com.zenvomex.mooker.weibo.Weibo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelCatalogsActivityTest {

	/**
	 * Set by open(), and every helper below reads it, so open() must run first in each test.
	 */
	private ChannelCatalogsActivity activity;

	@Before
	public void resetServer() {
		TestServer.reset();
		// Deletes every subscription row, so row marks and the reported state depend only on what
		// the test itself stores.
		RuntimeEnvironment.getApplication().getContentResolver().delete(MookerDB.SOURCE.CONTENT_URI, null, null);
	}

	private void open() {
		// the main screen's "add" cell: a source of type -1001, opened for a result
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		SourceUtility.openSource(main, new Source(Source.TYPE_CUSTOM_ADD), true, 1);
		// Only the intent is taken from the throwaway screen; the catalog screen is then built
		// from it, so its result can be read through its shadow.
		Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;
		activity = Robolectric.buildActivity(ChannelCatalogsActivity.class, sent).setup().get();
		// Loading is over once the loading layout is GONE, and from then on the categories read by
		// show() are filled.
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return ChannelCatalogsActivity.getLoadingLayout(activity).getVisibility() == View.GONE;
			}
		});
	}

	/** The row of the visible list whose source_name shows name. */
	static View row(ViewGroup list, String name) {
		// Runs pending main-looper work so the list has laid out its child views before they are
		// searched.
		shadowOf(Looper.getMainLooper()).idle();
		// Only attached children are searched, so a row that is scrolled out of view is not found
		// and the method throws.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.source_name);
			if (t != null && name.equals(t.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		// Throwing AssertionError makes a missing row fail the test the same way a failed assert
		// does.
		throw new AssertionError("no row " + name);
	}

	/** Expands the catalog and scrolls to its source name: the list, showing that row. */
	private ExpandableListView show(String catalog, String name) {
		ExpandableListView list = ChannelCatalogsActivity.getExpandableListView(activity).getRefreshableView();
		// Finds the group index g and child index i of the named source. The catalog check in the
		// inner loop's condition ends that loop at once for every other catalog.
		for (int g = 0; g < ChannelCatalogsActivity.getCategories(activity).size(); g++) {
			SourceCategory c = ChannelCatalogsActivity.getCategories(activity).get(g);
			for (int i = 0; catalog.equals(c.getCatalogName()) && i < c.getSources().size(); i++) {
				if (name.equals(c.getSources().get(i).getName())) {
					list.expandGroup(g);
					// Selecting the child with true also expands its group and scrolls it into
					// view, so row() can find it among the attached children.
					list.setSelectedChild(g, i, true);
				}
			}
		}
		// If nothing matched, the list is returned untouched and the following row() call throws.
		return list;
	}

	@Test
	public void subscribingAChannelStoresItAndTellsTheMainScreen() {
		open();
		// The hot shortcut labels come from the catalog data loaded in open().
		assertEquals("科技前沿", ((TextView) activity.findViewById(R.id.hot_source_name_2)).getText().toString());
		row(show("科技", "数码"), "数码").findViewById(R.id.source_mark).performClick();
		// In the test data, 数码 in 科技 is source id 5, so a single tap stores that id.
		assertTrue(MookerDB.isSourceIdAdded(activity.getContentResolver(), 5));

		// Leaving through the back button sets the result. After a subscription it is RESULT_OK
		// with state 1, while the unsubscribe tests expect state 0.
		activity.findViewById(R.drawable.btn_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("app_source_state", -1));
	}

	@Test
	public void unsubscribingAChannelRemovesItAndReportsAnOtherChange() {
		// Subscribing source 5 before open() makes its row start marked, so the tap unsubscribes
		// it.
		MookerDB.addSourceId(RuntimeEnvironment.getApplication().getContentResolver(), 5, 2, 0, 0, "数码", "icon");
		open();
		row(show("科技", "数码"), "数码").findViewById(R.id.source_mark).performClick();
		assertFalse(MookerDB.isSourceIdAdded(activity.getContentResolver(), 5));
		// Finishing the screen directly, without the back button, still leaves a result intent to
		// read.
		activity.finish();
		assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("app_source_state", -1));
	}

	/** Taps a channel of a catalog: the intent the screen then starts. */
	private Intent tap(String catalog, String name) {
		ExpandableListView list = show(catalog, name);
		View row = row(list, name);
		// The position comes from the list itself, so header views and expanded groups are taken
		// into account.
		list.performItemClick(row, list.getPositionForView(row), 0);
		// Channels are opened for a result, so the intent is taken from the started-for-result
		// queue.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void tappingAChannelOpensItsScreenWhoseSubscriptionComesBack() {
		open();
		Intent opened = tap("图片", "风景");
		assertEquals(ChannelPicGridActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(8, opened.getIntExtra("app_source_id", -1));

		// subscribed on the channel's screen: the catalog marks it and reports a subscription
		MookerDB.addSourceId(activity.getContentResolver(), 8, 3, 1, 0, "风景", "icon8");
		shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, null);
		// Indices 2 and 1 assume the server's order of groups and sources and no new-channels
		// group at index 0.
		assertTrue(ChannelCatalogsActivity.getCategories(activity).get(2).getSources().get(1).isMarked());
		activity.finish();
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("app_source_state", -1));
	}

	@Test
	public void unsubscribingOnAChannelsScreenReportsAnOtherChange() {
		MookerDB.addSourceId(RuntimeEnvironment.getApplication().getContentResolver(), 8, 3, 1, 0, "风景", "icon8");
		open();
		Intent opened = tap("图片", "风景");
		// The subscription is removed before the result arrives, so the catalog clears its mark
		// and later reports state 0.
		MookerDB.delSourceId(activity.getContentResolver(), 8, 1);
		shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, null);
		assertFalse(ChannelCatalogsActivity.getCategories(activity).get(2).getSources().get(1).isMarked());
		activity.finish();
		assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("app_source_state", -1));
	}

	@Test
	public void aTencentWeiboChannelAsksForSignInFirst() {
		open();
		// For 腾讯微博精选 the tap starts the sign-in action instead of a channel screen.
		assertEquals("com.zenvomex.mooker.action.OAUTH", tap("微博", "腾讯微博精选").getAction());
	}

	@Test
	public void aSinaWeiboChannelSignsInFirstThenOpens() throws Exception {
		// The microblog test server is reset too, because this test reads back the requests it
		// received.
		TestWeiboServer.reset();
		open();
		Intent signIn = tap("微博", "新浪微博精选");
		assertEquals(Weibo.ACTION_OAUTH, signIn.getAction());
		OAuthV2Page page = TestWeiboServer.bind(Weibo.SINA, "1001", false);
		// The sign-in page's own result code and intent are handed to the catalog as the result of
		// the sign-in it started.
		shadowOf(activity).receiveResult(signIn, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		// the catalog asks for the signed-in account's nick
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return TestWeiboServer.received("sina/users/show.json").size() > 0;
			}
		});
		// The asserted uid 1001 is the one passed to bind, so the request has to have arrived
		// before this line.
		assertEquals("1001", TestWeiboServer.received("sina/users/show.json").get(0).get("uid"));

		// The same tap now goes to the list screen, since the account is signed in.
		Intent opened = tap("微博", "新浪微博精选");
		assertEquals(WeiboListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(0, opened.getIntExtra("type", -1));
	}

	@Test
	public void newChannelsComeFirstUntilTheScreenIsLeftAndHotShortcutsFindTheirGroup() {
		// The flag is written before open() so the screen builds the new-channels group on load;
		// commit() stores it synchronously.
		Keys.source(RuntimeEnvironment.getApplication()).edit().putBoolean("app_source_have_new", true).commit();
		open();
		SourceCategory first = ChannelCatalogsActivity.getCategories(activity).get(0);
		assertEquals(ChannelCatalogsActivity.NEW_SOURCE_CATEGORY_ID, first.getCatalogId());
		// The group's description joins the new channels' names with a comma: 数码 and 风景 give
		// 数码,风景.
		assertEquals("数码,风景", first.getDescription());

		// 要闻 is in 新闻, the group after the new channels
		activity.findViewById(R.id.hot_source_name_1).performClick();
		assertTrue(ChannelCatalogsActivity.getExpandableListView(activity).getRefreshableView().isGroupExpanded(1));

		activity.finish();
		// The default true makes this fail if the key was removed rather than written as false.
		assertFalse(Keys.source(activity).getBoolean("app_source_have_new", true));
	}

	@Test
	public void searchFindsChannelsByPartOfTheirNameAndAnEmptySearchShowsNothing() {
		open();
		ListView results = (ListView) activity.findViewById(R.id.search_list_view);
		EditText input = (EditText) activity.findViewById(R.id.search_input);
		// A lone space is treated as an empty search, so no results are listed.
		input.setText(" ");
		activity.findViewById(R.id.search_go).performClick();
		assertEquals(0, results.getAdapter().getCount());

		input.setText("微博");
		activity.findViewById(R.id.search_go).performClick();
		assertEquals(activity.getString(R.string.match_source),
				((TextView) activity.findViewById(R.id.search_result_text)).getText().toString());
		// Part of a name is enough: both channels whose names contain 微博 are listed.
		assertEquals(2, results.getAdapter().getCount());
		// row() throws if 新浪微博精选 is not among the visible result rows.
		row(results, "新浪微博精选");

		input.setText("体育");
		activity.findViewById(R.id.search_go).performClick();
		// A term that matches no channel switches the label to the no-match text and empties the
		// list.
		assertEquals(activity.getString(R.string.no_match_source),
				((TextView) activity.findViewById(R.id.search_result_text)).getText().toString());
		assertEquals(0, results.getAdapter().getCount());
	}
}
