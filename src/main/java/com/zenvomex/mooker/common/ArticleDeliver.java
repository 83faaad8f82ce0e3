package com.zenvomex.mooker.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvomex.mooker.DetailPicArticleActivity;
import com.zenvomex.mooker.DetailPicSpeakActivity;
import com.zenvomex.mooker.SubjectActivity;
import com.zenvomex.mooker.SubjectVoteActivity;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.AdArticleMulti;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.model.article.PictureArticle;
import com.zenvomex.mooker.model.article.SubjectArticleSimple;
import com.zenvomex.mooker.model.article.VideoArticle;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.provider.ArticleReadHistory;

/**
 * Opens an article on the screen of its kind: text and video articles page by page, picture
 * groups and multi-picture ads in the gallery, subjects and votes on their own screens. The
 * article is marked read. Returns false when nothing was opened (no article, or a kind with no
 * screen). Origin is one of Article.origin_*; with origin 2 the gallery reads the picture grid's
 * shared list at app_item_position instead of the article.
 */
public class ArticleDeliver {

	public static boolean openArticle(Context context, Article article, int origin) {
		return openArticle(context, article, origin, new Bundle());
	}

	public static boolean openArticle(Context context, Article article, int origin, int categoryId, long groupId,
			int sourceId, String sourceName, String sourceIcon, WeiboRules rules) {
		Bundle extras = new Bundle();
		extras.putInt("app_article_category_id", categoryId);
		extras.putLong("app_article_group_id", groupId);
		extras.putInt("app_source_id", sourceId);
		extras.putString("app_source_name", sourceName);
		extras.putString("app_source_icon", sourceIcon);
		extras.putSerializable("app_article_weibo_rules", rules);
		return openArticle(context, article, origin, extras);
	}

	public static boolean openArticle(Context context, Article article, int origin, Bundle extras) {
		if (article == null) {
			return false;
		}
		Intent intent = new Intent();
		intent.putExtras(extras);
		intent.putExtra("app_article_origin", origin);
		if (article instanceof ContentArticle || article instanceof VideoArticle) {
			intent.setClass(context, DetailPicArticleActivity.class);
			intent.putExtra("app_article", article);
		} else if (article instanceof PictureArticle || article instanceof AdArticleMulti) {
			intent.setClass(context, DetailPicSpeakActivity.class);
			if (origin != Article.origin_source_pic_speek) {
				intent.putExtra("app_article", article);
			}
		} else if (article instanceof SubjectArticleSimple) {
			SubjectArticleSimple subject = (SubjectArticleSimple) article;
			intent.setClass(context, SubjectActivity.class);
			intent.putExtra("app_subject_id", subject.getId());
			intent.putExtra("app_subject_name", subject.getTitle());
			intent.putExtra("app_subject_type", subject.getSubjectType());
			intent.putExtra("app_subject_zwb_date", subject.getDate());
			intent.putExtra("app_web_page_url", subject.getWebPageUrl());
		} else if (article instanceof VoteArticle) {
			intent.setClass(context, SubjectVoteActivity.class);
			intent.putExtra("app_article", article);
		} else {
			return false;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ArticleReadHistory.getInstance(context).markArticleReaded(context, article);
		context.startActivity(intent);
		return true;
	}
}
