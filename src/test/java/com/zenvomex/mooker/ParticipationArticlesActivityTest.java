/*
 * Robolectric tests of the screen that lists the articles a bound account took part in. Before
 * each test ChannelDetailsActivityTest.clean resets shared state, and after it closeAll tears down
 * what was opened. Each test starts the activity with a plain intent, then checks what reached the
 * stub server and what the screen showed or toasted.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zenvomex.mooker.weibo.WeiboIDFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParticipationArticlesActivityTest {

	@Before
	public void setUp() {
		ChannelDetailsActivityTest.clean();
	}

	@After
	public void tearDown() {
		ChannelDetailsActivityTest.closeAll();
	}

	private static ParticipationArticlesActivity start() {
		return ChannelDetailsActivityTest.start(ParticipationArticlesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ParticipationArticlesActivity.class));
	}

	@Test
	public void listsTheArticlesTheBoundAccountTookPartIn() {
		// user 2001 on Tencent weibo wrote viewpoints on articles 123 and 126
		WeiboIDFactory.saveQweibo(RuntimeEnvironment.getApplication(), "token", "2001", "李四");
		ParticipationArticlesActivity activity = start();
		// Loading runs off the main thread, so this runs the looper until both of user 2001's
		// articles have arrived.
		ChannelDetailsActivityTest.waitForSize(ParticipationArticlesActivity.getArticles(activity), 2);
		// Of the two articles, 123 and 126, the list puts 126 first.
		assertEquals(126, ParticipationArticlesActivity.getArticles(activity).get(0).getId());
		// The bound user's id, 2001, travels in the accounts parameter as a one-entry JSON object.
		assertEquals("{\"1\":\"2001\"}", TestServer.received("getMyArticlesV3").get(0).get("accounts"));
	}

	@Test
	public void withoutAnAccountNothingIsAskedAndAToastSaysSo() {
		ParticipationArticlesActivity activity = start();
		// With no account saved, the activity toasts the code_error_400 text instead of loading
		// anything.
		assertEquals(activity.getString(R.string.code_error_400), ShadowToast.getTextOfLatestToast());
		// No getMyArticlesV3 request is recorded, so the screen never asked the server.
		assertEquals(0, TestServer.received("getMyArticlesV3").size());
	}
}
