/*
 * Checks JsonParser against the server's envelope, which has a result object with resultCode and
 * msg beside a data object. Codes 3 and 1 read as failure and 0 as success. A failed envelope
 * keeps its code and message but no parsed data. Null input, input that is not JSON, or an
 * envelope with no result object gives null instead of a Result.
 */
package com.zenvomex.mooker.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvomex.mooker.model.ArticlesResult;
import com.zenvomex.mooker.model.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	private final JsonParser parser = JsonParser.getInstance();

	@Test
	public void failedEnvelopeCarriesItsCodeAndNoData() {
		Result<ArticlesResult> result = parser.parseArticles(
				"{\"result\":{\"resultCode\":3,\"msg\":\"no such source\"},\"data\":{\"articles\":[]}}");
		assertFalse(result.isSuccess());
		assertEquals(3, result.getResultCode());
		assertEquals("no such source", result.getMsg());
		// Parsed data is null even though this envelope's data holds an articles array.
		assertNull(result.getParsedData());
		assertFalse(parser.isStatusCodeSuccess("{\"result\":{\"resultCode\":1}}"));
	}

	@Test
	public void malformedRepliesGiveNull() {
		assertNull(parser.parseArticles(null));
		assertNull(parser.parseArticles("<html>"));
		// Without a result object the whole answer is null, not a failed Result.
		assertNull(parser.parseSimpleResult("{\"data\":{}}"));
	}

	@Test
	public void dataResultIsReadFromTheDataObject() {
		Result<Object> result = parser.parseSimpleResult("{\"result\":{\"resultCode\":0,\"msg\":\"\"},\"data\":{\"result\":2}}");
		assertTrue(result.isSuccess());
		// The data result code, 2, comes from data.result and is separate from the envelope's code
		// 0.
		assertEquals(2, result.getDataResultCode());
	}
}
