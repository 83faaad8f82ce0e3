package com.zenvomex.mooker.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

	private View widget;

	@Before
	public void setUp() {
		TestServer.reset();
	}

	private String title() {
		return ((TextView) widget.findViewById(R.id.widget_title)).getText().toString();
	}

	private void waitForTitle(final String title) {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return title.equals(title());
			}
		});
	}

	/** Places the widget, which updates it: it loads the hot articles and shows the first. */
	private void place() {
		ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		widget = manager.getViewFor(manager.createWidget(WidgetProvider.class, R.layout.widget_layout));
	}

	@Test
	public void anUpdateShowsAHotArticleAndRefreshShowsTheNext() {
		place();
		waitForTitle(hotTitle(0));
		widget.findViewById(R.id.widget_refresh).performClick();
		waitForTitle(hotTitle(1));
	}

	@Test
	public void tappingTheTitleOpensTheArticleThroughTheMainScreen() {
		place();
		waitForTitle(hotTitle(0));
		widget.findViewById(R.id.widget_title).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.zenvomex.mooker.widget.WIDGETCLICKCTION", open.getAction());
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
	}

	/** The titles of the server's hot articles, in its order. */
	private static String hotTitle(int i) {
		return new String[] {"全市植树活动启动", "机器人亮相科技展"}[i];
	}
}
