/*
 * Builds the version 1 digest string: a root JSON object tagged with $_digest_type 1 that holds a
 * digest object and an article_titles array. One overload takes a server response and reports the
 * digest's id and type to a FetchArticleListener. The other overload takes a Digest plus earlier
 * raw data and, for a SubjectArticleDigest, rebuilds from its article JSON and Title list. Both
 * overloads end in buildDigestJson, which merges into the raw data when it parses.
 */
package unnamed;

import com.zenvomex.mooker.model.article.digest.Digest;
import com.zenvomex.mooker.model.article.digest.Digest.DigestDataCreator;
import com.zenvomex.mooker.model.article.digest.Digest.FetchArticleListener;
import com.zenvomex.mooker.model.article.digest.SubjectArticleDigest;
import com.zenvomex.mooker.model.article.digest.Title;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认数据格式,版本1
 */
public final class DigestDataBuilder implements Digest.DigestDataCreator {

	@Override
	public final String createDigestData(JSONObject res, Digest.FetchArticleListener l) {
		String data = null;
		JSONObject digestJson = null;
		JSONArray titleJson = null;
		
		if (res != null) {
			titleJson = res.optJSONArray("article_titles");
			digestJson = res.optJSONObject("digest");
			if (digestJson != null && l != null) {
				l.onFetchDigestArticle(digestJson);
				// Missing keys fall back to -1 for the id and -100 for the type.
				l.onFetchArticleId(digestJson.optLong("id", -1L));
				l.onFetchArticleType(digestJson.optInt("type", -100));
			}
			
			// rawData is null here, so the result starts from an empty root object.
			data = buildDigestJson(null, digestJson, titleJson);
		}
		return data;
	}

	@Override
	public final String createDigestData(Digest digest, String rawData) {
		JSONObject shortArticle = null;
		JSONArray titles = null;
		
		// Any other Digest type leaves both parts null, so only rawData, if present, is re-tagged.
		if (digest instanceof SubjectArticleDigest) {
			SubjectArticleDigest d = (SubjectArticleDigest)digest;
			if (d != null) {
				String json = d.getArticleJSONForUpdate();
				// Unparseable article JSON is logged and leaves shortArticle null.
				try {
					shortArticle = json == null ? null : new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				titles = buildTitlesArray(d.getTitles());
			}
		}
	
		return buildDigestJson(rawData, shortArticle, titles);
	}
	
	private static String buildDigestJson(String rawData, JSONObject digestJson, JSONArray titleJson) {
		// Example: when all three are null, the method returns null instead of a bare object
		// holding only the type tag.
		if (rawData == null && digestJson == null && titleJson == null) {
			return null;
		}
		
		JSONObject root = null;
		if (rawData != null) {
			
			try {
				// When rawData is not valid JSON, it is discarded and a new empty root is used.
				root = new JSONObject(rawData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (root == null) {
			root = new JSONObject();
		}
		
		try {
			root.put("$_digest_type", 1);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		try {
			// put with a null value removes the key, so a digest or article_titles entry already
			// in rawData is dropped when the new part is null.
			root.put("digest", digestJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			root.put("article_titles", titleJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return root == null ? null : root.toString();
	}
	
	private static JSONArray buildTitlesArray(List<Title> titles) {
		JSONArray array = null;
		// A null or empty list yields null, so article_titles is left out of the result.
		if (titles != null && titles.size() >  0) {
			 array = new JSONArray();
			JSONObject json;
			for (Title title : titles) {
				json = new JSONObject();
				try {
					// putOpt skips null values, so a Title with a null articleTitle gives an
					// object without that key.
					json.putOpt("title", title.articleTitle);
					json.putOpt("type", title.articleType);
				} catch (Exception e) {}
				
				array.put(json);
			}
		}
		return array;
	}
}
