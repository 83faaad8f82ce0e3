/*
 * Tests polls: choosing options on SubjectVoteActivity, the voteV3 request, the VoteResultActivity
 * that follows, sharing the result on a bound Sina account, signing in when no account is bound,
 * and adding an option with NewVotePointActivity. setUp binds the Tencent account from
 * ViewpointsTest. open fetches the article as the app does, lets ArticleDeliver start the vote
 * screen and waits until either its options are listed or it has already started another screen,
 * as the second open of a poll in the results test does. Helpers take intents from an activity's
 * started queue, so each intent can be read once.
 */
package com.zenvomex.mooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvomex.mooker.common.ArticleDeliver;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.utils.JsonUtility;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Polls: voting, the results, adding an option. */
@RunWith(RobolectricTestRunner.class)
public class VotesTest {

	@Before
	public void setUp() {
		TestServer.reset();
		ViewpointsTest.bindAccount();
	}

	/** The vote screen, opened as a list opens a vote article (ArticleDeliver), once its options show. */
	private SubjectVoteActivity open(long id) {
		return open(id, null);
	}

	private SubjectVoteActivity open(long id, WeiboRules rules) {
		String raw = ViewpointsTest.article(id).getArticle().getRawJsonStr();
		ArticleDeliver.openArticle(RuntimeEnvironment.getApplication(), JsonUtility.makeArticle(raw), 0, 0, 0, 9, "", "", rules);
		// ArticleDeliver starts the screen from the application context, so the intent is taken
		// from the application's queue.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final SubjectVoteActivity activity = Robolectric.buildActivity(SubjectVoteActivity.class, intent).setup().get();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return options(activity).getAdapter() != null || shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		return activity;
	}

	private static ListView options(SubjectVoteActivity activity) {
		return (ListView) activity.findViewById(R.id.pullRefreshableListView);
	}

	/** Taps option n (1-based; row 0 is the header). */
	private static void pick(SubjectVoteActivity activity, int n) {
		// Passes n as both position and id with no view, so only the list's item-click listener
		// sees the tap.
		options(activity).performItemClick(null, n, n);
	}

	private static Intent waitForResults(final SubjectVoteActivity activity) {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		// get removes the intent, so a second call needs a newly started activity.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aVoteIsCountedAndTheResultsFollow() {
		SubjectVoteActivity activity = open(301);
		pick(activity, 2);
		activity.findViewById(R.id.vote_submit_btn).performClick();
		Intent results = waitForResults(activity);
		assertEquals(VoteResultActivity.class.getName(), results.getComponent().getClassName());
		VoteArticle article = (VoteArticle) results.getSerializableExtra("app_article_vote_result");
		assertEquals(16, article.getAttendee());
		// Option 2, at index 1 of the content data, ends with 9 votes among 16 attendees.
		assertEquals(9, article.getContentData().get(1).getVoteCount());
		// The chosen option is sent as its 1-based number.
		assertEquals("2", TestServer.received("voteV3").get(0).get("vote"));
	}

