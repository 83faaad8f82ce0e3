/*
 * Subclasses implement one method per article kind plus a fallback, and callers use
 * format(Article, ...) so that the runtime class, not the declared type, picks the method. Result
 * and config are passed through unchanged, so a subclass may fill the given result, as the float
 * page does, or ignore it and return a new one.
 */
package com.zenvomex.mooker.common;

import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.model.article.PictureArticle;
import com.zenvomex.mooker.model.article.SubjectArticleSimple;
import com.zenvomex.mooker.model.article.VideoArticle;
import com.zenvomex.mooker.model.article.VoteArticle;

/**
 * Formats an article into a result of type R with a config of type C: format(Article, ...) hands
 * each kind of article to its own format method, any other kind to simplecFormatModel.
 */
public abstract class BaseArticleFormat<R, C> {

	public R format(Article article, R result, C config) {
		// The first matching test wins for a class that extends more than one kind;
		// ArticleFormatListItem.getItemViewType tests in the same order.
		if (article instanceof AdArticle) {
			return format((AdArticle) article, result, config);
		} else if (article instanceof ContentArticle) {
			return format((ContentArticle) article, result, config);
		} else if (article instanceof PictureArticle) {
			return format((PictureArticle) article, result, config);
		} else if (article instanceof VideoArticle) {
			return format((VideoArticle) article, result, config);
		} else if (article instanceof VoteArticle) {
			return format((VoteArticle) article, result, config);
		} else if (article instanceof SubjectArticleSimple) {
			return format((SubjectArticleSimple) article, result, config);
		}
		// Null and any unlisted kind end here.
		return simplecFormatModel(article, result, config);
	}

	/**
	 * Fallback for articles of none of the six kinds, including null.
	 */
	public abstract R simplecFormatModel(Article article, R result, C config);

	public abstract R format(AdArticle article, R result, C config);

	public abstract R format(ContentArticle article, R result, C config);

	public abstract R format(PictureArticle article, R result, C config);

	public abstract R format(VideoArticle article, R result, C config);

	public abstract R format(VoteArticle article, R result, C config);

	public abstract R format(SubjectArticleSimple article, R result, C config);
}
