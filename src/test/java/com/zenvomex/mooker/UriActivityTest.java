package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.zenvomex.mooker.model.article.Article;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriActivityTest {

	private void open(String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.setClass(RuntimeEnvironment.getApplication(), UriActivity.class);
		// setup() runs create, start and resume, and the activity must have finished itself by
		// then, whatever the id.
		assertTrue(Robolectric.buildActivity(UriActivity.class, intent).setup().get().isFinishing());
	}

	@Before
	public void setUp() {
		TestServer.reset();
	}

	@Test
	public void opensTheArticleTheUriNames() {
		open("mooker://article/view/122");
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				// Peeks, so the started intent stays queued for the read below.
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DetailPicArticleActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(122, ((Article) opened.getSerializableExtra("app_article")).getId());
	}

	@Test
	public void anUnknownArticleOpensNothing() {
		open("mooker://article/view/999999");
		// the server's answer has come back a second after it was asked
		TestServer.waitFor(new TestServer.Condition() {
			long answered;

			@Override
			public boolean holds() {
				// Records the moment at which exactly one getSingleArticleV3 request has been
				// received; answered stays 0 until then.
				if (answered == 0 && TestServer.received("getSingleArticleV3").size() == 1) {
					answered = System.currentTimeMillis();
				}
				// Holds only once more than 1000 ms have passed since that moment, which leaves
				// time for an article page to be started before the check below.
				return answered > 0 && System.currentTimeMillis() > answered + 1000;
			}
		});
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
