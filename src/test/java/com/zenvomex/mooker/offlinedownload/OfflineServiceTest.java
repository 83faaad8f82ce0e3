/*
 * Tests OfflineService through its binder, with sources 4 and 6 subscribed and any stored offline
 * articles of source 4 deleted first. runAll starts every task and polls the task statuses until
 * each one has status 2 or a last complete time. The tests then count the getArticlesV3 requests,
 * read task statuses by number and check the articles stored in ArticleProvider. OfflineUtilitys
 * calls take effect through the main looper, so each is followed by an idle before its result is
 * read.
 */
package com.zenvomex.mooker.offlinedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.androidquery.util.AQUtility;
import com.zenvomex.mooker.TestServer;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.MookerDB;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private OfflineService service;
	/**
	 * The tests drive the service through this stub as a client would, instead of calling the
	 * service directly.
	 */
	private IOfflineService.Stub binder;

	@Before
	public void start() throws Exception {
		TestServer.reset();
		MookerDB.addSourceId(app.getContentResolver(), 4, 0, 0, 0, "科技前沿", null);
		MookerDB.addSourceId(app.getContentResolver(), 6, 0, 0, 0, "视频新闻", null);
		// the article store outlives a test's database
		ArticleProvider.getInstance().delArtcile(app, SourceTaskParser.CATEGORY_ID, 4);
		// The service is only created, never started, and tasks are added to it through the binder
		// afterwards.
		service = Robolectric.buildService(OfflineService.class, new Intent(OfflineService.SERVICE_ACTION)).create().get();
		binder = OfflineService.getBinder(service);
		binder.addTask(4);
		binder.addTask(6);
	}

	@After
	public void forgetCacheDir() {
		// AQuery keeps its cache folder in a static field, which would outlive this test's folders
		AQUtility.setCacheDir(null);
	}

	/** Runs all tasks and waits until each has stopped or is done and stored as done. */
	private void runAll() throws Exception {
		binder.startAll();
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				for (TaskStatus task : OfflineService.getTaskStatuses(service).asList()) {
					// A task is still pending while its status is not 2 and it has never
					// completed, which shows as a last complete time of 0.
					if (task.getStatus() != 2 && task.getLastCompleteTime() == 0) {
						return false;
					}
				}
				return true;
			}
		});
	}

	private int status(int sourceId) {
		return OfflineService.getTaskStatuses(service).getByKey(sourceId).getStatus();
	}

	@Test
	public void aSourceDoneWithinHalfAnHourIsNotFetchedAgainUntilTheCacheIsCleared() throws Exception {
		runAll();
		// The first run fetches each of the two sources once.
		assertEquals(2, TestServer.received("getArticlesV3").size());
		runAll();
		// The second run gives source 4 status 3 and sends no new request.
		assertEquals(3, status(4));
		assertEquals(2, TestServer.received("getArticlesV3").size());

		// clearing the article cache (settings) marks every task never done
		OfflineUtilitys.onArticleLocalCahceAllCleared(app);
		// Clearing the cache acts through the main looper, so an idle is needed before the status
		// drops to 2.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(2, status(4));
		runAll();
		// After the clear, both sources are fetched again: 2 + 2 = 4 requests.
		assertEquals(4, TestServer.received("getArticlesV3").size());
	}

	@Test
	public void theSourceBeingReadKeepsItsArticlesAndARemovedSourceLosesItsTask() throws Exception {
		OfflineUtilitys.makeCurrentReadSource(app, 4);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		runAll();
		assertEquals(3, status(4));
		// Source 4, being read, has no stored offline articles after the run, while source 6 has
		// some.
		assertNull(ArticleProvider.getInstance().getArticles(app, SourceTaskParser.CATEGORY_ID, 4));
		assertFalse(ArticleProvider.getInstance().getArticles(app, SourceTaskParser.CATEGORY_ID, 6).isEmpty());

		// Deleting source 6's row and notifying leaves a single task, the one for source 4.
		MookerDB.delSourceId(app.getContentResolver(), 6, 0);
		OfflineUtilitys.notifyLocalSourceChanged(app);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, binder.getTaskList().size());
		assertEquals(4, binder.getTaskList().get(0).getSourceId());
	}

	@Test
	public void aPhoneWithoutWifiStillDownloadsTheText() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
		// Without wifi network info, the text of source 4 is still fetched and stored.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		runAll();
		assertEquals(3, status(4));
		assertFalse(ArticleProvider.getInstance().getArticles(app, SourceTaskParser.CATEGORY_ID, 4).isEmpty());
	}

	@Test
	public void withoutANetworkNothingStartsAndPicturesWaitForWifi() throws Exception {
		// the default network is mobile: wifi-only pictures are not fetched
		File picture = AQUtility.getCacheFile(OfflineUtilitys.getCacheDir(app), TestServer.call("url") + "img/a129.png");
		// a list another test showed may have cached it
		picture.delete();
		runAll();
		// On the default mobile network the wifi-only picture is not downloaded.
		assertFalse(picture.exists());

		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// With no active network, the connectivity broadcast and the cache clear leave startAll
		// returning false and showing the toast. Source 4 stays at status 0 and no runner is
		// created.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		OfflineUtilitys.onArticleLocalCahceAllCleared(app);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(binder.startAll());
		assertEquals("网络不可用，无法离线下载", ShadowToast.getTextOfLatestToast());
		assertEquals(0, status(4));
		assertTrue(OfflineService.getRunners(service).isEmpty());
	}
}
