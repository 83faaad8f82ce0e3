/*
 * Checks that an article collected from a channel's list appears on the collection screen. It also
 * checks that tapping that article starts the article screen with the channel it was first listed
 * in. Setup and teardown reuse the channel screen test's helpers. Each test therefore starts from
 * a reset test server and no cached lists, and every screen it started through those helpers is
 * destroyed afterwards.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.MookerDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest {

	@Before
	public void setUp() {
		ChannelDetailsActivityTest.clean();
	}

	@After
	public void tearDown() {
		// closeAll destroys both screens this test starts, because both go through
		// ChannelDetailsActivityTest.start.
		ChannelDetailsActivityTest.closeAll();
	}

	@Test
	public void aCollectedArticleIsListedAndOpensWithItsChannel() {
		// a subscribed channel: its name and icon come from the subscriptions
		MookerDB.addSourceId(RuntimeEnvironment.getApplication().getContentResolver(), 1, 1, 0, 0, "要闻", "icon1");
		// Started through the shared helper rather than Robolectric directly, so that tearDown's
		// closeAll destroys it.
		ChannelDetailsActivity channel = ChannelDetailsActivityTest.start(ChannelDetailsActivity.class,
				ChannelDetailsActivityTest.openSource(ChannelDetailsActivity.class, 1, 0, "要闻"));
		// The loop below must see the whole first page, so it waits for all 23 rows before
		// searching.
		ChannelDetailsActivityTest.waitForSize(ChannelDetailsActivity.getArticles(channel), 23);
		Article collected = null;
		for (Article article : ChannelDetailsActivity.getArticles(channel)) {
			// an article of this channel alone (122 is a hot article too)
			if (article.getId() == 121) {
				collected = article;
			}
		}
		// If article 121 never loaded, collected is still null here and this call throws, failing
		// the test. The channel screen is passed as the context.
		ArticleProvider.getInstance().collect(channel, collected.getId(), collected.getType(),
				ArticleProvider.CollectCategory.generic_article);

		AttentionActivity activity = ChannelDetailsActivityTest.start(AttentionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AttentionActivity.class));
		assertEquals(1, AttentionActivity.getArticles(activity).size());
		ListView list = (ListView) activity.findViewById(R.id.collection_list);
		// Position getHeaderViewsCount() is the first data row after any header views.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();

		// Robolectric records the started intent without running the article screen, so its extras
		// can be read directly.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(collected.getId(), ((Article) opened.getSerializableExtra("app_article")).getId());
		// first listed in channel 1, which the article opens under
		assertEquals(1, opened.getIntExtra("app_article_origin", 0));
		assertEquals(1, opened.getIntExtra("app_source_id", 0));
		assertEquals("要闻", opened.getStringExtra("app_source_name"));
	}
}
