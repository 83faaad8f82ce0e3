/*
 * Opens the picture grid screen for channel 7. It checks that picture groups are laid out three to
 * a row and that a row shows the newest group's picture count. It also checks that tapping the
 * second cell starts the gallery at that position. Setup, start and teardown reuse the channel
 * screen test's helpers, so the screen is destroyed after the test.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelPicGridActivityTest {

	@Before
	public void setUp() {
		ChannelDetailsActivityTest.clean();
	}

	@After
	public void tearDown() {
		ChannelDetailsActivityTest.closeAll();
	}

	@Test
	public void picturesShowThreeToARowAndATapOpensTheGalleryAtThatPicture() {
		ChannelPicGridActivity activity = ChannelDetailsActivityTest.start(ChannelPicGridActivity.class,
				ChannelDetailsActivityTest.openSource(ChannelPicGridActivity.class, 7, 1, "图片故事"));
		// three picture groups and the list ad
		ChannelDetailsActivityTest.waitForSize(ChannelPicGridActivity.getPics(activity), 4);
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Four items at three per row round up to two rows between the header and footer views.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// the newest group's number of pictures
		assertEquals("3", ((TextView) row.getChildAt(0).findViewById(R.id.channel_photo_num)).getText().toString());

		// The second cell, index 1, makes the gallery open at picture position 1.
		row.getChildAt(1).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailPicSpeakActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("app_item_position", -1));
		// The gallery is opened with its pictures but no app_article extra.
		assertFalse(opened.hasExtra("app_article"));
	}
}
