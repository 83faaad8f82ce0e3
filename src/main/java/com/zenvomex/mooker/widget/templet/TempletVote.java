/*
 * Builds one reusable list-item view for a vote article. The constructor inflates the layout,
 * fixes the avatar size and suffix text, and sets fonts. fillTemplet writes an article's image,
 * title and attendee line into the same root it returns.
 */
package com.zenvomex.mooker.widget.templet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.article.VoteArticle;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.widget.ViewTemplet;
import com.zenvomex.mooker.widget.style.ModelUtility;

public class TempletVote implements ViewTemplet<VoteArticle> {

	public TempletVote(Context context) {
		mRoot = LayoutInflater.from(mContext = context).inflate(
				R.layout.article_vote_item, null);
		// Replaces the field's initial 50 with 50 dp in pixels, for example 100 at density 2; this
		// sizes the avatar load.
		mImageSize = (int) (50.f * mContext.getResources()
				.getDisplayMetrics().density);
		mAttendeesSuffix = mContext.getString(R.string.article_attendees_suffix);

		mImageView = (ImageView) findView(R.id.user_avatar);
		mTitleView = (TextView) findView(R.id.title);
		mAttendeesView = (TextView) findView(R.id.vote_attendees);

		Fonts.defaultFont(mTitleView);
		Fonts.lankyFont(mAttendeesView);
		ModelUtility.checkArticleFooterInfo(mAttendeesView);
		// The suffix view is only styled here and is not kept in a field.
		ModelUtility.checkArticleFooterInfo((TextView) findView(R.id.vote_attendees_suffix));
	}

	private View findView(int id) {
		return mRoot.findViewById(id);
	}

	@Override
	public View fillTemplet(VoteArticle model) {
		String image = null, title = null, attendees = null;
		if (null != model) {
			image = model.getImage();
			title = model.getTitle();
			attendees = String.valueOf(model.getAttendeeCount());
		}

		ImageUtility.cancelAqueryLoad(mImageView, R.drawable.pic_round);
		ImageUtility
				.loadImage(mImageView, image, mImageSize, R.drawable.pic_round, true);
		mTitleView.setText(title);
		// Appends the suffix to the count, so 12 becomes "12" followed by the suffix; a null model
		// leaves the text empty instead.
		attendees = null == attendees ? null
				: new StringBuilder(String.valueOf(attendees)).append(mAttendeesSuffix)
				.toString();
		mAttendeesView.setText(attendees);

		ModelUtility.checkArticleTitle(mTitleView, model);
		return mRoot;
	}

	@Override
	public View asView() {
		return mRoot;
	}

	private int mImageSize = 50;

	private ImageView mImageView;
	private TextView mTitleView;
	private TextView mAttendeesView;
	private String mAttendeesSuffix;

	private View mRoot;
	private Context mContext;
}
