/*
 * Robolectric tests of offline downloading. Each test launches the app, builds OfflineService from
 * the intent the launch started once the eight preset sources are stored, and registers the
 * service's binder so that bindService in the app reaches it. Tasks are added through the binder
 * or through OfflineManagerActivity. OfflineCenterActivity, opened from the main screen's offline
 * button, is read row by row while downloads run against TestServer. holdDownloads blocks the
 * service's executor with a latch so new downloads queue, waitForDone polls task statuses, and the
 * server's lock lets one test cancel mid-download.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.zenvomex.mooker.offlinedownload.IOfflineService;
import com.zenvomex.mooker.offlinedownload.OfflineService;
import com.zenvomex.mooker.offlinedownload.SourceTaskParser;
import com.zenvomex.mooker.offlinedownload.TaskStatus;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity main;
	private OfflineService service;
	/**
	 * The binder the service hands to its clients, used here to add, start and inspect tasks
	 * directly.
	 */
	private IOfflineService binder;

	/** Starts the app, and the offline service from the intent it sends, once the preset sources are in. */
	@Before
	public void start() throws Exception {
		main = MainLauncher.launch();
		Intent intent = StartedService.of(OfflineService.SERVICE_ACTION);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return MookerDB.getSourceIdsList(app.getContentResolver()).size() == 8;
			}
		});
		// Only create is run on the service, not onStartCommand; binding in the app then returns
		// the binder from this same service.
		service = Robolectric.buildService(OfflineService.class, intent).create().get();
		binder = OfflineService.getBinder(service);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OfflineService.class), service.onBind(intent));
	}

	/**
	 * JUnit runs this after every test, failed ones included.
	 */
	@After
	public void forgetCacheDir() {
		// AQuery keeps its cache folder in a static field, which would outlive this test's folders
		AQUtility.setCacheDir(null);
	}

	private OfflineCenterActivity openCenter() {
		main.findViewById(R.id.offline_btn).performClick();
		// The offline button only records an intent, so the centre is built from it here; the idle
		// runs what its set-up posted.
		OfflineCenterActivity center = Robolectric.buildActivity(OfflineCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return center;
	}

	/** The list's row showing the source (or option) with this name, as the list binds it now. */
	private static View row(Activity activity, int list, String name) {
		ListView view = ((PullToRefreshListView) activity.findViewById(list)).getRefreshableView();
		ListAdapter adapter = view.getAdapter();
		// Only rows between the header and footer views are checked. getView with no view to reuse
		// binds a fresh row from the data as it is now. With 1 header, 3 items and no footer the
		// count is 4, and i runs from 1 to 3.
		for (int i = view.getHeaderViewsCount(); i < adapter.getCount() - view.getFooterViewsCount(); i++) {
			View row = adapter.getView(i, null, view);
			if (name.equals(((TextView) row.findViewById(R.id.sourcename)).getText().toString())) {
				return row;
			}
		}
		// A missing name fails the test with that name in the message.
		throw new AssertionError("no row " + name);
	}

	private static String status(OfflineCenterActivity center, String name) {
		return ((TextView) row(center, R.id.offline_list, name).findViewById(R.id.offlinecentet_status)).getText().toString();
	}

	private static void switchRow(OfflineManagerActivity manager, String name, boolean on) {
		ViewGroup button = (ViewGroup) row(manager, R.id.data_listview, name).findViewById(R.id.switch_button);
		// The switch's first child turns the row on and its second turns it off.
		button.getChildAt(on ? 0 : 1).performClick();
	}

	private void waitForDone(final int... sourceIds) {
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				for (int id : sourceIds) {
					TaskStatus task = OfflineService.getTaskStatuses(service).getByKey(id);
					// A task counts as done only with status 3 and a recorded completion time.
					if (task.getStatus() != 3 || task.getLastCompleteTime() == 0) {
						return false;
					}
				}
				return true;
			}
		});
		// and the messages telling the centre so are taken
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Keeps the download thread busy, so the downloads started next wait in line. */
	private CountDownLatch holdDownloads() {
		final CountDownLatch hold = new CountDownLatch(1);
		// The latch is returned so the test can release the hold with countDown; an interrupt also
		// ends the wait.
		OfflineService.getExecutor(service).submit(new Runnable() {
			public void run() {
				try {
					hold.await();
				} catch (InterruptedException e) {
					// stopped with the downloads
				}
			}
		});
		return hold;
	}

	@Test
	public void theManagerChoosesSourcesAndPictureOptionsForTheService() throws Exception {
		OfflineCenterActivity center = openCenter();
		center.findViewById(R.id.manage_btn).performClick();
		Intent intent = shadowOf(center).getNextStartedActivityForResult().intent;
		OfflineManagerActivity manager = Robolectric.buildActivity(OfflineManagerActivity.class, intent).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Two sources are switched on and the picture option off, yet the service has no tasks
		// until the manager finishes.
		switchRow(manager, "要闻", true);
		switchRow(manager, "国际", true);
		switchRow(manager, "仅在WiFi下下载图片", false);
		assertTrue(binder.getTaskList().isEmpty());

		manager.finish();
		// Finishing returns RESULT_OK and passes the choices on: download mode ALL, pictures
		// loaded, and two tasks.
		assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
		assertEquals(OfflineService.DOWNLOAD_MODEL_ALL, binder.getDownloadModel());
		assertTrue(binder.isLoadPicture());
		assertEquals(2, binder.getTaskList().size());

		// After the result reaches the centre, both tasks are awaited, and source 2's row then
		// shows the full percentage.
		shadowOf(center).receiveResult(intent, Activity.RESULT_OK, null);
		waitForDone(1, 2);
		assertEquals("100%", status(center, "国际"));
	}

	@Test
	public void theCentreShowsEachStatePausesAllAndCancelsOne() throws Exception {
		binder.addTask(1);
		binder.addTask(2);
		// With the executor held, both added tasks stay queued, and the centre's first statuses
		// are read in that state.
		CountDownLatch hold = holdDownloads();
		OfflineCenterActivity center = openCenter();
		Button toggle = (Button) center.findViewById(R.id.pause_all_or_resume_all);
		assertEquals("等待下载", status(center, "要闻"));
		assertEquals("全部暂停", toggle.getText().toString());

		// Pause-all moves both rows to the paused status and changes the toggle's text.
		toggle.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("已暂停", status(center, "要闻"));
		assertEquals("已暂停", status(center, "国际"));
		assertEquals("全部开始", toggle.getText().toString());

		// A new hold before resuming keeps both tasks queued again, so source 2 can be cancelled
		// through its row's first action child before it runs.
		hold = holdDownloads();
		toggle.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("等待下载", status(center, "国际"));
		((ViewGroup) row(center, R.id.offline_list, "国际").findViewById(R.id.pause_action_button)).getChildAt(0).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("已暂停", status(center, "国际"));
		hold.countDown();
		waitForDone(1);
		assertEquals("100%", status(center, "要闻"));
		assertEquals("已暂停", status(center, "国际"));
		// Only source 1 ever asked the server for articles, so the cancelled source made no
		// request.
		assertEquals(1, TestServer.received("getArticlesV3").size());
		assertEquals("1", TestServer.received("getArticlesV3").get(0).get("source"));
	}

	@Test
	public void cancellingTheOnlyDownloadStopsItWithNothingStored() throws Exception {
		binder.addTask(1);
		OfflineCenterActivity center;
		Future<?> download;
		// the server answers under its own lock: while the test holds it, the download waits for
		// its answer, so the cancel lands mid-download
		synchronized (System.getProperties().get("mooker.test.server")) {
			center = openCenter();
			TestServer.waitFor(new TestServer.Condition() {
				public boolean holds() {
					// Status 4 is the running state, in which the cancel must land.
					return OfflineService.getTaskStatuses(service).getByKey(1).getStatus() == 4;
				}
			});
			// The download's future is taken before the cancel so the test can wait for its end
			// once the lock is released.
			download = OfflineService.getRunners(service).get(1).getMappingFuture();
			((ViewGroup) row(center, R.id.offline_list, "要闻").findViewById(R.id.pause_action_button)).getChildAt(0).performClick();
		}
		// get returns once the download has ended; the lock's release let the server answer it.
		download.get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("已暂停", status(center, "要闻"));
		// a stored download sets its source's update time
		assertEquals(0, ArticleProvider.getInstance().getLastUpdateTime(app, SourceTaskParser.CATEGORY_ID, 1));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		// a source's own notice goes under the id after the progress one
		Notification notice = shadowOf(notifications).getNotification(OfflineService.getProgressNotifyId(service) + 1);
		assertEquals("要闻 下载已停止", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void theSummaryCountsBothDownloadsWhileTheCentreCatchesUpOnAnEarlierState() throws Exception {
		binder.addTask(1);
		// The held executor keeps source 1 queued while the centre opens, so its early statuses
		// are sent before it runs.
		CountDownLatch hold = holdDownloads();
		OfflineCenterActivity center = openCenter();
		Runnable nothing = new Runnable() {
			public void run() {
			}
		};
		hold.countDown();
		// the download thread gets to nothing once the first download is over
		OfflineService.getExecutor(service).submit(nothing).get();
		// the centre takes its status messages one at a time, up to a late "running"
		ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
		// Each runOneTask hands the centre one status message. Stopping at status 4 leaves the
		// centre at running even though the download has already ended.
		while (OfflineCenterActivity.getTask(center, 1).getStatus() != 4 && !looper.isIdle()) {
			looper.runOneTask();
		}
		// Source 2 is then added and started, and after it too has run, the summary counts both
		// downloads.
		binder.addTask(2);
		binder.startTask(2);
		OfflineService.getExecutor(service).submit(nothing).get();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		Notification summary = shadowOf(notifications).getNotification(OfflineService.getProgressNotifyId(service));
		assertEquals("已下载 2 个源", summary.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void downloadedSourcesAreReadableFromTheChannelListWithTheServerStopped() throws Exception {
		binder.addTask(1);
		binder.addTask(2);
		// With mode ALL set, the article pictures are expected in AQuery's cache below.
		binder.notifyDownloadModelChanged(OfflineService.DOWNLOAD_MODEL_ALL);
		openCenter();
		waitForDone(1, 2);
		// This is the server's base URL, from which the cache key of picture a122.png is built;
		// the first article request sent length 21.
		String url = (String) TestServer.call("url");
		assertEquals("21", TestServer.received("getArticlesV3").get(0).get("length"));
		File image = AQUtility.getCacheFile(AQUtility.getCacheDir(app), url + "img/a122.png");
		assertTrue(image.length() > 0);

		NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		Notification summary = shadowOf(notifications).getNotification(OfflineService.getProgressNotifyId(service));
		assertEquals("已下载 2 个源", summary.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The summary notification's intent opens the centre.
		assertEquals(OfflineCenterActivity.class.getName(), shadowOf(summary.contentIntent).getSavedIntent().getComponent().getClassName());

		// With the server stopped and its property removed, the list below can show only what was
		// stored.
		TestServer.call("stop");
		// the next test's call starts a new server
		System.getProperties().remove("mooker.test.server");
		Intent open = new Intent(app, ChannelDetailsActivity.class).putExtra("app_source_id", 1).putExtra("app_source_name", "要闻");
		final ChannelDetailsActivity list = Robolectric.buildActivity(ChannelDetailsActivity.class, open).setup().get();
		// the saved articles are read on a background thread
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return !ChannelDetailsActivity.getArticles(list).isEmpty();
			}
		});
		// The list holds as many articles as the provider has stored for source 1 in the channel
		// category.
		assertEquals(ArticleProvider.getInstance().getArticles(app, ArticleProvider.category_channel, 1).size(),
				ChannelDetailsActivity.getArticles(list).size());
	}
}
