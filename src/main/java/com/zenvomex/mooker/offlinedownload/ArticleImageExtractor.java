/*
 * Collects an article's image URLs into a list the caller supplies, with one overload for each
 * article kind. Each overload appends to the given list and returns that same list, so one list
 * can gather images across calls. A null article leaves the list unchanged. The subject overload
 * reaches into the subject digest and runs the generic format on its summary article.
 */
package com.zenvomex.mooker.offlinedownload;

import com.zenvomex.mooker.common.BaseArticleFormat;
import com.zenvomex.mooker.model.ImageContent;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.model.article.PictureArticle;
import com.zenvomex.mooker.model.article.SubjectArticleSimple;
import com.zenvomex.mooker.model.article.VideoArticle;
import com.zenvomex.mooker.model.article.VideoArticleData;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.model.article.digest.Digest;
import com.zenvomex.mooker.model.article.digest.SubjectArticleDigest;

import java.util.List;

public class ArticleImageExtractor extends BaseArticleFormat<List<String>,Object>  {

	/**
	 * Adds nothing and returns the list as given.
	 */
	@Override
	public List<String> simplecFormatModel(Article model, List<String> result,
			Object config) {
		return result;
	}

	@Override
	public List<String> format(AdArticle article, List<String> result, Object config) {
		if(article!=null){
			result.add(article.getImage());
			result.add(article.getSmallImage());
		}
		return result;
	}

	@Override
	public List<String> format(ContentArticle article, List<String> result,
			Object config) {
		if(article!=null){
			List<Integer> imgIndex = article.getImagesIndex();
			if (imgIndex != null && imgIndex.size() > 0) {
				String url = null;
				// Each stored index is a content position whose entry is taken as an image URL;
				// positions that give null are skipped.
				for (Integer i : imgIndex) {
					url = article.getContentByPosition(i);
					if (url != null) {
						result.add(url);
					}
				}
			}
		}
		return result;
	}

	@Override
	public List<String> format(PictureArticle article, List<String> result,
			Object config) {
		if(article!=null){
			List<? extends ImageContent> mItemList = article.getArticleData();
			String url = null;
			ImageContent ic = null;
			if (mItemList != null && mItemList.size() > 0) {
				// Every item can add both a full and a small image, each only if non-null; for
				// example, three items with only small images give three URLs.
				for (Object o : mItemList) {
					ic = (ImageContent) o;
					url = ic.getImage();
					if (url != null)
						result.add(url);
					url = ic.getSmallImage();
					if (url != null)
						result.add(url);
				}
			}
		}
		return result;
	}

	@Override
	public List<String> format(VideoArticle article, List<String> result,
			Object config) {
		if(article!=null){
			VideoArticleData videDara = article.getContentData();
			if(videDara!=null){
				String url = videDara.getVideoImage();
				if(url!=null)
					result.add(url);
			}
		}
		return result;
	}

	@Override
	public List<String> format(VoteArticle article, List<String> result,
			Object config) {
		if(article!=null){
			String url = article.getImage();
			if(url!=null)
				result.add(url);
		}
		return result;
	}

	@Override
	public List<String> format(SubjectArticleSimple article,
			List<String> result, Object config) {
		if(article !=null){
			Digest digest = article.getDigest();
			if(digest !=null){
				if(digest instanceof SubjectArticleDigest){
					SubjectArticleDigest sDigest = (SubjectArticleDigest) digest;
					Article a = sDigest.getArticle();
					// Whatever the generic format adds for the digest's article lands in this same
					// list; digests of any other class add nothing.
					format(a, result, config);
				}
			}
		}
		return result;
	}

}
