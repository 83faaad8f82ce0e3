/*
 * Drives the weibo screens against TestWeiboServer: WeiboListActivity timelines for type 0 (Sina)
 * and type 1 (Tencent), the MookerDB.WEIBO cache, paging by a pull-up gesture, subscribing to the
 * source, a weibo's detail page and gallery, its comment list, and WeiboCommitActivity posting
 * text or a camera photo. Each test binds an account with TestWeiboServer.bind before timeline
 * builds the intent and waits for the expected number of rows. setUp empties the cache for both
 * types, and screens reached by a tap are built from the intent the previous screen started.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.weibo.WeiboJSON;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The weibo timeline, one weibo's pages, its comments and the commit form, from the
 * intent the main screen sends for a bound account's weibo source.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboListActivityTest {

	@Before
	public void setUp() {
		TestServer.reset();
		TestWeiboServer.reset();
		// the cache as unbinding leaves it
		MookerDB.WEIBO.delAll(RuntimeEnvironment.getApplication().getContentResolver(), 0);
		MookerDB.WEIBO.delAll(RuntimeEnvironment.getApplication().getContentResolver(), 1);
	}

	private static WeiboListActivity timeline(int type, final int shown) {
		Source source = new Source();
		// Source id is 10 + type and source type 2 + type: Sina gives id 10 and type 2, Tencent id
		// 11 and type 3; the subscribe test removes source 10, type 2 afterwards.
		source.setSourceId(10 + type);
		source.setType(2 + type);
		source.setName("微博精选");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiboListActivity.class)
				.putExtra("type", type).putExtra("app_source_id", 10 + type).putExtra("app_source", source);
		final WeiboListActivity list = Robolectric.buildActivity(WeiboListActivity.class, intent).setup().get();
		waitForRows(list, shown);
		return list;
	}

	private static void waitForRows(final WeiboListActivity list, final int shown) {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// Holds only at exactly shown weibos, so the first page and each added page are
				// checked by their sizes.
				return WeiboListActivity.getWeibos(list).size() == shown;
			}
		});
	}

	@Test
	public void sinaTimelineShowsAPageCachesItAndLoadsMore() throws Exception {
		TestWeiboServer.bind(0, "1001", false);
		WeiboListActivity list = timeline(0, 21);
		WeiboJSON first = (WeiboJSON) WeiboListActivity.getWeibos(list).get(0);
		assertEquals(3423, first.getId());
		assertEquals("读书会本月主题：城市与记忆", first.getText());
		// The second Sina weibo includes a source weibo.
		assertTrue(((WeiboJSON) WeiboListActivity.getWeibos(list).get(1)).getIncludeSource());
		// All 21 shown weibos are in the type-0 cache.
		Cursor cached = MookerDB.WEIBO.read(list.getContentResolver(), 0);
		assertEquals(21, cached.getCount());
		cached.close();
		pullUp((PullToRefreshListView) list.findViewById(R.id.list));
		waitForRows(list, 23);
		// The pull-up adds 2 weibos after the first 21; the last, at index 22, has id 3401.
		assertEquals(3401, ((WeiboJSON) WeiboListActivity.getWeibos(list).get(22)).getId());
	}

	/** A finger at the end of the list pulling it up and letting go. */
	private static void pullUp(PullToRefreshListView view) {
		ListView rows = view.getRefreshableView();
		// Selecting the second-to-last row puts the list at its end, where an upward drag asks for
		// more; idle lets the selection settle first.
		rows.setSelection(rows.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// A drag at x = 100 from y = 900 through 600 to 10 and a release there, with events 50 ms
		// apart and t as the down time of all four.
		float[] ys = {900, 600, 10, 10};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
		}
	}

	@Test
	public void tencentTimelineShowsRepostsWhosePictureOpensFromTheDetailPage() throws Exception {
		TestWeiboServer.bind(1, "T9001", false);
		WeiboListActivity list = timeline(1, 8);
		WeiboJSON first = (WeiboJSON) WeiboListActivity.getWeibos(list).get(0);
		assertEquals("雨后的街道像一面镜子", first.getText());
		// The first Tencent weibo is a repost: its nested weibo has id 8803 and a thumbnail ending
		// in /160.
		assertEquals(8803, first.getWeiboJSON().getId());
		assertTrue(first.getWeiboJSON().getImageThum().endsWith("tx_pic_3.png/160"));
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
		// Clicking the row's view opens WeiboDetailActivity, built from the list's next started
		// intent.
		WeiboListActivity.getAdapter(list).getView(0, null, rows).performClick();
		WeiboDetailActivity detail = Robolectric.buildActivity(WeiboDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.weibo_detail_item_source_iv).performClick();
		Intent gallery = shadowOf(detail).getNextStartedActivity();
		assertEquals(ScaleGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		// The gallery gets the same picture ending in /460 instead of the thumbnail's /160.
		assertTrue(gallery.getStringArrayListExtra("app_image_url_list").get(0).endsWith("tx_pic_3.png/460"));
	}

	@Test
	public void subscribingAddsTheSourceAndReportsIt() throws Exception {
		TestWeiboServer.bind(0, "1001", false);
		WeiboListActivity list = timeline(0, 21);
		list.findViewById(R.drawable.page_right_subscribe2).performClick();
		// After the subscribe tap the finished list reports RESULT_OK and source 10 is stored as
		// added.
		list.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertTrue(MookerDB.isSourceIdAdded(list.getContentResolver(), 10));
		// the database outlives the test
		MookerDB.delSourceId(list.getContentResolver(), 10, 2);
	}

	/** The comments of the timeline's row, opened through its detail page. */
	private static WeiboCommentListActivity comments(int row) throws Exception {
		TestWeiboServer.bind(0, "1001", false);
		WeiboListActivity list = timeline(0, 21);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
		// The row index picks the weibo; its detail page's comment area then opens the comment
		// list.
		WeiboListActivity.getAdapter(list).getView(row, null, rows).performClick();
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		WeiboDetailActivity detail = Robolectric.buildActivity(WeiboDetailActivity.class, detailIntent).setup().get();
		detail.findViewById(R.id.weibo_detail_item_comment_list_layout).performClick();
		Intent commentsIntent = shadowOf(detail).getNextStartedActivity();
		return Robolectric.buildActivity(WeiboCommentListActivity.class, commentsIntent).setup().get();
	}

	@Test
	public void aWeibosCommentsShowAndTakeANewComment() throws Exception {
		WeiboCommentListActivity comments = comments(0);
		waitForComments(comments, 2);
		assertEquals("凌晨两点左右最多", WeiboCommentListActivity.getComments(comments).get(0).getText());

		comments.findViewById(R.drawable.global_menu_reply_selector).performClick();
		WeiboCommitActivity commit = Robolectric.buildActivity(WeiboCommitActivity.class,
				shadowOf(comments).getNextStartedActivity()).setup().get();
		((EditText) commit.findViewById(R.id.content_edit)).setText("我也想看");
		commit.findViewById(R.drawable.global_menu_ok_selector).performClick();
		TestWeiboServer.waitUntilFinished(commit);
		// The list is reloaded by hand, since the commit page's result is not passed back to it
		// here.
		WeiboCommentListActivity.refreshComments(comments);
		waitForComments(comments, 3);
		// After the refresh the new comment comes first, ahead of the two older ones.
		assertEquals("我也想看", WeiboCommentListActivity.getComments(comments).get(0).getText());
	}

	@Test
	public void aPullUpLoadsTheNextPageOfComments() throws Exception {
		WeiboCommentListActivity comments = comments(2);
		// Row 2's weibo starts with 21 comments; one pull-up brings it to 22, the new one at index
		// 21.
		waitForComments(comments, 21);
		pullUp((PullToRefreshListView) comments.findViewById(R.id.index_list));
		waitForComments(comments, 22);
		assertEquals("早上七点就开始排了", WeiboCommentListActivity.getComments(comments).get(21).getText());
	}

	private static void waitForComments(final WeiboCommentListActivity comments, final int count) {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return WeiboCommentListActivity.getComments(comments).size() == count;
			}
		});
	}

	@Test
	public void theFormPostsANewWeibo() throws Exception {
		TestWeiboServer.bind(1, "T9003", false);
		WeiboListActivity list = timeline(1, 8);
		list.findViewById(R.drawable.page_right_share).performClick();
		WeiboCommitActivity commit = Robolectric.buildActivity(WeiboCommitActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		((EditText) commit.findViewById(R.id.content_edit)).setText("傍晚的江边");
		commit.findViewById(R.drawable.global_menu_ok_selector).performClick();
		TestWeiboServer.waitUntilFinished(commit);
		List<Map<String, String>> posts = TestWeiboServer.received("tencent/t/add");
		assertEquals("傍晚的江边", posts.get(0).get("content"));
		// onRefresh reloads the timeline, which then shows 9 weibos, one more than before.
		list.onRefresh();
		waitForRows(list, 9);
	}

	@Test
	public void aPhotoFromTheCameraGoesOutWithTheNewWeibo() throws Exception {
		// Only this test reports external storage as mounted, before the camera step.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestWeiboServer.bind(1, "T9003", false);
		WeiboListActivity list = timeline(1, 8);
		list.findViewById(R.drawable.page_right_share).performClick();
		WeiboCommitActivity commit = Robolectric.buildActivity(WeiboCommitActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		commit.findViewById(R.id.add_pic).performClick();
		// add_pic opens a popup whose photo_btn starts the camera for a result.
		shadowOf(commit.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_btn).performClick();
		// The camera intent comes from the for-result queue because receiveResult must be given
		// that same intent.
		Intent camera = shadowOf(commit).getNextStartedActivityForResult().intent;
		// a camera app asked for no file returns only a thumbnail
		Bitmap thumbnail = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		shadowOf(commit).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
		((EditText) commit.findViewById(R.id.content_edit)).setText("傍晚的江边");
		commit.findViewById(R.drawable.global_menu_ok_selector).performClick();
		TestWeiboServer.waitUntilFinished(commit);
		// The add_pic request's pic value starts with upload/, so the thumbnail went out with the
		// post.
		assertTrue(TestWeiboServer.received("tencent/t/add_pic").get(0).get("pic").startsWith("upload/"));
	}
}
