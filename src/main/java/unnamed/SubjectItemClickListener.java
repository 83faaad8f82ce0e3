/*
 * Opens the tapped subject article through SubjectActivity.openArticleOf; a position past the end
 * of the article list passes a null article.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.SubjectActivity;
import com.zenvomex.mooker.adapter.AdapterInnerItemClickListener;
import com.zenvomex.mooker.model.article.Article;

public final class SubjectItemClickListener implements AdapterInnerItemClickListener {
	final SubjectActivity activity;

	public SubjectItemClickListener(final SubjectActivity subjectActivity) {
		this.activity = subjectActivity;
	}

	public final void onItemClick(View view, int position) {
		Article article = position < SubjectActivity.getArticles(this.activity).size() ? SubjectActivity.getArticles(
                this.activity).get(position) : null;
        SubjectActivity.openArticleOf(this.activity, article);
	}
}
