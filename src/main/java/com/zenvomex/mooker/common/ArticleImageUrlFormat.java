/*
 * Every format method ignores its result and config arguments and returns a URL taken from the
 * article's own fields. The kind dispatch in BaseArticleFormat decides which method runs, and the
 * subject case goes back through that dispatch for its digest article.
 */
package com.zenvomex.mooker.common;

import com.zenvomex.mooker.model.ImageContent;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.AdArticleMulti;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.model.article.PictureArticle;
import com.zenvomex.mooker.model.article.SubjectArticleSimple;
import com.zenvomex.mooker.model.article.VideoArticle;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.model.article.digest.Digest;
import com.zenvomex.mooker.model.article.digest.SubjectArticleDigest;

import java.util.ArrayList;

/**
 * The cover image URL of an article (null when it has none): its first picture, the big or the
 * small one as asked (big by default) with the other as fallback; a subject's is that of its digest
 * article.
 */
public class ArticleImageUrlFormat extends BaseArticleFormat<String, Object> {

	/**
	 * Chooses which of an image's two URLs pick tries first.
	 */
	private boolean bigImage;

	public ArticleImageUrlFormat() {
		this(true);
	}

	public ArticleImageUrlFormat(boolean bigImage) {
		this.bigImage = bigImage;
	}

	private String pick(ImageContent image) {
		String big = image.getImage();
		String small = image.getSmallImage();
		if (bigImage) {
			// A null or empty preferred URL falls back to the other one, which may itself be null;
			// with big first, an empty big URL and a set small URL give the small one.
			return big != null && big.length() > 0 ? big : small;
		}
		return small != null && small.length() > 0 ? small : big;
	}

	@Override
	public String simplecFormatModel(Article article, String result, Object config) {
		// Kinds with no method of their own have no image.
		return null;
	}

	@Override
	public String format(AdArticle article, String result, Object config) {
		// A multi-ad uses the image of its first inner ad.
		if (article instanceof AdArticleMulti) {
			ArrayList<AdArticle> ads = ((AdArticleMulti) article).getAds();
			return ads == null || ads.isEmpty() ? null : pick(ads.get(0));
		}
		return pick(article);
	}

	@Override
	public String format(ContentArticle article, String result, Object config) {
		ArrayList<Integer> images = article.getImagesIndex();
		// The body content at the first image position is the picture URL.
		return images.isEmpty() ? null : article.getContentByPosition(images.get(0));
	}

	@Override
	public String format(PictureArticle article, String result, Object config) {
		ArrayList<? extends ImageContent> images = article.getArticleData();
		return images == null || images.isEmpty() ? null : pick(images.get(0));
	}

	@Override
	public String format(VideoArticle article, String result, Object config) {
		// Only the video image is used; pick's big/small choice applies to neither videos nor
		// votes.
		return article.getContentData() == null ? null : article.getContentData().getVideoImage();
	}

	@Override
	public String format(VoteArticle article, String result, Object config) {
		return article.getImage();
	}

	@Override
	public String format(SubjectArticleSimple article, String result, Object config) {
		Digest digest = article.getDigest();
		if (digest instanceof SubjectArticleDigest) {
			// Recurses through the generic format, so the digest's article is handled by its own
			// kind; a digest of any other type gives null.
			return format(((SubjectArticleDigest) digest).getArticle(), result, config);
		}
		return null;
	}
}
