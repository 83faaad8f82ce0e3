/*
 * Checks MookerDB's subscription helpers through the content resolver. Rows added at positions 0,
 * 1 and 2 list in that order, and adding id 7 again keeps its place. Moving 7 to position 4 puts
 * it after 9, which sits at 2. A delete returns the number of rows it removed.
 */
package com.zenvomex.mooker.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MookerDBTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void subscriptionsAreKeptInOrderThroughTheProvider() {
		// the database outlives a test in the sandbox
		resolver.delete(MookerDB.SOURCE.CONTENT_URI, null, null);
		MookerDB.addSourceId(resolver, 7, 0, 0, 0, "News", "icon7");
		MookerDB.addSourceId(resolver, 3, 0, 1, 0, "Pictures", "icon3");
		MookerDB.addSourceId(resolver, 9, 0, 2, 0, "Weibo", "icon9");
		// a repeat refreshes the row and keeps its place
		MookerDB.addSourceId(resolver, 7, 0, 0, 0, "News 2", "icon7");
		// The repeated add of 7 leaves one row for it, still first.
		assertEquals(Arrays.asList(7, 3, 9), MookerDB.getSourceIdsList(resolver));

		MookerDB.updateSourcePosition(resolver, 7, 4);
		// The positions are now 3 at 1, 9 at 2 and 7 at 4, so the list reads 3, 9, 7.
		assertEquals(Arrays.asList(3, 9, 7), MookerDB.getSourceIdsList(resolver));

		// Deleting source 3 removes one row and keeps the order of the others.
		assertEquals(1, MookerDB.delSourceId(resolver, 3, 1));
		assertEquals(Arrays.asList(9, 7), MookerDB.getSourceIdsList(resolver));
	}
}
