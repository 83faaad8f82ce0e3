/*
 * Opens the tapped article of a ParticipationArticlesActivity through ArticleDeliver, passing the
 * activity's request type, title and getWeiboRules() result.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.ParticipationArticlesActivity;
import com.zenvomex.mooker.adapter.AdapterInnerItemClickListener;
import com.zenvomex.mooker.common.ArticleDeliver;
import com.zenvomex.mooker.model.article.Article;

public final class ParticipationItemClickListener implements AdapterInnerItemClickListener {
	final ParticipationArticlesActivity activity;

	public ParticipationItemClickListener(final ParticipationArticlesActivity participationArticlesActivity) {
		this.activity = participationArticlesActivity;
	}

	public final void onItemClick(View view, int position) {
		// A position at or past the end of the article list yields a null article, which is still
		// handed to ArticleDeliver.openArticle.
		Article article = position < ParticipationArticlesActivity.getArticles(this.activity).size()
				? ParticipationArticlesActivity.getArticles(this.activity).get(position) : null;
		ArticleDeliver.openArticle(this.activity,
				article, 6, ParticipationArticlesActivity.getRequestType(this.activity),
				0L, -1, ParticipationArticlesActivity.getTitle(this.activity), null,
				this.activity.getWeiboRules());
	}
}
