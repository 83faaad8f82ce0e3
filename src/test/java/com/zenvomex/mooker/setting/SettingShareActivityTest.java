/*
 * Checks that tapping the Tencent row on the share settings screen flips its auto-share flag in
 * the preferences read through Keys.source, and hides or shows the row's icon to match. Both flags
 * are read with a default of true, so a missing key counts as on. The Sina flag must stay on
 * throughout, which shows that a row changes only its own platform.
 */
package com.zenvomex.mooker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.Keys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The auto-share switches; WeiboUtilTest shows the silent posts obeying them. */
@RunWith(RobolectricTestRunner.class)
public class SettingShareActivityTest {

	@Test
	public void aRowTurnsItsAutoShareOffAndOn() {
		// setupActivity runs create, start and resume, so the rows already show the stored state
		// before the first tap.
		SettingShareActivity screen = Robolectric.setupActivity(SettingShareActivity.class);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_share_icon_tencent).getVisibility());
		screen.findViewById(R.id.setting_share_row_tencent).performClick();
		assertFalse(Keys.source(screen).getBoolean("setting_auto_share_tencent", true));
		assertEquals(View.GONE, screen.findViewById(R.id.setting_share_icon_tencent).getVisibility());
		screen.findViewById(R.id.setting_share_row_tencent).performClick();
		assertTrue(Keys.source(screen).getBoolean("setting_auto_share_tencent", true));
		assertTrue(Keys.source(screen).getBoolean("setting_auto_share_sina", true));
	}
}
