/*
 * Builds a subject row: a heading with article, viewpoint and follow counts, followed by up to
 * three article titles from the subject's digest. The constructor picks the day or night layout
 * and caches every view. fillTemplet writes the counts, shows or hides each title item and the
 * dividers between them, then restyles all four title views for the article. A digest that is not
 * a SubjectArticleDigest leaves the title list empty, which hides all three items.
 */
package com.zenvomex.mooker.widget.templet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.article.SubjectArticleSimple;
import com.zenvomex.mooker.model.article.digest.Digest;
import com.zenvomex.mooker.model.article.digest.SubjectArticleDigest;
import com.zenvomex.mooker.model.article.digest.Title;
import com.zenvomex.mooker.utils.ArticleUtils;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.widget.ViewTemplet;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.Styleable;

import java.util.List;

public class TempletSubject implements ViewTemplet<SubjectArticleSimple> {

	private Context context;
	private ViewGroup rootView;

	private TextView titleView;
	private TextView articleCountView;
	private TextView viewpointCountView;
	private TextView followCountView;
	private TextView firstTitleView;
	private TextView secondTitleView;
	private TextView thirdTitleView;

	private View firstDivider;
	private View secondDivider;

	private View firstTypeTag;
	private View secondTypeTag;
	private View thirdTypeTag;

	private View firstTitleItem;
	private View secondTitleItem;
	private View thirdTitleItem;

	public TempletSubject(Context context) {
		this.context = context;

		// The mode is read only here, so an instance keeps the layout of the mode in force when it
		// was built.
		final int layoutId = (ModelUtility.getModel(this.context) == Styleable.Model.DAY) ? R.layout.list_item_subject
				: R.layout.list_item_subject_night;

		rootView = (ViewGroup) LayoutInflater.from(this.context).inflate(layoutId, null);

		titleView = (TextView) findView(R.id.top5_head_title);
		articleCountView = (TextView) findView(R.id.total_num);
		viewpointCountView = (TextView) findView(R.id.n_total_num);
		followCountView = (TextView) findView(R.id.n_clean_person_num);

		firstTitleView = (TextView) findView(R.id.clean_subtitle);
		secondTitleView = (TextView) findView(R.id.clean_category);
		thirdTitleView = (TextView) findView(R.id.clean_checkbox);

		firstDivider = findView(R.id.clean_before);
		secondDivider = findView(R.id.clean_three);

		firstTypeTag = findView(R.id.pro_icon);
		secondTypeTag = findView(R.id.pro_icon2);
		thirdTypeTag = findView(R.id.pro_icon3);

		firstTitleItem = findView(R.id.clean_dirty);
		secondTitleItem = findView(R.id.clean_over);
		thirdTitleItem = findView(R.id.clean_on);

		// counts use the lanky font.
		Fonts.lankyFont(articleCountView);
		Fonts.lankyFont(viewpointCountView);
		Fonts.lankyFont(followCountView);

		Fonts.defaultFont(firstTitleView);
		Fonts.defaultFont(secondTitleView);
		Fonts.defaultFont(thirdTitleView);
	}

	private View findView(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public View fillTemplet(SubjectArticleSimple article) {
		String title = null;
		String articleCount = null;
		String viewpointCount = null;
		String followCount = null;

		List<Title> titles = null;

		if (article != null) {
			Digest digest = article.getDigest();
			if (digest != null && (digest instanceof SubjectArticleDigest)) {
				titles = ((SubjectArticleDigest) digest).getTitles();
			}

			title = article.getTitle();
			// Each count goes through ArticleUtils.cutNum9999 before display. With a null article,
			// all four texts are set to null.
			articleCount = ArticleUtils.cutNum9999(article.getArticleCount());
			viewpointCount = ArticleUtils.cutNum9999(article.getViewpointCount());
			followCount = ArticleUtils.cutNum9999(article.getFollowCount());
		}
		titleView.setText(title);
		articleCountView.setText(articleCount);
		viewpointCountView.setText(viewpointCount);
		followCountView.setText(followCount);

		// Only the first three titles are used. Any further entries are ignored, and missing ones
		// stay null.
		int inflateCount = 0;
		inflateCount = (titles == null) ? 0 : titles.size();

		Title title1 = null, title2 = null, title3 = null;

		if (inflateCount > 0) {
			title1 = titles.get(0);
		}
		if (inflateCount > 1) {
			title2 = titles.get(1);
		}
		if (inflateCount > 2) {
			title3 = titles.get(2);
		}

		// Each tag depends only on its Title entry, not on whether that entry's text is present.
		setTypeTagVisibility(title1, firstTypeTag);
		setTypeTagVisibility(title2, secondTypeTag);
		setTypeTagVisibility(title3, thirdTypeTag);

		// validItemCount counts the visible items above the current one, so a divider appears only
		// below a visible item. Example: titles A, a Title with null text, then C show item one,
		// hide item two and the first divider, and show item three with the second divider.
		int validItemCount = 0;
		if (title1 != null && title1.articleTitle != null) {
			firstTitleView.setText(title1.articleTitle);
			firstTitleItem.setVisibility(View.VISIBLE);
			++validItemCount;
		} else {
			firstTitleItem.setVisibility(View.GONE);
		}

		if (title2 != null && title2.articleTitle != null) {
			secondTitleView.setText(title2.articleTitle);
			secondTitleItem.setVisibility(View.VISIBLE);
			if (validItemCount > 0) {
				firstDivider.setVisibility(View.VISIBLE);
			} else {
				firstDivider.setVisibility(View.GONE);
			}
			++validItemCount;
		} else {
			secondTitleItem.setVisibility(View.GONE);
			firstDivider.setVisibility(View.GONE);
		}

		if (title3 != null && title3.articleTitle != null) {
			thirdTitleView.setText(title3.articleTitle);
			thirdTitleItem.setVisibility(View.VISIBLE);
			// validItemCount above 0 means an item above item three is visible.
			if (validItemCount > 0) {
				secondDivider.setVisibility(View.VISIBLE);
			} else {
				secondDivider.setVisibility(View.GONE);
			}
		} else {
			thirdTitleItem.setVisibility(View.GONE);
			secondDivider.setVisibility(View.GONE);
		}

		// 检查特殊样式
		ModelUtility.checkArticleTitle(firstTitleView, article);
		ModelUtility.checkArticleTitle(secondTitleView, article);
		ModelUtility.checkArticleTitle(thirdTitleView, article);
		ModelUtility.checkArticleTitle(titleView, article);

		return rootView;
	}

	/**
	 * Shows the tag only for a non-null Title whose articleType is 4. A missing tag view is
	 * skipped.
	 */
	private static void setTypeTagVisibility(Title title, View typeTag) {
		if (typeTag != null) {
			if (title != null && title.articleType == 4) {
				typeTag.setVisibility(View.VISIBLE);
			} else {
				typeTag.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View asView() {
		return rootView;
	}
}
