/*
 * Drives WeiboUtil's silent posts against both test servers: the app's own server and the fake
 * Weibo server, where accounts are bound through TestWeiboServer.bind. The rules set up before
 * each test supply post templates with $n$ slots, the Sina username to mention and a 140-character
 * limit. Tests wait for request counts at the fake platforms' endpoints, then check the posted
 * text, which platforms were skipped, and what the app reported, refreshed or unbound.
 */
package com.zenvomex.mooker.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.TestServer;
import com.zenvomex.mooker.TestWeiboServer;
import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.model.WeiboRules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The silent posts: auto-shares on the bound platforms, and the nick refresh at start. */
@RunWith(RobolectricTestRunner.class)
public class WeiboUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final WeiboRules rules = new WeiboRules();

	@Before
	public void setUp() {
		TestServer.reset();
		TestWeiboServer.reset();
		// Each $n$ slot is filled from the call's arguments. In followSubject, slot 1 takes the
		// subject title, 2 the link and 4 the mention, as the expected Sina status shows.
		rules.setFollowSubject("我关注了专题$1$$2$$4$");
		rules.setAgreeViewpoint("我赞同$3$的观点：$5$$2$");
		rules.setSinaUsername("mooker_sina");
		rules.setMaxLenght(140);
	}

	/**
	 * Polls for exactly count requests at the path; any other count keeps it waiting.
	 */
	private static void waitForPosts(final String path, final int count) {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return TestWeiboServer.received(path).size() == count;
			}
		});
	}

	@Test
	public void followingASubjectPostsOnTheBoundPlatformsWhoseSwitchIsOn() throws Exception {
		TestWeiboServer.bind(0, "1001", false);
		TestWeiboServer.bind(1, "T9001", false);
		TestWeiboServer.bind(2, "Q7001", false);
		// The Tencent switch is off, so only Sina and Qzone get a post. commit writes the flag
		// before the post is made.
		Keys.source(context).edit().putBoolean("setting_auto_share_tencent", false).commit();
		WeiboUtil.followSubject_Weibo(context, rules, "城市更新", "http://example.invalid/201", null);
		waitForPosts("sina/statuses/update.json", 1);
		waitForPosts("qzone/share/add_share", 1);
		// Each filled slot is wrapped in single spaces: slot 1 becomes ' 城市更新 ', and the link and
		// mention follow, so there are double spaces between them.
		assertEquals("我关注了专题 城市更新  http://example.invalid/201  @mooker_sina ",
				TestWeiboServer.received("sina/statuses/update.json").get(0).get("status"));
		assertEquals("城市更新", TestWeiboServer.received("qzone/share/add_share").get(0).get("title"));
		assertEquals(0, TestWeiboServer.received("tencent/t/add").size());
	}

	@Test
	public void agreeingWithATencentViewpointReportsTheSinaPictureForTheArticle() throws Exception {
		TestWeiboServer.bind(0, "1001", false);
		String picture = TestWeiboServer.picture();
		// The article id 101 follows the picture, then 1 and 0, and the app's server must then
		// receive submitWeiboImageUrlV3 for that article.
		WeiboUtil.agree_Weibo(context, rules, "标题", "http://example.invalid/101", "周末散步", "说得好", "", picture, 101, 1, 0);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return TestServer.received("submitWeiboImageUrlV3").size() == 1;
			}
		});
		assertEquals("101", TestServer.received("submitWeiboImageUrlV3").get(0).get("article_id"));
	}

	@Test
	public void agreeingWithASinaViewpointWithoutAPicturePostsItsTextAsWritten() throws Exception {
		TestWeiboServer.bind(0, "1001", false);
		// A '$' inside the viewpoint text must reach the post unchanged and spaced like a slot,
		// instead of being read as a placeholder.
		WeiboUtil.agree_Weibo(context, rules, "标题", "http://example.invalid/101", "周末散步", "票价$20", "", null, 101, 0, 0);
		waitForPosts("sina/statuses/update.json", 1);
		String status = TestWeiboServer.received("sina/statuses/update.json").get(0).get("status");
		assertTrue(status, status.contains(" 票价$20 "));
	}

	@Test
	public void theMainScreenRefreshesTheStoredNicksAtStart() throws Exception {
		TestWeiboServer.bind(0, "1002", false);
		// A stale nick is stored so the start refresh has something to replace, and the wait ends
		// when city_news, the nick for user 1002, is stored.
		WeiboIDFactory.addNick(context, "old", 0);
		Robolectric.buildActivity(MainActivity.class).setup();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return "city_news".equals(WeiboIDFactory.readNick(context, 0));
			}
		});
	}

	@Test
	public void anExpiredTencentTokenUnbindsOnTheNextSilentPost() throws Exception {
		TestWeiboServer.bind(1, "T9001", false);
		// With the tokens expired, the next silent post must clear the kind 1 binding along with
		// its nick.
		TestWeiboServer.expireTokens();
		WeiboUtil.followSubject_Weibo(context, rules, "城市更新", "http://example.invalid/201", null);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return !WeiboIDFactory.getStatus(context, 1);
			}
		});
		assertTrue(WeiboIDFactory.readNick(context, 1).isEmpty());
	}
}
