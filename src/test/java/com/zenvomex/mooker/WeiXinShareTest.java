/*
 * Checks that choosing a WeChat chat in DetailPicArticleActivity's share dialog starts an activity
 * whose intent carries the article's title and web address as wx_title and wx_url, and that
 * WXEntryActivity built from that intent shows a success toast and finishes.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing an article into a WeChat chat from the article page's share dialog. */
@RunWith(RobolectricTestRunner.class)
public class WeiXinShareTest {

	@Test
	public void theChatShareComesBackToTheEntryScreen() {
		ContentArticle article = new ContentArticle();
		article.setId(101);
		article.setTitle("城市地铁新线开通");
		article.setWebPageUrl("http://example.invalid/101");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPicArticleActivity.class)
				.putExtra("app_article", article);
		DetailPicArticleActivity page = Robolectric.buildActivity(DetailPicArticleActivity.class, intent).setup().get();
		page.findViewById(R.drawable.ic_browser_share_cn).performClick();
		// shareDialog is a field of the page, and weixin_session is the chat target in its content
		// view.
		page.shareDialog.getContentView().findViewById(R.id.weixin_session).performClick();

		// The share intent is started through the application, so it is read from the
		// application's queue.
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("城市地铁新线开通", answer.getStringExtra("wx_title"));
		assertEquals("http://example.invalid/101", answer.getStringExtra("wx_url"));
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}
}