	@Test
	public void theResultsShowCountsBarsAndTheUsersChoice() {
		SubjectVoteActivity first = open(302);
		pick(first, 1);
		// Picking 3 after 1 leaves only 3 chosen, which the results below mark with the finger
		// icon.
		pick(first, 3);
		first.findViewById(R.id.vote_submit_btn).performClick();
		waitForResults(first);
		// voting again: the server answers that this account already voted, so the results open
		Intent intent = waitForResults(open(302));
		VoteResultActivity results = Robolectric.buildActivity(VoteResultActivity.class, intent).setup().get();
		ViewGroup list = (ViewGroup) results.findViewById(R.id.lv);
		// The results list has no header row, so child 2 is option 3.
		View row = list.getChildAt(2);
		assertEquals("3.社区食堂", text(row, R.id.vote_textview));
		assertEquals("12" + results.getString(R.string.renci), text(row, R.id.tvVoteNum));
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_finger).getVisibility());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_finger).getVisibility());
		int width = results.getResources().getDisplayMetrics().widthPixels;
		// The bar's width is the screen width times 12 over 15, multiplied first in integer math;
		// a 480-pixel screen gives 480 * 12 / 15 = 384.
		assertEquals(width * 12 / 15, row.findViewById(R.id.iv).getLayoutParams().width);
	}

	@Test
	public void theResultsAreSharedOnceOnTheBoundWeibo() throws Exception {
		TestWeiboServer.reset();
		// Sina only: a share to setUp's Tencent account would fail after the test has ended
		WeiboIDFactory.clear(RuntimeEnvironment.getApplication(), 1);
		TestWeiboServer.bind(0, "1001", false);
		WeiboRules rules = new WeiboRules();
		// The placeholders in this template are filled from the poll; the assertion below checks
		// only the start of the posted status.
		rules.setVote("我参与了投票$1$，我选择了$6$$2$$4$");
		rules.setSinaUsername("mooker_sina");
		rules.setMaxLenght(140);
		SubjectVoteActivity activity = open(301, rules);
		pick(activity, 3);
		activity.findViewById(R.id.vote_submit_btn).performClick();
		ActivityController<VoteResultActivity> results = Robolectric.buildActivity(VoteResultActivity.class,
				waitForResults(activity)).setup();
		// Nothing in the test posts the status, so the results screen's setup alone leads to this
		// single update.json request.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return TestWeiboServer.received("sina/statuses/update.json").size() == 1;
			}
		});
		assertTrue(TestWeiboServer.received("sina/statuses/update.json").get(0).get("status").startsWith("我参与了投票 你每天怎么上班？ ，我选择了 骑车"));
		// Pausing and resuming the results screen and then running everything queued on the main
		// looper must not post the status again; the count stays at 1.
		results.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, TestWeiboServer.received("sina/statuses/update.json").size());
	}

	@Test
	public void votingWithoutAnAccountSignsInToSinaFirst() throws Exception {
		// Clearing account type 1 removes the Tencent account setUp bound, so submitting brings up
		// the weibo choice.
		WeiboIDFactory.clear(RuntimeEnvironment.getApplication(), 1);
		SubjectVoteActivity activity = open(301);
		pick(activity, 4);
		activity.findViewById(R.id.vote_submit_btn).performClick();
		ViewpointsTest.signInToSina(activity, "1004");
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return TestServer.received("voteV3").size() == 1;
			}
		});
		// The vote request carries the signed-in Sina user as weibo_userid.
		assertEquals("1004", TestServer.received("voteV3").get(0).get("weibo_userid"));
	}

	@Test
	public void anAddedOptionShowsInThePoll() {
		SubjectVoteActivity activity = open(302);
		activity.findViewById(R.id.new_vote_btn).performClick();
		final NewVotePointActivity page = Robolectric.buildActivity(NewVotePointActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		((EditText) page.findViewById(R.id.input)).setText("公园");
		page.findViewById(R.id.sure).performClick();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return page.isFinishing();
			}
		});
		// The poll is opened again after the add page has finished, so the new option comes from a
		// fresh load.
		ListView list = options(open(302));
		// The adapter holds two rows besides the options, so 5 options remain, and the new one
		// shows at position 5 as 5.公园.
		assertEquals(5, list.getAdapter().getCount() - 2);
		assertEquals("5.公园", text(list.getAdapter().getView(5, null, list), R.id.textView));
	}

	@Test
	public void votingNeedsAChoiceAndSingleChoiceKeepsOne() {
		SubjectVoteActivity activity = open(301);
		// With nothing chosen, the submit only shows the str_please_vote toast.
		activity.findViewById(R.id.vote_submit_btn).performClick();
		assertEquals(activity.getString(R.string.str_please_vote), ShadowToast.getTextOfLatestToast());
		pick(activity, 1);
		pick(activity, 3);
		activity.findViewById(R.id.vote_submit_btn).performClick();
		waitForResults(activity);
		// Only the last pick, 3, is sent.
		assertEquals("3", TestServer.received("voteV3").get(0).get("vote"));
	}

	@Test
	public void anOptionThatExistsOrASecondOneIsRefused() {
		SubjectVoteActivity activity = open(301);
		activity.findViewById(R.id.new_vote_btn).performClick();
		NewVotePointActivity page = Robolectric.buildActivity(NewVotePointActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		EditText input = (EditText) page.findViewById(R.id.input);
		// All three texts go through the same page: the first matches an existing option and is
		// refused with answer_had, the second is added with answer_success, and the third is
		// refused with new_vote_again.
		String[] texts = { "地铁", "步行", "打车" };
		int[] toasts = { R.string.answer_had, R.string.answer_success, R.string.new_vote_again };
		for (int i = 0; i < texts.length; i++) {
			input.setText(texts[i]);
			page.findViewById(R.id.sure).performClick();
			final String toast = page.getString(toasts[i]);
			// Each pass waits for its own expected toast before the next text is entered.
			TestServer.waitFor(new TestServer.Condition() {
				@Override
				public boolean holds() {
					return toast.equals(ShadowToast.getTextOfLatestToast());
				}
			});
		}
	}
}
