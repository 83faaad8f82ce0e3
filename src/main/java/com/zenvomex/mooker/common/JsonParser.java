/*
 * Each parse method goes through parseData, which reads the envelope into a Result, keeps the raw
 * text, and passes on the data object only when the code reports success. parse hands that object
 * to a fresh model, parseList turns an array in it into models of a class, and parseVoteArticle
 * fills two models from one article object. All of them catch every exception, so a caller gets
 * null for unreadable text and a Result without parsed data for a failed or data-less reply.
 */
package com.zenvomex.mooker.common;

import com.zenvomex.mooker.model.AdResult;
import com.zenvomex.mooker.model.ArticlesResult;
import com.zenvomex.mooker.model.ArticlesResultSimple;
import com.zenvomex.mooker.model.ChannelAllSourceResult;
import com.zenvomex.mooker.model.City;
import com.zenvomex.mooker.model.CityWeather;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.SingleArticleDataRaw;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.model.SourceUpdateCountResult;
import com.zenvomex.mooker.model.Story;
import com.zenvomex.mooker.model.SubmitViewpointResult;
import com.zenvomex.mooker.model.ViewpointsData;
import com.zenvomex.mooker.model.article.RawArticle;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.utils.JsonUtility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's replies: {"result":{"resultCode":0,"msg":""},"data":{...}}. Each parse method
 * returns null for null or malformed JSON; the parsed data is set only on success, and
 * dataResultCode is the "result" inside data.
 */
public class JsonParser {

	/**
	 * Holds no state, so one shared instance serves all callers.
	 */
	private static final JsonParser instance = new JsonParser();

	private JsonParser() {
	}

	public static JsonParser getInstance() {
		return instance;
	}

	public void parserResult(JSONObject json, Result result) throws JSONException {
		// A missing result object or resultCode throws, and the callers turn that into a null
		// Result; msg defaults to empty.
		JSONObject status = json.getJSONObject("result");
		result.setResultCode(status.getInt("resultCode"));
		result.setMsg(status.optString("msg"));
	}

	public boolean isStatusCodeSuccess(String json) {
		// False both for unreadable JSON, which gives a null result, and for a failure code.
		Result<Object> result = parseSimpleResult(json);
		return result != null && result.isSuccess();
	}

	/**
	 * Fills the envelope into result and returns the data object, or null when the reply failed.
	 */
	private JSONObject parseData(String json, Result<?> result) throws JSONException {
		// Throws on null or malformed text; the callers catch it.
		JSONObject root = new JSONObject(json);
		parserResult(root, result);
		result.setRawData(json);
		JSONObject data = root.optJSONObject("data");
		// Code, message and raw text are set before this check, so a failed reply still carries
		// them.
		if (data == null || !result.isSuccess()) {
			return null;
		}
		// A missing inner result reads as 0.
		result.setDataResultCode(data.optInt("result"));
		return data;
	}

	public Result<Object> parseSimpleResult(String json) {
		try {
			Result<Object> result = new Result<Object>();
			// The data object is dropped; only the code, message, raw text and inner code are
			// filled.
			parseData(json, result);
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * On success the data object is handed to model, which becomes the parsed data.
	 */
	private <T> Result<T> parse(String json, JsonDeserialize<T> model) {
		try {
			Result<T> result = new Result<T>();
			JSONObject data = parseData(json, result);
			if (data != null) {
				// If deserialize throws here, the whole call returns null and the envelope already
				// read is lost.
				result.setParsedData(model.deserialize(data));
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * On success the array under key in the data object becomes the parsed data.
	 */
	private <T extends JsonDeserialize<?>> Result<ArrayList<T>> parseList(String json, String key, Class<T> clazz) {
		try {
			Result<ArrayList<T>> result = new Result<ArrayList<T>>();
			JSONObject data = parseData(json, result);
			if (data != null) {
				// JsonUtility converts the array under key into instances of clazz.
				result.setParsedData(JsonUtility.toArray(data, key, clazz));
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	public Result<ArticlesResult> parseArticles(String json) {
		// Each call gets a new model instance, because that model becomes the parsed data.
		return parse(json, new ArticlesResult());
	}

	public Result<ArticlesResultSimple> parseRawArticles(String json, ArticlesResultSimple holder) {
		// The caller's holder is filled and becomes the parsed data.
		return parse(json, holder);
	}

	public Result<ArrayList<Story>> parseCoverStory(String json) {
		return parseList(json, "stories", Story.class);
	}

	public Result<ArrayList<Source>> parseSources(String json) {
		return parseList(json, "sources", Source.class);
	}

	public Result<ChannelAllSourceResult> parseAllSources(String json) {
		return parse(json, new ChannelAllSourceResult());
	}

	public Result<SourceUpdateCountResult> parseUpdateSourceList(String json) {
		return parse(json, new SourceUpdateCountResult());
	}

	public Result<SingleArticleDataRaw> parseSingleArticleRaw(String json) {
		return parse(json, new SingleArticleDataRaw());
	}

	public Result<ViewpointsData> parseViewpoints(String json) {
		return parse(json, new ViewpointsData());
	}

	public Result<SubmitViewpointResult> parseSubmitViewpointsResult(String json) {
		return parse(json, new SubmitViewpointResult());
	}

	/**
	 * Fills article with the raw vote article as well as returning it parsed.
	 */
	public Result<VoteArticle> parseVoteArticle(String json, RawArticle article) {
		try {
			Result<VoteArticle> result = new Result<VoteArticle>();
			JSONObject data = parseData(json, result);
			if (data != null) {
				// Unlike the other parses, a missing article object throws and gives null even on
				// a success code.
				JSONObject articleJson = data.getJSONObject("article");
				// The caller's raw article is filled from the same object before the VoteArticle
				// is built.
				article.deserialize(articleJson);
				result.setParsedData((VoteArticle) new VoteArticle().deserialize(articleJson));
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	public Result<AdResult> parseAds(String json) {
		return parse(json, new AdResult());
	}

	public Result<ArrayList<City>> parseCities(String json) {
		return parseList(json, "cities", City.class);
	}

	public Result<CityWeather> parseCitieWeather(String json) {
		return parse(json, new CityWeather());
	}
}
