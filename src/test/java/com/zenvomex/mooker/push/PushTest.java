/*
 * Drives the push path end to end against the test server. Before each test the main screen is
 * launched, the notification service is built from the start intent the launch sent, and the test
 * waits until the service's XMPP manager has logged in. The server then pushes to this device's
 * id, and the test reads back the notification and the pending intent a tap would send. The push
 * server runs once for the whole class, while each test creates and destroys its own service.
 */
package com.zenvomex.mooker.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.zenvomex.mooker.DetailPicArticleActivity;
import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.MainLauncher;
import com.zenvomex.mooker.StartedService;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.TestServer;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.utils.Utils;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * A new test instance is made for each test, so this field holds the application of the
	 * current run; it serves as the context for preferences, system services and broadcasts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow of this manager records each posted notification, which push and the tests read
	 * back.
	 */
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
	/**
	 * Set in register and destroyed in stop, so each test has its own running service.
	 */
	private ServiceController<NotificationService> controller;
	/**
	 * The service's XMPP manager, polled for login and connection state.
	 */
	private XmppManager xmpp;

	/**
	 * Starts the server's push side once for the class, because every test's login and pushes
	 * depend on it.
	 */
	@BeforeClass
	public static void startPushServer() {
		TestServer.call("startPush");
	}

	@AfterClass
	public static void stopPushServer() {
		// Shuts the push side down after the last test of the class.
		TestServer.call("stopPush");
	}

	/** Starts the app, which registers for push, then the service from the intent it sends, and waits for the login. */
	@Before
	public void register() throws Exception {
		// Launching the main screen makes the app register for push and send the start intent for
		// the service.
		MainLauncher.launch();
		// This is the start intent for the service as the launch sent it, so the service is
		// created with the same extras.
		Intent started = StartedService.of(NotificationService.SERVICE_NAME);
		// create() runs only the service's onCreate, and the login follows later, so register must
		// wait for it.
		controller = Robolectric.buildService(NotificationService.class, started).create();
		xmpp = controller.get().getXmppManager();
		waitForLogin();
	}

	@After
	public void stop() {
		// Runs the service's onDestroy so the service does not carry over into the next test.
		controller.destroy();
		// AQuery keeps its cache folder in a static field, which would outlive this test's folders
		AQUtility.setCacheDir(null);
	}

	/**
	 * Polls through TestServer.waitFor until the manager reports a login; it is used both at setup
	 * and after a reconnect.
	 */
	private void waitForLogin() {
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return XmppManager.isLoggedIn(xmpp);
			}
		});
	}

	/** Sends a push (with the article's type and id, or plain) and returns the notification it shows. */
	private Notification push(String text, Object... article) {
		for (Notification shown : shadowOf(notifications).getAllNotifications()) {
			// Robolectric keeps an updated pending intent's old extras; the app's device would not
			shown.contentIntent.cancel();
		}
		// Once every notification is cancelled, the size check below stays at zero until this push
		// arrives. An earlier notification therefore cannot end the wait, and get(0) is the new
		// one.
		notifications.cancelAll();
		// The server addresses a push by device id, and a plain push sends only the id and the
		// text.
		Object[] args = new Object[] { Utils.getDeviceID(app), text };
		// Only the first two varargs are used, as type and id. For example, push(text, 0, 101L)
		// sends {id, text, 0, 101L}.
		if (article.length > 0) {
			args = new Object[] { args[0], text, article[0], article[1] };
		}
		TestServer.call("push", args);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return shadowOf(notifications).size() > 0;
			}
		});
		return shadowOf(notifications).getAllNotifications().get(0);
	}

	/**
	 * Inflates the notification's RemoteViews into a view tree and reads the text of the view with
	 * the given id; the cast fails if that view is not a TextView.
	 */
	private static String text(Notification notification, int id) {
		return ((TextView) notification.contentView.apply(RuntimeEnvironment.getApplication(), null).findViewById(id)).getText().toString();
	}

	@Test
	public void theDeviceRegistersWithItsOwnIdAndLogsIn() {
		// The device id stored in the push preferences must equal the computed one, and the server
		// must list it as the first registered device. The connection's host must also be the
		// loopback address.
		assertEquals(Utils.getDeviceID(app), app.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, 0).getString(Constants.DEVICE_ID, null));
		assertEquals(Utils.getDeviceID(app), ((List<?>) TestServer.call("registeredDevices")).get(0));
		assertEquals("127.0.0.1", XmppManager.getHost(xmpp));
	}

	@Test
	public void anArticlePushFetchesTheArticleAndAPlainOneShowsItsText() {
		// An article push makes the app fetch article 101 before it notifies, so the tap intent
		// carries the Article itself under app_article.
		Notification notification = push("地铁新线开通", 0, 101L);
		assertEquals("地铁新线开通", text(notification, R.id.notification_text));
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Constants.ACTION_PUSH, tap.getAction());
		assertEquals(101, ((Article) tap.getSerializableExtra("app_article")).getId());
		// The fetch is the server's getSingleArticleV3 call, with the id sent as text.
		assertEquals("101", TestServer.received("getSingleArticleV3").get(0).get("article_id"));

		// A plain push carries only its message and has no type extra.
		tap = shadowOf(push("今晚停水通知").contentIntent).getSavedIntent();
		assertEquals("今晚停水通知", tap.getStringExtra(Constants.NOTIFICATION_MESSAGE));
		assertFalse(tap.hasExtra(Constants.NOTIFICATION_TYPE));
	}

	@Test
	public void tappingTheNotificationOpensTheArticleOrShowsTheMessage() {
		Intent tap = shadowOf(push("地铁新线开通", 0, 101L).contentIntent).getSavedIntent();
		// The tap is delivered through newIntent to a set-up main screen, which must then start
		// the article page.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().newIntent(tap).get();
		assertEquals(DetailPicArticleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The statistics report arrives asynchronously. The test polls the server's received
		// requests until one has event 7 and id 1.
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				for (Map<String, String> stat : TestServer.received("statistics")) {
					if ("7".equals(stat.get("event")) && "1".equals(stat.get("id"))) {
						return true;
					}
				}
				return false;
			}
		});

		// For a plain push, the tap shows its message in an alert dialog instead.
		tap = shadowOf(push("今晚停水通知").contentIntent).getSavedIntent();
		Robolectric.buildActivity(MainActivity.class).setup().newIntent(tap);
		boolean shown = false;
		// Any shown dialog may match, so the loop ORs over all of them rather than taking the
		// latest.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			shown |= dialog.isShowing() && "今晚停水通知".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
		}
		assertTrue(shown);
	}

	@Test
	public void theConnectionDropsWithTheNetworkAndComesBackWithIt() {
		// The active network is saved here so it can be restored after its loss is simulated.
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the connectivity broadcast must make the service drop its
		// connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return !XmppManager.isConnected(xmpp);
			}
		});
		// Restoring the network and broadcasting again must lead to a fresh login, which the
		// following push then confirms.
		shadowOf(cm).setActiveNetworkInfo(network);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitForLogin();
		assertEquals("地铁新线开通", text(push("地铁新线开通", 0, 101L), R.id.notification_text));
	}

	@Test
	public void anUnknownArticleShowsThePlainTextAndSubjectPushesFollowTheSetting() {
		// The server cannot supply article 999, so the notification falls back to the plain
		// message and carries no article extra.
		Intent tap = shadowOf(push("找不到的文章", 0, 999L).contentIntent).getSavedIntent();
		assertFalse(tap.hasExtra("app_article"));
		assertEquals("找不到的文章", tap.getStringExtra(Constants.NOTIFICATION_MESSAGE));

		// While the subject setting is still on, a type 3 push resolves to article 201.
		assertEquals(201, ((Article) shadowOf(push("专题更新", 3, 201L).contentIntent).getSavedIntent()
				.getSerializableExtra("app_article")).getId());
		// With the setting off, the type 3 push must be dropped, so there is no notification to
		// wait for. Instead the test waits for any further broadcast from the app as the sign that
		// the push arrived.
		SettingPreferenceUtil.setSujectPushState(app, false);
		// The count is final so the anonymous condition can read it.
		final int sent = shadowOf(app).getBroadcastIntents().size();
		TestServer.call("push", Utils.getDeviceID(app), "专题更新", 3, 202L);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return shadowOf(app).getBroadcastIntents().size() > sent;
			}
		});
		// Runs whatever the main looper has queued, so the handling of the dropped push finishes
		// before the next push.
		shadowOf(Looper.getMainLooper()).idle();
		// A later push still notifies. The three fetches counted next are for 999, 201 and 101; a
		// fourth would mean article 202 was fetched.
		assertEquals("收到了", text(push("收到了", 0, 101L), R.id.notification_text));
		// the dropped subject push asked for nothing
		assertEquals(3, TestServer.received("getSingleArticleV3").size());
	}
}
