/*
 * Checks which screen a tap on an article in a channel list opens, and with which extras. It also
 * checks that openArticle returns false when given a null article. Articles.list(n) shows source
 * n's list and sets the list field, which tap needs. Articles.tap then returns the intent started
 * for the given article id.
 */
package com.zenvomex.mooker.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenvomex.mooker.Articles;
import com.zenvomex.mooker.ChannelDetailsActivity;
import com.zenvomex.mooker.DetailPicArticleActivity;
import com.zenvomex.mooker.DetailPicSpeakActivity;
import com.zenvomex.mooker.SubjectActivity;
import com.zenvomex.mooker.SubjectVoteActivity;
import com.zenvomex.mooker.TestServer;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleReadHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleDeliverTest {

	/**
	 * The list screen shown last; tap reads from it, so Articles.list must run first.
	 */
	private ChannelDetailsActivity list;

	private Intent tap(long id) {
		return Articles.tap(list, id);
	}

	@Before
	public void setUp() {
		TestServer.reset();
	}

	@Test
	public void eachKindOpensItsScreenWithItsExtras() {
		list = Articles.list(1);
		// Article 122 of source 1 opens DetailPicArticleActivity with origin 1, source id 1, group
		// id 1 and source name "src1".
		Intent text = tap(122);
		assertEquals(DetailPicArticleActivity.class.getName(), text.getComponent().getClassName());
		assertEquals(122, ((Article) text.getSerializableExtra("app_article")).getId());
		assertEquals(1, text.getIntExtra("app_article_origin", -1));
		assertEquals(1, text.getIntExtra("app_source_id", -1));
		assertEquals(1L, text.getLongExtra("app_article_group_id", -1));
		assertEquals("src1", text.getStringExtra("app_source_name"));
		// A tap also records the article as read in ArticleReadHistory.
		assertTrue(ArticleReadHistory.getInstance(list).isArticleReaded(
				(Article) text.getSerializableExtra("app_article")));
		// Article 108 opens the same screen as 122, and article 113 opens DetailPicSpeakActivity.
		assertEquals(DetailPicArticleActivity.class.getName(), tap(108).getComponent().getClassName());
		Intent picture = tap(113);
		assertEquals(DetailPicSpeakActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals(113, ((Article) picture.getSerializableExtra("app_article")).getId());

		// Source 9 holds subjects and votes: a subject passes its id as a long extra and its name,
		// and vote 301 opens SubjectVoteActivity.
		list = Articles.list(9);
		Intent subject = tap(201);
		assertEquals(SubjectActivity.class.getName(), subject.getComponent().getClassName());
		assertEquals(201L, subject.getLongExtra("app_subject_id", -1));
		assertEquals("城市更新进行时", subject.getStringExtra("app_subject_name"));
		assertEquals(SubjectVoteActivity.class.getName(), tap(301).getComponent().getClassName());
	}

	@Test
	public void nothingToOpenReturnsFalse() {
		// With a null article, openArticle returns false for source 4.
		assertFalse(ArticleDeliver.openArticle(RuntimeEnvironment.getApplication(), null, 4));
	}
}
