/*
 * Builds one reusable list-item view for a video article and refills it for each article. The
 * constructor inflates the layout, derives a square cover size from the screen width, sizes the
 * cover container and caches the child views. fillTemplet writes an article into those views and
 * returns the same root that asView returns, so each fill overwrites the last.
 */
package com.zenvomex.mooker.widget.templet;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.article.VideoArticle;
import com.zenvomex.mooker.model.article.VideoArticleData;
import com.zenvomex.mooker.utils.ArticleUtils;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.widget.ViewTemplet;
import com.zenvomex.mooker.widget.style.ModelUtility;

public class TempletVideo implements ViewTemplet<VideoArticle> {

	public TempletVideo(Context context) {
		mRoot = LayoutInflater.from(mContext = context).inflate(
				R.layout.article_video_item, null);

		final DisplayMetrics metircs = mContext.getResources()
				.getDisplayMetrics();
		final int padding = mRoot.getPaddingLeft() + mRoot.getPaddingRight();
		int courseItemW = metircs.widthPixels - padding;
		// Field initializers run before this body, so mMargin is 3 here and is turned from dp into
		// rounded pixels; at density 3 it becomes 9.
		mMargin = (int) (metircs.density * mMargin + 0.5f);
		// Half of the width left after one margin, scaled by 0.6, plus 12. For example, with a
		// 1080 px screen, 40 px padding and margin 9: (1040 - 9) / 2 = 515 by integer division,
		// and 515 * 0.6 + 12 = 321.
		mThumbWidth = (int) (((courseItemW - mMargin) / 2) * mImageRatio + 12.0f);
		mThumbHeight = mThumbWidth;

		View imageContainer = findView(ID_COVER_CONTAINER);
		mFooter = (LinearLayout) findView(R.id.article_item_footer_bar);
		if (imageContainer != null) {
			// Size the cover container and keep a right margin beside it
			ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
			ViewGroup.MarginLayoutParams params;
			// Existing margin params are edited in place, otherwise new ones are attached; either
			// way the same object gets the right margin.
			if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
				params = (ViewGroup.MarginLayoutParams) layoutParams;
				params.width = mThumbWidth;
				params.height = mThumbHeight;
			} else {
				params = new ViewGroup.MarginLayoutParams(mThumbWidth, mThumbHeight);
				imageContainer.setLayoutParams(params);
			}
			// Four margins, for example 36 px at margin 9.
			params.rightMargin = mMargin * 4;
		}

		mImageView = (ImageView) findView(ID_THUMB);
		mTitleView = (TextView) findView(R.id.title);
		mTimeView = (TextView) findView(R.id.time);
		mAttendeeCount = (TextView) findView(R.id.attendee_count);
		mViewpointCount = (TextView) findView(R.id.viewpoint_count);

		Fonts.defaultFont(mTitleView);
		Fonts.lankyFont(mTimeView);
		Fonts.lankyFont(mAttendeeCount);
		Fonts.lankyFont(mViewpointCount);
		ModelUtility.checkArticleFooterInfo(mAttendeeCount);
		ModelUtility.checkArticleFooterInfo(mViewpointCount);
	}

	private View findView(int id) {
		return mRoot.findViewById(id);
	}

	@Override
	public View fillTemplet(VideoArticle model) {
		// With a null model every field stays null, so the cover gets only the placeholder, the
		// texts are cleared and the footer is hidden.
		String image = null, title = null, time = null, viewpoints = null, attendees = null;
		if (null != model) {
			final VideoArticleData data = model.getContentData();
			image = data != null ? data.getVideoImage() : null;
			title = model.getTitle();
			time = ArticleUtils.formatArticleTime(model);
			viewpoints = ArticleUtils.makeViewpointCount(mContext, model, 1);
			attendees = ArticleUtils.makeAttendeeCount(mContext, model, 1);
			title = title != null ? title.trim() : null;
		}

		// The thumbnail goes through cancelAqueryLoad before the new cover is requested at
		// mThumbWidth, both with the same placeholder drawable.
		ImageUtility.cancelAqueryLoad(mImageView, R.drawable.image_placeholder);
		ImageUtility.loadImage(mImageView, image, mThumbWidth,
				R.drawable.image_placeholder, true);
		mTitleView.setText(title);
		// The footer shows when at least one count exists, and the missing one is then shown as
		// "0".
		if (null == attendees && null == viewpoints) {
			mFooter.setVisibility(View.GONE);
		} else {
			attendees = null == attendees ? "0" : attendees;
			viewpoints = null == viewpoints ? "0" : viewpoints;
			mFooter.setVisibility(View.VISIBLE);
		}
		mTimeView.setText(time);
		mAttendeeCount.setText(attendees);
		mViewpointCount.setText(viewpoints);

		ModelUtility.checkArticleTitle(mTitleView, model);
		ModelUtility.checkArticleTime(mTimeView, model);
		return mRoot;
	}

	@Override
	public View asView() {
		return mRoot;
	}

	private float mImageRatio = 0.6f;
	private int mMargin = 3;
	private int mThumbWidth, mThumbHeight;

	private final static int ID_COVER_CONTAINER = R.id.icon_container;
	private final static int ID_THUMB = R.id.icon;

	private LinearLayout mFooter;
	private ImageView mImageView;
	private TextView mAttendeeCount;
	private TextView mTitleView;
	private TextView mTimeView;
	private TextView mViewpointCount;

	private View mRoot;
	private Context mContext;
}
