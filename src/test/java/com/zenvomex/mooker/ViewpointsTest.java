/*
 * Exercises the all-viewpoints page, agreeing with a viewpoint from it and from the article page's
 * viewpoint cards, and writing a new viewpoint, all against TestServer. The article helper fetches
 * and parses an article the way the app does, open starts AllViewPointActivity with that data, and
 * tap, write and returnResult act for the user; bindAccount, article and signInToSina are
 * package-visible so VotesTest can use them. Robolectric builds each child activity on its own, so
 * a child's result is handed back with receiveResult. Assertions check both the screen's data and
 * the parameters TestServer recorded per API name.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenvomex.mooker.common.ArticleDeliver;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.SingleArticleDataRaw;
import com.zenvomex.mooker.model.Viewpoint;
import com.zenvomex.mooker.utils.JsonUtility;
import com.zenvomex.mooker.weibo.OAuthV2Page;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.widget.ViewPointView;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Viewpoints: the all-viewpoints page, agreeing, writing a new one. */
@RunWith(RobolectricTestRunner.class)
public class ViewpointsTest {

	@Before
	public void setUp() {
		TestServer.reset();
	}

	/** A Tencent weibo account, stored as the sign-in stores it. */
	static void bindAccount() {
		WeiboIDFactory.saveQweibo(RuntimeEnvironment.getApplication(), "token-7001", "7001", "测试用户");
	}

