/*
 * Tests the single-catalog channel list screen. Marking a channel stores nothing until OK is
 * tapped, and then the screen finishes with RESULT_OK. A preset list passed in the intent fills
 * the screen without waiting for the server. A catalog id the screen rejects makes it finish at
 * once. open() points whatever intent it is given at the screen and builds it through setup.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelsListActivityTest {

	private ChannelsListActivity open(Intent intent) {
		// setClass fills in the component, so callers build intents holding only extras.
		intent.setClass(RuntimeEnvironment.getApplication(), ChannelsListActivity.class);
		return Robolectric.buildActivity(ChannelsListActivity.class, intent).setup().get();
	}

	@Test
	public void sourcesOfACatalogAreMarkedAndAppliedWithOk() {
		TestServer.reset();
		// Every subscription row is deleted, so source 5 starts unsubscribed.
		RuntimeEnvironment.getApplication().getContentResolver().delete(MookerDB.SOURCE.CONTENT_URI, null, null);
		final ChannelsListActivity activity = open(new Intent().putExtra("app_source_catalog_id", 2)
				.putExtra("app_source_catalog_name", "科技"));
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				// The sources stay null until the catalog has loaded, and only then can the row
				// lookup succeed.
				return ChannelsListActivity.getSources(activity) != null;
			}
		});
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		ChannelCatalogsActivityTest.row(list, "数码").findViewById(R.id.source_mark).performClick();
		// The tap only marks the row; nothing is stored until OK.
		assertFalse(MookerDB.isSourceIdAdded(activity.getContentResolver(), 5));

		activity.findViewById(R.drawable.btn_ok).performClick();
		assertTrue(MookerDB.isSourceIdAdded(activity.getContentResolver(), 5));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPresetListNeedsNoServerAndABadCatalogCloses() {
		ArrayList<Source> preset = new ArrayList<Source>();
		Source s = new Source(0);
		s.setSourceId(8);
		s.setName("风景");
		preset.add(s);
		// With catalog id -1000 and app_source_new_list, the sources come from the intent, so they
		// are set right after setup without any wait.
		ChannelsListActivity activity = open(new Intent().putExtra("app_source_catalog_id", -1000)
				.putParcelableArrayListExtra("app_source_new_list", preset));
		assertEquals(1, ChannelsListActivity.getSources(activity).size());

		// With catalog id -5 the screen is already finishing when setup returns.
		assertTrue(open(new Intent().putExtra("app_source_catalog_id", -5)).isFinishing());
	}
}
