/*
 * FetchArticleListener that copies the digest id and type reported during digest parsing into a
 * RawArticle.
 */
package unnamed;

import com.zenvomex.mooker.model.article.RawArticle;
import com.zenvomex.mooker.model.article.digest.Digest;

import org.json.JSONObject;

public final class RawArticleFetchListener implements Digest.FetchArticleListener {

	final RawArticle article;
	public RawArticleFetchListener(RawArticle article) {
		this.article = article;
	}
	
	@Override
	public final void onFetchArticleId(long id) {
		article.setDigestId(id);
	}

	@Override
	public final void onFetchArticleType(int type) {
		article.setDigestType(type);
	}

	@Override
	public final void onFetchDigestArticle(JSONObject digest) {
	}
}
