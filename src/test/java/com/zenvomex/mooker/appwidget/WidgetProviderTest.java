/*
 * Tests the home screen widget under Robolectric's app widget manager, with hot articles served by
 * TestServer. place() creates a widget, which runs its update and loads the hot articles.
 * waitForLoad then polls until the timestamp line no longer shows the refreshing text. The widget
 * field holds the view of the widget placed last, and text() reads from it. HOT lists the server's
 * hot titles in order, which lets a test check which title is shown and which one refresh moves
 * to.
 */
package com.zenvomex.mooker.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.MainLauncher;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.TestServer;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

	/**
	 * Set by place(), so text() and every click on the widget need place() to have run first.
	 */
	private View widget;

	@Before
	public void setUp() {
		TestServer.reset();
	}

	private String text(int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	/** Waits until the widget no longer says it is refreshing: the load is done. */
	private void waitForLoad() {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// The load counts as done once the timestamp view shows anything other than the
				// refreshing text.
				return !RuntimeEnvironment.getApplication().getString(R.string.widget_refreshing).equals(text(R.id.widget_timestamp_shareby));
			}
		});
	}

	/** Places the widget, which updates it: it loads the hot articles and shows one. */
	private void place() {
		ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		// createWidget makes the provider update the new widget, and getViewFor returns its
		// inflated view.
		widget = manager.getViewFor(manager.createWidget(WidgetProvider.class, R.layout.widget_layout));
		waitForLoad();
	}

	@Test
	public void anUpdateShowsAHotArticleAndRefreshShowsTheNext() {
		place();
		// indexOf returns -1 for a title that is not a hot article, so the next assert fails on
		// it.
		int shown = HOT.indexOf(text(R.id.widget_title));
		assertTrue(shown >= 0);
		widget.findViewById(R.id.widget_refresh).performClick();
		// The refresh click posts its work to the main looper, and idling runs that work before
		// the wait.
		shadowOf(Looper.getMainLooper()).idle();
		waitForLoad();
		// Refresh moves one step along the list and wraps at the end: with 4 titles, shown 3 goes
		// to (3 + 1) % 4 = 0, the first title.
		assertEquals(HOT.get((shown + 1) % HOT.size()), text(R.id.widget_title));
	}

	@Test
	public void theMainScreensLoadOfHotArticlesReachesThePlacedWidget() throws Exception {
		final MainActivity main = MainLauncher.launch();
		// the start's own load of hot articles has ended, so the main screen's refresh below loads them again
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return ArticleProvider.getInstance().getArticles(main, ArticleProvider.category_hot_article, 0L) != null;
			}
		});
		place();
		final String shown = text(R.id.widget_title);
		((TextView) widget.findViewById(R.id.widget_title)).setText("");
		main.findViewById(R.id.refresh).performClick();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return shown.equals(text(R.id.widget_title));
			}
		});
	}

	@Test
	public void tappingTheTitleOpensTheArticleThroughTheMainScreen() throws Exception {
		MainLauncher.launch();
		place();
		widget.findViewById(R.id.widget_title).performClick();
		// Tapping the title starts an activity through the application, and this is the intent it
		// started.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.zenvomex.mooker.widget.WIDGETCLICKCTION", open.getAction());
		Article article = (Article) open.getSerializableExtra("app_article");
		assertEquals(text(R.id.widget_title), article.getTitle());
		// The main screen is built from the widget's intent and is expected to open the article it
		// carries.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		MainLauncher.frame();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return shadowOf(main).peekNextStartedActivity() != null;
			}
		});
		// The activity that the main screen started carries the same article id as the widget's
		// intent.
		assertEquals(article.getId(), ((Article) shadowOf(main).getNextStartedActivity().getSerializableExtra("app_article")).getId());
		// the screen's start ends on the main thread, within this test
		MainLauncher.waitForStart(main, 2);
	}

	/** The titles of the server's hot articles, in its order. */
	private static final List<String> HOT = Arrays.asList("全市植树活动启动", "机器人亮相科技展", "城市更新进行时",
			"你希望社区增加哪些设施？（可多选）");
}
