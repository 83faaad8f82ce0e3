/*
 * Robolectric tests of the subject screen. open resets the stub server, clears the article cache
 * and the subscribed-source table, and has a bare Activity open a type-3 article through
 * ArticleDeliver. It then builds SubjectActivity from the intent that call started, so the real
 * extras are used, and runs the looper until the articles are loaded and parsed. Tests then check
 * the header, opening an article, paging by the footer, following and unfollowing with a weibo
 * share, and subscribing to hot sources.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvomex.mooker.common.ArticleDeliver;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.ArticleProvider.CollectCategory;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.utils.JsonUtility;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {

	private SubjectActivity activity;

	/** Opens a subject as a reading screen hands it to ArticleDeliver, and waits for its articles. */
	private void open(long id, int subjectType, int origin) {
		TestServer.reset();
		// the provider and database helper are singletons that outlive a test
		ArticleProvider.getInstance().delAllCache(RuntimeEnvironment.getApplication());
		// Every subscribed source is removed, so the source checks below start from none.
		RuntimeEnvironment.getApplication().getContentResolver().delete(MookerDB.SOURCE.CONTENT_URI, null, null);
		// A bare Activity plays the reading screen that hands the subject over.
		Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
		ArticleDeliver.openArticle(reader, JsonUtility.makeArticle("{\"id\":" + id + ",\"type\":3,\"title\":\"专题"
				+ id + "\",\"subject_type\":" + subjectType + "}"), origin);
		// The started intent is taken rather than built by hand, so the extras ArticleDeliver sets
		// are covered.
		Intent sent = shadowOf(reader).getNextStartedActivity();
		activity = Robolectric.buildActivity(SubjectActivity.class, sent).setup().get();
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				// Both must hold: articles present, and the result fully parsed.
				return SubjectActivity.getArticles(activity).size() > 0 && SubjectActivity.isResultParsed(activity);
			}
		});
	}

	/**
	 * The nav buttons use their drawable ids as view ids, so those ids find them.
	 */
	private View nav(int drawable) {
		return activity.findViewById(drawable);
	}

	@Test
	public void aSubjectShowsItsHeaderAndArticlesAndOpensThem() {
		open(201, 0, 0);
		assertEquals("专题201", ((TextView) activity.findViewById(R.id.subject_title)).getText().toString());
		assertEquals(6, SubjectActivity.getArticles(activity).size());
		// For subject 201 the list holds six articles, and the count agrees.
		assertEquals(6, SubjectActivity.getArticleCount(activity));

		// Row 1's view comes from the adapter and is clicked directly, with no list layout needed.
		SubjectActivity.getArticleAdapter(activity).getView(1, null, SubjectActivity.getListView(activity)).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailPicArticleActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(126, ((Article) opened.getSerializableExtra("app_article")).getId());
		// The opened article carries the subject id it came from.
		assertEquals(201L, opened.getLongExtra("app_subject_id", 0));
	}

	@Test
	public void aTapOnTheFooterLoadsTheSubjectsNextPage() {
		open(204, 0, 0);
		final List<Article> articles = SubjectActivity.getArticles(activity);
		// The first page of subject 204 holds 21 articles.
		assertEquals(21, articles.size());
		ListView list = SubjectActivity.getListView(activity);
		ListAdapter adapter = list.getAdapter();
		((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				// The second page adds 8 articles, for 29 in all.
				return articles.size() == 29;
			}
		});
		List<Map<String, String>> requests = TestServer.received("getSubjectArticlesV3");
		// max_id is next_article_id: the first article of the next page
		assertEquals(String.valueOf(articles.get(21).getId()), requests.get(requests.size() - 1).get("max_id"));
	}

	@Test
	public void aMorningPaperHeaderShowsItsFirstArticle() {
		// subject_type 1 gives the morning-paper header.
		open(202, 1, 0);
		assertEquals("早报", ((TextView) activity.findViewById(R.id.subject_zwb_type)).getText().toString());
		assertEquals("多国领导人出席气候峰会", ((TextView) activity.findViewById(R.id.subject_zwb_tittle)).getText().toString());
		// the article with a cover moves into the header
		assertEquals(4, SubjectActivity.getArticles(activity).size());
	}

	@Test
	public void followingPutsTheSubjectInMyCollectSharesItAndUnfollowingTakesItOut() throws Exception {
		TestWeiboServer.reset();
		// An account of type 0 for user 1001 is bound first, so following has somewhere to share.
		TestWeiboServer.bind(0, "1001", false);
		open(201, 0, 0);
		// The collect button only becomes visible after loading, so the test waits for it.
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return nav(R.drawable.m_nav_button_collect).getVisibility() == View.VISIBLE;
			}
		});
		nav(R.drawable.m_nav_button_collect).performClick();
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return TestServer.received("followSubjectV3").size() == 1;
			}
		});
		assertEquals("201", TestServer.received("followSubjectV3").get(0).get("subject_id"));
		// Following also stores subject 201 locally among the collected subjects.
		assertEquals(201, ArticleProvider.getInstance().getCollects(activity, CollectCategory.subject).get(0).getId());
		// The share is posted on its own, after the follow, so it is awaited separately.
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return TestWeiboServer.received("sina/statuses/update.json").size() == 1;
			}
		});
		assertTrue(TestWeiboServer.received("sina/statuses/update.json").get(0).get("status").startsWith("我关注了专题 专题201"));

		// A second click unfollows, and the local record is gone at once, with no wait.
		nav(R.drawable.m_nav_button_collect).performClick();
		assertFalse(ArticleProvider.getInstance().isCollected(activity, 201, 3, CollectCategory.subject));
	}

	@Test
	public void fromAPushItsHotSourcesAreSubscribedAllAtOnce() {
		// Origin 3 is the case in which the source button shows.
		open(201, 0, 3);
		assertEquals(View.VISIBLE, nav(R.drawable.m_nav_button_source).getVisibility());
		nav(R.drawable.m_nav_button_source).performClick();
		// One click adds all of the subject's hot sources: 1, 2 and 9.
		for (int id : new int[] { 1, 2, 9 }) {
			assertTrue(MookerDB.isSourceIdAdded(activity.getContentResolver(), id));
		}
		// Once everything is subscribed, the button is no longer visible.
		assertFalse(nav(R.drawable.m_nav_button_source).getVisibility() == View.VISIBLE);

		((ViewGroup) activity.findViewById(R.id.subject_hot_source_list)).getChildAt(0).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChannelDetailsActivity.class.getName(), opened.getComponent().getClassName());
		// The first hot-source entry is source 9, which opens in the channel screen.
		assertEquals(9, opened.getIntExtra("app_source_id", -1));
	}
}