	/** An article and its first page of viewpoints, as the app loads a single article. */
	static SingleArticleDataRaw article(long id) {
		// A one-element array lets the callback, an anonymous class, store the reply where the
		// waiting condition can read it; null means no reply yet.
		final String[] reply = new String[1];
		ConnectionHelper.obtainInstance().httpGet(ServerAPI.getSingleArticle(RuntimeEnvironment.getApplication(), 0, id), 0,
				new ConnectionHelper.RequestReceiver() {
					@Override
					public void onResult(int code, int requestId, String response) {
						reply[0] = response;
					}
				});
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return reply[0] != null;
			}
		});
		return JsonParser.getInstance().parseSingleArticleRaw(reply[0]).getParsedData();
	}

	/** The all-viewpoints page, opened with the extras the article page sends. */
	private AllViewPointActivity open(long id) {
		SingleArticleDataRaw data = article(id);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllViewPointActivity.class);
		intent.putExtra("app_article", JsonUtility.makeArticle(data.getArticle().getRawJsonStr()));
		// The first page of viewpoints comes from this extra; in the paging test only the later
		// page reaches getViewpointsV3.
		intent.putExtra("app_article_viewpoint", data.getViewpoints());
		return Robolectric.buildActivity(AllViewPointActivity.class, intent).setup().get();
	}

	private static List<Viewpoint> viewpoints(AllViewPointActivity activity) {
		return AllViewPointActivity.getViewpointsData(activity).getViewpoints();
	}

	/** Taps the cell that shows the viewpoint at index. */
	private static void tap(AllViewPointActivity activity, int index) {
		ListAdapter adapter = AllViewPointActivity.getAdapter(activity);
		// Each adapter row holds two viewpoints, so index i sits in row i / 2, in item1 when i is
		// even and in item2 when it is odd; index 1 is row 0's item2, index 5 is row 2's item2.
		View row = adapter.getView(index / 2, null, AllViewPointActivity.getListView(activity).getRefreshableView());
		row.findViewById(index % 2 == 0 ? R.id.all_view_point_item1 : R.id.all_view_point_item2).performClick();
	}

	private static void waitForToast(final int text) {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// Compares with the latest toast only, so a toast with the same text shown earlier
				// would satisfy it at once.
				return RuntimeEnvironment.getApplication().getString(text).equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static int count(AllViewPointActivity activity, int viewpointId) {
		for (Viewpoint v : viewpoints(activity)) {
			if (v.getViewpointId() == viewpointId) {
				return v.getCount();
			}
		}
		// Returns -1 when no viewpoint has that id, so a count assertion fails on a wrong value
		// instead of an exception.
		return -1;
	}

	@Test
	public void allViewpointsShowTheServersPageAndLoadTheNext() {
		final AllViewPointActivity activity = open(122);
		PullToRefreshListView list = AllViewPointActivity.getListView(activity);
		// The first page has 20 viewpoints, shown two per row in 10 rows.
		assertEquals(20, viewpoints(activity).size());
		assertEquals(10, AllViewPointActivity.getAdapter(activity).getCount());
		list.loadMore();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// The next page adds 3 viewpoints, 23 in all, which take 12 rows because the last
				// row holds only one.
				return viewpoints(activity).size() == 23;
			}
		});
		assertEquals(12, AllViewPointActivity.getAdapter(activity).getCount());
		// With the next id at "0", the second loadMore sends nothing, so getViewpointsV3 is still
		// recorded just once.
		assertEquals("0", AllViewPointActivity.getNextViewpointId(activity));
		list.loadMore();
		assertEquals(1, TestServer.received("getViewpointsV3").size());
	}

	@Test
	public void agreeRaisesTheCountAndASecondAgreeIsRefused() {
		bindAccount();
		AllViewPointActivity activity = open(122);
		int id = viewpoints(activity).get(1).getViewpointId();
		tap(activity, 1);
		// The agree on the viewpoint at index 1 succeeds and its count becomes 19.
		waitForToast(R.string.self_dig_success);
		assertEquals(19, count(activity, id));
		ShadowToast.reset();
		// The viewpoint is looked up again by id rather than reusing index 1, so the list's order
		// after the agree is not assumed.
		tap(activity, viewpoints(activity).indexOf(find(activity, id)));
		waitForToast(R.string.self_dig_failed_user);
		assertEquals(19, count(activity, id));
	}

	/** Picks Sina on the weibo dialog that activity shows, and signs user in on the login page. */
	static void signInToSina(Activity activity, String user) throws Exception {
		TestWeiboServer.reset();
		// The weibo choice is read from the application's latest popup window.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.weibo_bt_copy_text).performClick();
		// The sign-in page is started for a result, so its intent comes from the for-result queue
		// and is needed again when the result is delivered.
		Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
		OAuthV2Page page = Robolectric.buildActivity(OAuthV2Page.class, new Intent(login)).setup().get();
		WebView web = (WebView) page.findViewById(R.id.weibo_oauth_webview);
		// Passing the address TestWeiboServer.signIn returns to the page's WebViewClient acts as
		// if the web view had started loading it after the user signed in.
		shadowOf(web).getWebViewClient().onPageStarted(web, TestWeiboServer.signIn(shadowOf(web).getLastLoadedUrl(), user), null);
		TestWeiboServer.waitUntilFinished(page);
		// The login page's result code and data are delivered back to the activity that asked for
		// them.
		shadowOf(activity).receiveResult(login, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
	}

	@Test
	public void agreeWithoutAnAccountSignsInToSinaFirst() throws Exception {
		AllViewPointActivity activity = open(122);
		tap(activity, 0);
		signInToSina(activity, "1004");
		waitForToast(R.string.self_dig_success);
		// The agree request carries the Sina user just signed in, 1004, as user_id.
		assertEquals("1004", TestServer.received("agreeViewpointV3").get(0).get("user_id"));
	}

	@Test
	public void agreeFromTheArticlePageRaisesTheCardsCount() {
		bindAccount();
		// ArticleDeliver starts the article page through the application, so the intent is read
		// from the application's queue and built into an activity.
		ArticleDeliver.openArticle(RuntimeEnvironment.getApplication(),
				JsonUtility.makeArticle(article(122).getArticle().getRawJsonStr()), 0);
		final DetailPicArticleActivity page = Robolectric.buildActivity(DetailPicArticleActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				ViewPointView panel = DetailPicArticleActivity.getViewPointView(page);
				// The viewpoint panel and its cards appear asynchronously; this holds once the
				// panel exists and vp_list has a child.
				return panel != null && ((ViewGroup) panel.findViewById(R.id.vp_list)).getChildCount() > 0;
			}
		});
		firstCard(page).performClick();
		waitForToast(R.string.op_success);
		assertEquals("21" + page.getString(R.string.viewpoint_agree),
				((TextView) firstCard(page).findViewById(R.id.tv_vp_count)).getText().toString());
		firstCard(page).performClick();
		waitForToast(R.string.opinion_agree_fail);
	}

	private static View firstCard(DetailPicArticleActivity page) {
		ViewGroup rows = (ViewGroup) DetailPicArticleActivity.getViewPointView(page).findViewById(R.id.vp_list);
		// The first child of vp_list is a row, and that row's first child is the first card.
		return ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
	}

	private static Viewpoint find(AllViewPointActivity activity, int id) {
		for (Viewpoint v : viewpoints(activity)) {
			if (v.getViewpointId() == id) {
				return v;
			}
		}
		return null;
	}

	/** Writes text on a new-viewpoint page opened from the all-viewpoints page; returns that page. */
	private NewPointActivity write(AllViewPointActivity activity, String text, boolean anonymous) {
		activity.findViewById(R.drawable.nav_write_bg).performClick();
		// The new-viewpoint page is started for a result; returnResult later passes its answer
		// back with this same intent.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		NewPointActivity page = Robolectric.buildActivity(NewPointActivity.class, intent).setup().get();
		((EditText) page.findViewById(R.id.content_et)).setText(text);
		((CheckBox) page.findViewById(R.id.sync_cb)).setChecked(anonymous);
		// A checked sync_cb marks the viewpoint anonymous, sent as "1" in submitViewpointV3.
		// Validation runs on this click: an empty or overlong text shows its toast at once and
		// nothing is sent.
		page.findViewById(R.drawable.nav_ok).performClick();
		return page;
	}

	private static void returnResult(AllViewPointActivity activity, final NewPointActivity page) {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return page.isFinishing();
			}
		});
		// page.getIntent() is the intent the page was started with, which receiveResult matches
		// against the pending request.
		shadowOf(activity).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
	}

	@Test
	public void aNewAnonymousViewpointShowsBeforeTheUnagreedOnes() {
		bindAccount();
		AllViewPointActivity activity = open(136);
		returnResult(activity, write(activity, "周末带孩子去看", true));
		// The new viewpoint sits at index 2, after the first two and ahead of the one that was at
		// index 2, and being anonymous it has an empty user name.
		Viewpoint added = viewpoints(activity).get(2);
		assertEquals("周末带孩子去看", added.getViewpoint());
		assertEquals("", added.getUserName());
		assertEquals("想去看看", viewpoints(activity).get(3).getViewpoint());
		assertEquals("1", TestServer.received("submitViewpointV3").get(0).get("anonymous"));
	}

	@Test
	public void newViewpointRefusesEmptyOrOverlongTextAndAgreesWithADuplicate() {
		bindAccount();
		AllViewPointActivity activity = open(136);
		// Two spaces count as empty text: the weibo_count_empty toast shows and nothing is sent.
		NewPointActivity page = write(activity, "  ", false);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.weibo_count_empty), ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.content_et)).setText("这是一条非常非常长的观点，长到超过了四十个字的限制，所以不能发表出去，只能再改短一些才行啊啊啊啊");
		page.findViewById(R.drawable.nav_ok).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.new_point_count_str), ShadowToast.getTextOfLatestToast());
		// Neither refused text reached the server.
		assertEquals(0, TestServer.received("submitViewpointV3").size());
		// This text matches an existing viewpoint: the duplicate_point toast shows, the list keeps
		// its 3 viewpoints and viewpoint 10's count reads 4.
		returnResult(activity, write(activity, "拍得真好", false));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.duplicate_point), ShadowToast.getTextOfLatestToast());
		assertEquals(3, viewpoints(activity).size());
		assertEquals(4, count(activity, 10));
	}

	@Test
	public void overlongTextInAnyAlphabetIsRefusedAndClearingItAsksForText() {
		bindAccount();
		// Cyrillic text of this length is refused with the same new_point_count_str toast as the
		// long Chinese text.
		NewPointActivity page = write(open(136), "Очень интересная статья, спасибо за подробный рассказ", false);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.new_point_count_str), ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.content_et)).setText("");
		// After the field is cleared, the same button asks for text with weibo_count_empty.
		page.findViewById(R.drawable.nav_ok).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.weibo_count_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(0, TestServer.received("submitViewpointV3").size());
	}
}
