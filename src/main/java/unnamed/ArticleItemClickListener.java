package unnamed;

import android.os.Bundle;
import android.view.View;

import com.zenvomex.mooker.AttentionActivity;
import com.zenvomex.mooker.adapter.AdapterInnerItemClickListener;
import com.zenvomex.mooker.common.ArticleDeliver;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;

/**
 * Opens a collected article with the origin and the source it was first listed under (subject
 * and push lists aside), and has the collection reloaded when the screen comes back, since the
 * reader may uncollect it.
 */
public final class ArticleItemClickListener implements AdapterInnerItemClickListener {

	final AttentionActivity activity;

	public ArticleItemClickListener(AttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(View view, int position) {
		if (position < 0 || position >= AttentionActivity.getArticles(activity).size()) {
			return;
		}
		Article article = (Article) AttentionActivity.getArticles(activity).get(position);
		int origin = ArticleProvider.getInstance().queryArticleOrigin(activity, article.getId(), article.getType(),
				AttentionActivity.getHeaderIds(activity));
		AttentionActivity.loadSourceInfo(activity, article.getId(), article.getType());
		Bundle extras = new Bundle();
		String sourceId = AttentionActivity.getSourceId(activity);
		if (sourceId != null) {
			extras.putInt("app_source_id", Integer.parseInt(sourceId));
			extras.putString("app_source_name", AttentionActivity.getSourceTitle(activity));
			extras.putString("app_source_icon", AttentionActivity.getSourceUrl(activity));
		}
		AttentionActivity.markNeedsRefresh(activity);
		ArticleDeliver.openArticle(activity, article, origin, extras);
	}
}
