/*
 * Builds a subject row that embeds one child article: a heading with the subject's title and
 * counts, and below it the child's cover, title and time. The constructor sizes the cover from the
 * screen width and sets the count colours and divider backgrounds once. fillTemplet reads the
 * child from a SubjectArticleDigest, refreshes its read state, and fills and styles the child
 * views. It then reuses title for the subject's own heading. The ArticleImageUrlFormat passed in
 * produces the child's cover URL.
 */
package com.zenvomex.mooker.widget.templet;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.ArticleImageUrlFormat;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.SubjectArticleSimple;
import com.zenvomex.mooker.model.article.digest.Digest;
import com.zenvomex.mooker.model.article.digest.SubjectArticleDigest;
import com.zenvomex.mooker.provider.ArticleReadHistory;
import com.zenvomex.mooker.utils.ArticleUtils;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.widget.ViewTemplet;
import com.zenvomex.mooker.widget.style.ModelUtility;

/**
 * 此模板用于专文吧样式的内容专题文章 比较特殊的是，单个模板展开后会文章+专辑两个子模板
 */
public class TempletSubjectZWB implements ViewTemplet<SubjectArticleSimple> {

	private Context context;
	private ViewGroup rootView;

	private TextView titleView;
	private TextView articleCountView;
	private TextView viewpointCountView;
	private TextView followCountView;

	private ImageView coverImage;
	private TextView articleTitleView;
	private TextView articleTimeView;

	private ArticleImageUrlFormat urlFormat;

	private int coverWidth;
	private int coverHeight;

	/** 封面图的宽高比 */
	private float coverRatio = 0.6f;
	/**
	 * The constructor replaces this value with 3 dp converted to pixels, for example 9 at density
	 * 3.
	 */
	private int imageGap = 3;

	public TempletSubjectZWB(Context context, ArticleImageUrlFormat urlFormat) {
		this.context = context;
		this.urlFormat = urlFormat;

		rootView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.item_subject_zwb, null);

		final int paddingTotal = rootView.getPaddingLeft() + rootView.getPaddingRight();

		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		final int screenWidth = dm.widthPixels;

		final int itemWidth = screenWidth - paddingTotal;

		// 图与图之间的固定间距
		imageGap = (int) (3 * dm.density + 0.5f);

		// 文章封面图片的宽高
		final int imageCellWidth = (itemWidth - imageGap) / 2;

		// Same sizing as the content row: a 1080 px screen with 40 px padding at density 3 gives
		// imageCellWidth (1040 - 9) / 2 = 515 and a square cover of (int)(515 * 0.6 + 12) = 321
		// px.
		coverWidth = coverHeight = (int) (imageCellWidth * coverRatio + 12);

		titleView = (TextView) findView(R.id.top5_head_title);
		articleCountView = (TextView) findView(R.id.total_num);
		viewpointCountView = (TextView) findView(R.id.n_total_num);
		followCountView = (TextView) findView(R.id.n_clean_person_num);

		coverImage = (ImageView) findView(R.id.zwb_cover_image);
		articleTitleView = (TextView) findView(R.id.zwb_title);
		articleTimeView = (TextView) findView(R.id.zwb_time);

		// title uses the big title font, counts use the lanky font.
		Fonts.bigTitleFont(titleView, true);

		Fonts.lankyFont(articleCountView);
		Fonts.lankyFont(viewpointCountView);
		Fonts.lankyFont(followCountView);

		Fonts.defaultFont(articleTitleView);
		Fonts.lankyFont(articleTimeView);

