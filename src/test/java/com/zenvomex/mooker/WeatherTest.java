/*
 * Tests the weather screen's city search and forecast. The search helper opens WeatherSearchDialog
 * from the search button, types the keyword and presses btn_clear, which sends the search; picking
 * a result loads that city's forecast, and a later WeatherCenterActivity shows the stored city and
 * forecast straight away. An empty keyword sends no searchWeatherCitiesV3 request.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	@Before
	public void setUp() {
		TestServer.reset();
	}

	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Opens the search dialog and searches the keyword. */
	private static WeatherSearchDialog search(WeatherCenterActivity activity, String keyword) {
		activity.findViewById(R.id.search_button).performClick();
		// The dialog is the latest one Robolectric saw shown.
		WeatherSearchDialog dialog = (WeatherSearchDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_input)).setText(keyword);
		dialog.findViewById(R.id.btn_clear).performClick();
		return dialog;
	}

	@Test
	public void aCityFoundByNameShowsItsForecastAndIsCachedForTheNextStart() {
		WeatherCenterActivity activity = Robolectric.buildActivity(WeatherCenterActivity.class).setup().get();
		WeatherSearchDialog dialog = search(activity, "上");
		final ListView list = (ListView) dialog.findViewById(R.id.result_list);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// Results fill the list asynchronously, so the test waits for a first row.
				return list.getAdapter().getCount() > 0;
			}
		});
		assertEquals(1, list.getAdapter().getCount());
		// Clicking row 0 chooses the only match; the city label turns to 上海 once that city's
		// forecast has loaded.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		final TextView city = (TextView) activity.findViewById(R.id.city);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return "上海".equals(city.getText().toString());
			}
		});
		LinearLayout days = (LinearLayout) activity.findViewById(R.id.forecast_container);
		// Child 1 of forecast_container is checked field by field: day, weather, wind and
		// temperature range.
		assertEquals("明天", text(days.getChildAt(1), R.id.day));
		assertEquals("中雨", text(days.getChildAt(1), R.id.weather));
		assertEquals("东风3级", text(days.getChildAt(1), R.id.wind));
		assertEquals("11℃ - 17℃", text(days.getChildAt(1), R.id.temperature));

		// The request count is noted first so the fresh activity below can be shown to send no new
		// getWeatherV3 request.
		int requests = TestServer.received("getWeatherV3").size();
		WeatherCenterActivity again = Robolectric.buildActivity(WeatherCenterActivity.class).setup().get();
		// The fresh activity shows the city right after setup, with nothing to wait for.
		assertEquals("上海", ((TextView) again.findViewById(R.id.city)).getText().toString());
		assertEquals("中雨", text(((LinearLayout) again.findViewById(R.id.forecast_container)).getChildAt(1), R.id.weather));
		assertEquals(requests, TestServer.received("getWeatherV3").size());
	}

	@Test
	public void anEmptyKeywordIsNotSentAndNoMatchListsNoCity() {
		WeatherCenterActivity activity = Robolectric.buildActivity(WeatherCenterActivity.class).setup().get();
		search(activity, "");
		// The empty keyword never reaches the server.
		assertTrue(TestServer.received("searchWeatherCitiesV3").isEmpty());
		final WeatherSearchDialog dialog = search(activity, "火星");
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// getCities turns non-null once the reply for 火星 has been handled, even though it
				// lists no city.
				return WeatherSearchDialog.getCities(dialog) != null;
			}
		});
		assertEquals(0, ((ListView) dialog.findViewById(R.id.result_list)).getAdapter().getCount());
	}
}
