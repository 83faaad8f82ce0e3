/*
 * Robolectric tests drive the picture-story screen, opened either directly for article 113 through
 * Articles.open or from ChannelPicGridActivity by calling its item-click listener and building the
 * activity from the intent that click starts. They select gallery positions, tap the gallery, and
 * click the play, save, share and favourite views, then check captions, visibility, saved files,
 * started intents, collection and read history. Results that arrive later are awaited with
 * TestServer.waitFor conditions rather than asserted at once, and a test that opens the grid
 * destroys both of its controllers at the end.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.ArticleReadHistory;
import com.zenvomex.mooker.widget.scalegallery.ScaleGallery;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.ChannelPicGridItemClickListener;

@RunWith(RobolectricTestRunner.class)
public class DetailPicSpeakActivityTest {

	/**
	 * The screen under test, set by each test before caption or any view lookup reads it.
	 */
	private DetailPicSpeakActivity activity;

	private String caption() {
		return ((TextView) activity.findViewById(R.id.picture_content)).getText().toString();
	}

	@Before
	public void setUp() {
		// Every test starts against a reset server and with external storage reported as mounted,
		// the state in which the saved picture file is expected to appear.
		TestServer.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void swipeCaptionSlideshowSaveShareAndCollect() {
		activity = Articles.open(DetailPicSpeakActivity.class, 1, 113);
		final ScaleGallery gallery = DetailPicSpeakActivity.getGallery(activity);
		assertEquals("医保异地结算范围扩大", ((TextView) activity.findViewById(R.id.picture_title)).getText().toString());
		assertEquals("新车外观", caption());
		// The second picture's caption is bound some time after the selection, so the test waits
		// for it instead of asserting.
		gallery.setSelection(1);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return caption().equals("车内座椅");
			}
		});
		// a tap hides the footer and the caption, the next one shows them again
		long t = SystemClock.uptimeMillis();
		// Two rounds: on i = 0 both views must be GONE and on i = 1 VISIBLE again. Each tap is a
		// down and an up 50 ms apart, taps start 1000 ms apart, and the looper is run 1000 ms
		// after each so that work the tap posts has run before the checks.
		for (int i = 0; i < 2; i++) {
			gallery.dispatchTouchEvent(ScaleGalleryActivityTest.touch(t + i * 1000, MotionEvent.ACTION_DOWN, 160, -1));
			gallery.dispatchTouchEvent(ScaleGalleryActivityTest.touch(t + i * 1000 + 50, MotionEvent.ACTION_UP, 160, -1));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			assertEquals(i == 0 ? View.GONE : View.VISIBLE, activity.findViewById(R.id.speak_footer).getVisibility());
			assertEquals(i == 0 ? View.GONE : View.VISIBLE, activity.findViewById(R.id.info_scroll).getVisibility());
		}
		// This view starts the slideshow; from position 1, the first tick moves the selection to
		// 2, which is the condition waited on.
		activity.findViewById(R.drawable.common_icon_blurb).performClick();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return gallery.getSelectedItemPosition() == 2;
			}
		});

		// The folder the save writes into; the expected name p113_2.png carries the article id 113
		// and the selected position 2.
		File dir = Articles.pictureDir(DetailPicSpeakActivity.class, "picDir");
		android.view.View sv = gallery.getSelectedView();
		// Saving waits until the selected picture's progress bar has left VISIBLE, that is, until
		// its picture has loaded.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return gallery.getSelectedView().findViewById(R.id.progressbar_waitting).getVisibility() != View.VISIBLE;
			}
		});
		// The save shows a progress dialog, and the file is checked only after that dialog has
		// closed.
		activity.findViewById(R.drawable.common_icon_download_fill).performClick();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return !DetailPicSpeakActivity.getProgressDialog(activity).isShowing();
			}
		});
		assertTrue(new File(dir, "p113_2.png").isFile());

		// Sharing starts WeiboShareActivity with the article and the path of a picture file that
		// must already exist.
		activity.findViewById(R.drawable.common_icon_blurbing).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeiboShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(113, ((Article) share.getSerializableExtra("app_article")).getId());
		assertTrue(new File(share.getStringExtra("share_image_path")).isFile());

		// The favourite view toggles: the first click collects picture 2 of article 113 in the
		// subject category, and the second removes it.
		activity.findViewById(R.drawable.common_icon_favorite).performClick();
		assertTrue(ArticleProvider.getInstance().isCollected(activity, 113, 2, ArticleProvider.CollectCategory.subject));
		activity.findViewById(R.drawable.common_icon_favorite).performClick();
		assertFalse(ArticleProvider.getInstance().isCollected(activity, 113, 2, ArticleProvider.CollectCategory.subject));
	}

	@Test
	public void fromThePictureGridItStartsAtTheTappedGroup() {
		Intent grid = new Intent(RuntimeEnvironment.getApplication(), ChannelPicGridActivity.class);
		grid.putExtra("app_source_id", 7);
		ActivityController<ChannelPicGridActivity> controller = Robolectric.buildActivity(ChannelPicGridActivity.class, grid).setup();
		final ChannelPicGridActivity pictures = controller.get();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return ChannelPicGridActivity.getPics(pictures).size() == 4;
			}
		});
		// the last picture group, after the first group and the grid's ad
		int last = ChannelPicGridActivity.getPics(pictures).size() - 1;
		// Passing the last index makes the started intent name that group, so the detail title
		// must be that item's title rather than the first group's.
		new ChannelPicGridItemClickListener(pictures).onItemClick(null, last);
		ActivityController<DetailPicSpeakActivity> speak = Robolectric.buildActivity(DetailPicSpeakActivity.class,
				shadowOf(pictures).getNextStartedActivity()).setup();
		activity = speak.get();
		assertEquals(ChannelPicGridActivity.getPics(pictures).get(last).getTitle(),
				((TextView) activity.findViewById(R.id.picture_title)).getText().toString());
		// both let go of the grid's shared pictures
		speak.destroy();
		controller.destroy();
	}

	/**
	 * Gives the resource id that the ImageView's current drawable was built from, which tells
	 * which icon the play view shows.
	 */
	private static int face(View item) {
		return shadowOf(((ImageView) item).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aSlideshowThatRanToTheEndStartsAgain() {
		activity = Articles.open(DetailPicSpeakActivity.class, 1, 113);
		final View play = activity.findViewById(R.drawable.common_icon_blurb);
		// Position 2 is this article's last picture, so the first slideshow tick after play ends
		// the show.
		DetailPicSpeakActivity.getGallery(activity).setSelection(2);
		play.performClick();
		assertEquals(R.drawable.common_icon_blurb_on, face(play));
		// the tick on the last picture ends the slideshow
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return face(play) == R.drawable.common_icon_blurb;
			}
		});
		// A second play after the show has ended starts it again, so the icon returns to the on
		// state.
		play.performClick();
		assertEquals(R.drawable.common_icon_blurb_on, face(play));
	}

	@Test
	public void theNextGroupSwipedToIsMarkedRead() {
		Intent grid = new Intent(RuntimeEnvironment.getApplication(), ChannelPicGridActivity.class);
		// Source 8's grid lists three items: the first group, the ad, and the group checked at
		// index 2.
		grid.putExtra("app_source_id", 8);
		ActivityController<ChannelPicGridActivity> controller = Robolectric.buildActivity(ChannelPicGridActivity.class, grid).setup();
		final ChannelPicGridActivity pictures = controller.get();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return ChannelPicGridActivity.getPics(pictures).size() == 3;
			}
		});
		new ChannelPicGridItemClickListener(pictures).onItemClick(null, 0);
		ActivityController<DetailPicSpeakActivity> speak = Robolectric.buildActivity(DetailPicSpeakActivity.class,
				shadowOf(pictures).getNextStartedActivity()).setup();
		activity = speak.get();
		final Article next = ChannelPicGridActivity.getPics(pictures).get(2);
		// past the first group's three pictures and the ad's two, a group at a time
		ScaleGallery gallery = DetailPicSpeakActivity.getGallery(activity);
		// Positions 0 to 2 are the first group and 3 and 4 are the ad, so position 3 enters the ad
		// and position 5 the next group. Idling between the two selections lets the move to 3 be
		// handled before the move to 5.
		gallery.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		gallery.setSelection(5);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return ((TextView) activity.findViewById(R.id.picture_title)).getText().toString().equals(next.getTitle());
			}
		});
		// A group reached by swiping, not by a tap in the grid, is still recorded in the read
		// history.
		assertTrue(ArticleReadHistory.getInstance(activity).isArticleReaded(next));
		speak.destroy();
		controller.destroy();
	}
}