		// 单张图片的宽、高
		if (coverImage != null) {
			// Existing margin params are edited in place; otherwise new ones are installed. The
			// right margin of four gaps, 36 px at density 3, separates the cover from the child's
			// text.
			ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
			ViewGroup.MarginLayoutParams params;
			if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
				params = (ViewGroup.MarginLayoutParams) layoutParams;
				params.width = coverWidth;
				params.height = coverHeight;
			} else {
				params = new ViewGroup.MarginLayoutParams(coverWidth, coverHeight);
				coverImage.setLayoutParams(params);
			}
			params.rightMargin = 4 * imageGap;
		}

		ModelUtility.checkTextStyle(articleCountView, R.color.gm_article_subject_summary_total_count,
				R.color.gm_article_subject_summary_total_count_read);
		ModelUtility.checkTextStyle(viewpointCountView, R.color.gm_article_subject_summary_total_count,
				R.color.gm_article_subject_summary_total_count_read);
		ModelUtility.checkTextStyle(followCountView, R.color.gm_article_subject_summary_total_count,
				R.color.gm_article_subject_summary_total_count_read);

		ModelUtility.checkBg(findView(R.id.divider), R.drawable.gm_article_subject_zwb_divider);
		ModelUtility.checkBg(findView(R.id.bottom_divider), R.drawable.gm_article_subject_divider);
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

		if (article != null) {
			Digest digest = article.getDigest();
			if (digest != null && (digest instanceof SubjectArticleDigest)) {
				Article childArticle = ((SubjectArticleDigest) digest).getArticle();

				String coverUrl = null;
				String timeStr = null;

				if (childArticle != null) {
					// The child's read flag is refreshed from ArticleReadHistory before the child
					// views are styled below.
					childArticle.setReaded(ArticleReadHistory.getInstance(context).isArticleReaded(childArticle));
					// 标题
					title = childArticle.getTitle();
					// Only the child article is passed to urlFormat, with both other arguments
					// null. A null or empty result hides the cover.
					coverUrl = urlFormat.format(childArticle, null, null);
					// 时间
					timeStr = ArticleUtils.formatArticleTime(childArticle);
				}

				if (coverUrl != null && coverUrl.length() > 0) {
					ImageUtility.cancelAqueryLoad(coverImage, true);
					coverImage.setVisibility(View.VISIBLE);
					ImageUtility.loadImage(coverImage, coverUrl, 0, R.drawable.default_icon, true);
				} else {
					ImageUtility.cancelAqueryLoad(coverImage, true);
					coverImage.setVisibility(View.GONE);
				}
				// When childArticle is null, the title and time are written as null, which clears
				// the reused views.
				articleTitleView.setText(title);
				articleTimeView.setText(timeStr);

				int textColor = R.color.gm_article_subject_zwb_article_title;
				int textColorRead = R.color.gm_article_subject_zwb_article_title_read;
				int lightColor = R.color.gm_article_recommendation;
				int lightColorRead = R.color.gm_article_recommendation_read;
				ModelUtility.checkArticleTextView(articleTitleView, childArticle, textColor, textColorRead, lightColor,
						lightColorRead);
				// The time view shares the title's first and third colour arguments but uses its
				// own second and fourth.
				ModelUtility.checkArticleTextView(articleTimeView, childArticle, textColor,
						R.color.gm_article_subject_zwb_article_time, lightColor,
						R.color.gm_article_subject_zwb_time_light);
			}

			// The child's title has already been written to articleTitleView, so title is now
			// replaced by the subject's title for the heading.
			title = article.getTitle();
			articleCount = ArticleUtils.cutNum9999(article.getArticleCount());
			viewpointCount = ArticleUtils.cutNum9999(article.getViewpointCount());
			followCount = ArticleUtils.cutNum9999(article.getFollowCount());
		}
		titleView.setText(title);
		articleCountView.setText(articleCount);
		viewpointCountView.setText(viewpointCount);
		followCountView.setText(followCount);

		// The heading gets subject-specific colours and is styled against the subject rather than
		// the child.
		int textColor = R.color.gm_article_subject_zwb_subject_title;
		int textColorRead = R.color.gm_article_subject_zwb_subject_title_read;
		int lightColor = R.color.gm_article_subject_zwb_subject_title_light;
		int lightColorRead = R.color.gm_article_subject_zwb_subject_title_light_read;
		ModelUtility.checkArticleTextView(titleView, article, textColor, textColorRead, lightColor, lightColorRead);
		return rootView;
	}

	@Override
	public View asView() {
		return rootView;
	}
}
