/*
 * Each format method first copies the shared title, sharer and time through simplecFormatModel,
 * then writes the picture and summary its kind carries into the same PageData, which it returns. A
 * field a kind has no value for keeps whatever the passed-in data already held, so reusing one
 * PageData can leave an older value in place.
 */
package com.zenvomex.mooker.common;

import com.zenvomex.mooker.model.ImageContent;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.model.article.PictureArticle;
import com.zenvomex.mooker.model.article.SubjectArticleSimple;
import com.zenvomex.mooker.model.article.VideoArticle;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.utils.ArticleUtils;
import com.zenvomex.mooker.widget.pageview.FloatPagesView;
import com.zenvomex.mooker.widget.pageview.FloatPagesView.PageData;

import java.util.List;

/**
 * Fills a float page from an article: its picture, title, author, publish time and summary. An ad
 * gives its picture only.
 */
public class ArticleFormatFloatPage extends BaseArticleFormat<PageData, FloatPagesView> {

	@Override
	public PageData simplecFormatModel(Article article, PageData data, FloatPagesView view) {
		// A null article leaves data untouched; this method is also reached through
		// BaseArticleFormat.format for kinds with no method of their own.
		if (article != null) {
			data.picTitle = article.getTitle();
			data.picAuthor = article.getSharedBy();
			data.picPublishTime = ArticleUtils.formatArticleTime(article);
		}
		return data;
	}

	@Override
	public PageData format(AdArticle article, PageData data, FloatPagesView view) {
		// Ads skip simplecFormatModel, so any title, author or time already in data stays.
		data.imgUrl = article.getImage();
		return data;
	}

	@Override
	public PageData format(ContentArticle article, PageData data, FloatPagesView view) {
		simplecFormatModel(article, data, view);
		// The first image index and the first text index point into the article's content list;
		// the content at those positions gives the picture URL and the summary.
		List<Integer> images = article.getImagesIndex();
		if (images != null && images.size() > 0) {
			data.imgUrl = article.getContentByPosition(images.get(0));
		}
		List<Integer> texts = article.getTextsIndex();
		if (texts != null && texts.size() > 0) {
			data.picSummary = article.getContentByPosition(texts.get(0));
		}
		return data;
	}

	@Override
	public PageData format(PictureArticle article, PageData data, FloatPagesView view) {
		simplecFormatModel(article, data, view);
		List<? extends ImageContent> images = article.getArticleData();
		if (images != null && images.size() > 0) {
			// The first picture of the group gives both the image and its description.
			data.imgUrl = images.get(0).getImage();
			data.picSummary = images.get(0).getDescription();
		}
		return data;
	}

	@Override
	public PageData format(VideoArticle article, PageData data, FloatPagesView view) {
		simplecFormatModel(article, data, view);
		// Without video data, imgUrl is not set.
		if (article.getContentData() != null) {
			data.imgUrl = article.getContentData().getVideoImage();
		}
		return data;
	}

	@Override
	public PageData format(VoteArticle article, PageData data, FloatPagesView view) {
		simplecFormatModel(article, data, view);
		data.imgUrl = article.getImage();
		return data;
	}

	@Override
	public PageData format(SubjectArticleSimple article, PageData data, FloatPagesView view) {
		simplecFormatModel(article, data, view);
		// A subject sets no image here.
		data.picSummary = article.getDescription();
		return data;
	}
}
