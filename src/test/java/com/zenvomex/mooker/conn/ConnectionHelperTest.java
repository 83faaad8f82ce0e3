/*
 * Exercises ConnectionHelper.httpGet and its RequestReceiver callback. One test reads two of
 * TestServer's article lists, and the other calls a port where nothing listens. The callback runs
 * off the test thread, so each test polls with TestServer.waitFor on fields that the callback
 * sets. A served reply reaches the receiver as 10200, and a refused connection as 10500 with a
 * null body.
 */
package com.zenvomex.mooker.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvomex.mooker.TestServer;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.model.ArticlesResult;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.article.Article;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionHelperTest {

	/**
	 * This stays 0 until the callback runs, and the wait condition polls for that change.
	 */
	private int resultCode;
	/**
	 * It starts as "unset", so the later assertNull proves that the callback itself set it to
	 * null.
	 */
	private String raw = "unset";

	/**
	 * Gathers the simple class names of the parsed articles across both replies, while pages
	 * counts the callbacks.
	 */
	private final Set<String> kinds = new HashSet<String>();
	private int pages;

	@Test
	public void articlesOfEachKindArriveParsed() {
		TestServer.reset();
		ConnectionHelper.RequestReceiver receiver = new ConnectionHelper.RequestReceiver() {
			@Override
			public void onResult(int code, int requestId, String response) {
				assertEquals(10200, code);
				Result<ArticlesResult> result = JsonParser.getInstance().parseArticles(response);
				for (Article article : result.getParsedData().getArticles()) {
					kinds.add(article.getClass().getSimpleName());
				}
				pages++;
			}
		};
		// source 1 holds text, video and picture articles, source 9 subjects and votes
		ConnectionHelper.obtainInstance().httpGet(ServerAPI.getArticles(RuntimeEnvironment.getApplication(), 1, "", "", 21), 0, receiver);
		// The same receiver and requestId 0 serve both requests, so the wait only counts replies.
		ConnectionHelper.obtainInstance().httpGet(ServerAPI.getArticles(RuntimeEnvironment.getApplication(), 9, "", "", 21), 0, receiver);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return pages == 2;
			}
		});
		// The assert message prints the collected names if a kind is missing.
		assertTrue(kinds.toString(), kinds.containsAll(Arrays.asList("ContentArticle", "VideoArticle",
				"PictureArticle", "SubjectArticleSimple", "VoteArticle")));
	}

	@Test
	public void serverDownReachesTheReceiverAsAnError() throws Exception {
		// Binding to port 0 takes a free port, and closing the socket leaves nothing listening
		// there for the request.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		ConnectionHelper.obtainInstance().httpGet("http://127.0.0.1:" + port + "/data/getHotArticlesV3?", 5,
				new ConnectionHelper.RequestReceiver() {
					@Override
					public void onResult(int code, int requestId, String response) {
						// The requestId given to httpGet, 5, comes back unchanged with the
						// failure.
						assertEquals(5, requestId);
						resultCode = code;
						raw = response;
					}
				});
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return resultCode != 0;
			}
		});
		assertEquals(10500, resultCode);
		assertNull(raw);
	}
}
