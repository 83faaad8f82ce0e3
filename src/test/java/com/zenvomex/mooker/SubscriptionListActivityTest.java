/*
 * Robolectric test of the drag-and-drop subscription list. It seeds three sources, drags the first
 * row by its grabber onto the third, then flings the new first row right to remove it. It checks
 * that the database keeps its order until the trash button is clicked. touch dispatches
 * single-finger events timed from downTime. grabberOf lets the list lay out, then finds a row's
 * grabber centre.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.widget.DragAndDropListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionListActivityTest {

	private DragAndDropListView list;
	private long downTime;

	/**
	 * at is a delay in milliseconds after downTime, and each event is recycled once dispatched.
	 */
	private void touch(int action, float x, float y, long at) {
		MotionEvent e = MotionEvent.obtain(downTime, downTime + at, action, x, y, 0);
		list.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The centre of row's grabber, in the list's coordinates. */
	private float[] grabberOf(int row) {
		// Running the looper lets the list lay out its rows, including after a reorder.
		shadowOf(Looper.getMainLooper()).idle();
		View item = list.getChildAt(row);
		View grabber = item.findViewById(R.id.grabber);
		// The grabber's position is relative to its row, so the row's offset is added.
		return new float[] { item.getLeft() + grabber.getLeft() + grabber.getWidth() / 2f,
				item.getTop() + grabber.getTop() + grabber.getHeight() / 2f };
	}

	@Test
	public void reorderingAndRemovingArePersistedWithTheTrashButton() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Existing sources are cleared so the list holds exactly the three added below.
		resolver.delete(MookerDB.SOURCE.CONTENT_URI, null, null);
		MookerDB.addSourceId(resolver, 1, 1, 0, 0, "要闻", "icon1");
		MookerDB.addSourceId(resolver, 2, 1, 0, 0, "国际", "icon2");
		MookerDB.addSourceId(resolver, 3, 1, 0, 0, "财经", "icon3");
		Activity activity = Robolectric.buildActivity(SubscriptionListActivity.class).setup().get();
		list = (DragAndDropListView) activity.findViewById(R.id.draganddropList);
		downTime = SystemClock.uptimeMillis();

		// drag the first row by its grabber onto the third
		float[] from = grabberOf(0), to = grabberOf(2);
		touch(MotionEvent.ACTION_DOWN, from[0], from[1], 0);
		touch(MotionEvent.ACTION_MOVE, to[0], to[1], 100);
		touch(MotionEvent.ACTION_UP, to[0], to[1], 200);
		// fling the (new) first row to the right
		from = grabberOf(0);
		// A fresh down time starts the second gesture.
		downTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, from[0], from[1], 0);
		// The row moves 120 pixels to the right over 40 ms, which the list takes as a fling that
		// removes it.
		touch(MotionEvent.ACTION_MOVE, from[0] + 60, from[1], 20);
		touch(MotionEvent.ACTION_UP, from[0] + 120, from[1], 40);
		// Two rows remain on screen.
		assertEquals(2, list.getAdapter().getCount());
		// Until the trash button is clicked, the stored order stays 1, 2, 3.
		assertEquals(Arrays.asList(1, 2, 3), MookerDB.getSourceIdsList(resolver));

		activity.findViewById(R.drawable.nav_trash).performClick();
		// 1, 2, 3 with 1 dragged onto the third row becomes 2, 3, 1, and removing the first row,
		// 2, leaves 3, 1.
		assertEquals(Arrays.asList(3, 1), MookerDB.getSourceIdsList(resolver));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
