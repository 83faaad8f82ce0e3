/*
 * getItemViewType and getViewTypeCount give a recycling list one view type per template class, so
 * a row passed in as old is normally of the right class. Each format method still checks old with
 * instanceof and builds a new template when it does not match. The chosen template is filled
 * through fill and returned. Paper subject rows also get this instance's ArticleImageUrlFormat.
 */
package com.zenvomex.mooker.common;

import android.view.ViewGroup;

import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.model.article.PictureArticle;
import com.zenvomex.mooker.model.article.SubjectArticleSimple;
import com.zenvomex.mooker.model.article.VideoArticle;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.widget.ViewTemplet;
import com.zenvomex.mooker.widget.templet.TempletAd;
import com.zenvomex.mooker.widget.templet.TempletContent;
import com.zenvomex.mooker.widget.templet.TempletPicture;
import com.zenvomex.mooker.widget.templet.TempletSubject;
import com.zenvomex.mooker.widget.templet.TempletSubjectZWB;
import com.zenvomex.mooker.widget.templet.TempletVideo;
import com.zenvomex.mooker.widget.templet.TempletVote;

import unnamed.ArticleFormatTemplet;

/**
 * Makes the list row of an article: the recycled template when it is of the article's kind, else
 * a new one, filled with the article. Morning and evening papers get their own subject row; other
 * kinds get the blank fallback row.
 */
public class ArticleFormatListItem extends BaseArticleFormat<ViewTemplet, ViewGroup> {

	/**
	 * Default constructor, so big images are preferred; handed to each new paper subject row.
	 */
	private ArticleImageUrlFormat urlFormat = new ArticleImageUrlFormat();

	public int getViewTypeCount() {
		// Covers types 0 to 7 from getItemViewType.
		return 8;
	}

	public int getItemViewType(Article article) {
		// Tested in the same order as BaseArticleFormat.format, so an article that is an instance
		// of two kinds gets the type of the template format builds for it.
		if (article instanceof AdArticle) {
			return 0;
		} else if (article instanceof ContentArticle) {
			return 1;
		} else if (article instanceof PictureArticle) {
			return 2;
		} else if (article instanceof VideoArticle) {
			return 3;
		} else if (article instanceof VoteArticle) {
			return 4;
		} else if (article instanceof SubjectArticleSimple) {
			// Any subject type other than general counts as a paper and gets 6; general subjects
			// get 5.
			return isPaper((SubjectArticleSimple) article) ? 6 : 5;
		}
		// Articles of none of these classes, and null, get 7, which matches the fallback row that
		// simplecFormatModel builds.
		return 7;
	}

	private static boolean isPaper(SubjectArticleSimple article) {
		return article.getSubjectType() != SubjectArticleSimple.SUBJECT_TYPE_GENERAL;
	}

	@SuppressWarnings("unchecked")
	private static ViewTemplet fill(ViewTemplet templet, Article article) {
		templet.fillTemplet(article);
		return templet;
	}

	@Override
	public ViewTemplet simplecFormatModel(Article article, ViewTemplet old, ViewGroup parent) {
		// The fallback template is built with this formatter and the parent's context.
		return fill(old instanceof ArticleFormatTemplet ? old : new ArticleFormatTemplet(this, parent.getContext()), article);
	}

	@Override
	public ViewTemplet format(AdArticle article, ViewTemplet old, ViewGroup parent) {
		return fill(old instanceof TempletAd ? old : new TempletAd(parent.getContext()), article);
	}

	@Override
	public ViewTemplet format(ContentArticle article, ViewTemplet old, ViewGroup parent) {
		return fill(old instanceof TempletContent ? old : new TempletContent(parent.getContext()), article);
	}

	@Override
	public ViewTemplet format(PictureArticle article, ViewTemplet old, ViewGroup parent) {
		return fill(old instanceof TempletPicture ? old : new TempletPicture(parent.getContext()), article);
	}

	@Override
	public ViewTemplet format(VideoArticle article, ViewTemplet old, ViewGroup parent) {
		return fill(old instanceof TempletVideo ? old : new TempletVideo(parent.getContext()), article);
	}

	@Override
	public ViewTemplet format(VoteArticle article, ViewTemplet old, ViewGroup parent) {
		return fill(old instanceof TempletVote ? old : new TempletVote(parent.getContext()), article);
	}

	@Override
	public ViewTemplet format(SubjectArticleSimple article, ViewTemplet old, ViewGroup parent) {
		// Same test as getItemViewType, so a type 6 row always gets TempletSubjectZWB and a type 5
		// row TempletSubject.
		if (isPaper(article)) {
			return fill(old instanceof TempletSubjectZWB ? old : new TempletSubjectZWB(parent.getContext(), urlFormat), article);
		}
		return fill(old instanceof TempletSubject ? old : new TempletSubject(parent.getContext()), article);
	}
}
