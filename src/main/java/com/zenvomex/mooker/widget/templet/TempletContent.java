/*
 * Builds a content-article list row whose layout depends on the image count: no image, one square
 * cover beside the title, or a strip of two or three images. The constructor measures the screen
 * once and caches every image and title size. fillTemplet then reuses the same inflated views for
 * each article: it recycles strip ImageViews through recycledImages, shrinks long single-image
 * titles to fit three lines, and toggles orientation and footer visibility. Because every view is
 * shared between articles, each call resets the text size, visibility and images on every path.
 */
package com.zenvomex.mooker.widget.templet;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.utils.ArticleUtils;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.ViewTemplet;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;

public class TempletContent implements ViewTemplet<ContentArticle> {

	private int coverWidth;
	private int coverHeight;

	/** 两图模式下的图片宽度 */
	private int twoImageWidth;
	/** 两图模式下的图片高度 */
	private int twoImageHeight;
	/** 三图模式下的图片宽度 */
	private int threeImageWidth;
	/** 三图模式下的图片高度 */
	private int threeImageHeight;

	private int imageGap;
	private int titleWidth;
	/** 主图的宽高比 */
	private float mainImageRatio = 0.6f;
	/** 副图的宽高比 */
	private float subImageRatio = 0.6f;
	private float titleTextSize = 18;

	private LinearLayout imageContainer;
	private ImageView singleImage;
	private LinearLayout infoLayout;
	private TextView titleView;
	private LinearLayout footerLayout;
	private TextView timeView;
	private TextView attendeeCountView;
	private TextView viewpointCountView;

	private Context context;
	private View rootView;

	private int placeholderResId = R.drawable.default_icon;
	private ArrayList<ImageView> recycledImages = new ArrayList<ImageView>();

	public TempletContent(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.list_item_content, null);

		final int paddingTotal = rootView.getPaddingLeft() + rootView.getPaddingRight();

		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		final int screenWidth = dm.widthPixels;

		final int itemWidth = screenWidth - paddingTotal;

		// 图与图之间的固定间距
		imageGap = (int) (3 * dm.density + 0.5f);

		// 文章封面图片的宽高
		final int imageCellWidth = (itemWidth - imageGap) / 2;
		// Example: a 1080 px screen with 40 px total padding at density 3 gives itemWidth 1040,
		// imageGap (int)(9.5) = 9 and imageCellWidth (1040 - 9) / 2 = 515, so the square cover is
		// (int)(515 * 0.6 + 12) = 321 px.
		coverHeight = coverWidth = (int) (imageCellWidth * mainImageRatio + 12);

		// 标题控件的宽度
		titleWidth = itemWidth - coverWidth - 2 * imageGap;

		// 两图模式下的图片宽高
		twoImageWidth = imageCellWidth;
		twoImageHeight = (int) (twoImageWidth * mainImageRatio);

		// 三图模式下的图片宽高
		threeImageWidth = (itemWidth - 2 * imageGap) / 3;
		// Three images share the width minus two gaps: (1040 - 18) / 3 = 340 px wide and (int)(340
		// * 0.6) = 204 px high in the same example.
		threeImageHeight = (int) (threeImageWidth * subImageRatio);

		imageContainer = (LinearLayout) findView(R.id.article_image_container);

		infoLayout = (LinearLayout) findView(R.id.article_item_layout);

		footerLayout = (LinearLayout) findView(R.id.pic_info_layout);

		singleImage = (ImageView) findView(R.id.article_image);
		// 单张图片模式下的图片宽、高
		setImageLayout(singleImage, coverWidth, coverHeight, 4 * imageGap);

		titleView = (TextView) findView(R.id.intro);

		titleView.setTextSize(titleTextSize);
		timeView = (TextView) findView(R.id.public_info);
		attendeeCountView = (TextView) findView(R.id.join_num);
		viewpointCountView = (TextView) findView(R.id.viewpoint_num);

		Fonts.defaultFont(titleView);
		Fonts.lankyFont(timeView);
		Fonts.lankyFont(attendeeCountView);
		Fonts.lankyFont(viewpointCountView);

		ModelUtility.checkArticleFooterInfo(attendeeCountView);
		ModelUtility.checkArticleFooterInfo(viewpointCountView);
	}

	private View findView(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public View fillTemplet(ContentArticle article) {
		String title = null;
		String visitCount = null;
		String viewpointCount = null;
		String timeStr = null;
		if (article != null) {
			title = article.getTitle();
			timeStr = ArticleUtils.formatArticleTime(article);
			// 生成观点数和参与人数的文本
			viewpointCount = ArticleUtils.makeViewpointCount(context, article, 1);
			visitCount = ArticleUtils.makeAttendeeCount(context, article, 1);
			if (title != null) {
				title = title.trim();
			}
		}
		// The single image still holds the previous article's picture, so it is reset with the
		// placeholder before the image count decides whether it is shown.
		ImageUtility.cancelAqueryLoad(singleImage, placeholderResId);
		int imageCount = 0;
		if (article != null) {
			imageCount = article.getImageCount();
		}
		// 回收图片容器中的图片控件
		final int childCount = imageContainer.getChildCount();
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				final View view = imageContainer.getChildAt(i);
				if (view instanceof ImageView) {
					ImageView child = (ImageView) view;
					if (child != null) {
						ImageUtility.cancelAqueryLoad(child, true);
						recycledImages.add(child);
					}
				}
			} // end: for each child-image in image-container
			imageContainer.removeAllViews();
		} // end: if image-container has any child, then remove them.

		// Zero images hides both image areas, one image uses the square cover, and two or more use
		// the strip. A null article counts as zero.
		if (imageCount == 0) {
			setImageContainerVisibility(View.GONE);
			setSingleImageVisibility(View.GONE);
		} else if (imageCount == 1) {
			setImageContainerVisibility(View.GONE);
			setSingleImageVisibility(View.VISIBLE);
			// getImagesIndex holds positions into getRawContentList, so the first image's URL is
			// read through that indirection.
			String url = article.getRawContentList().get(article.getImagesIndex().get(0));
			ImageUtility.loadImage(singleImage, url, Utils.getScreenWidth(context) / 3, placeholderResId, false);
		} else {
			setSingleImageVisibility(View.GONE);
			setImageContainerVisibility(View.VISIBLE);
			int maxImageCount = 0; // 图片模式下需要显示的图片个数
			int width = 0; // 图片布局所需宽度值
			int height = 0; // 图片布局所需高度值
			// Two images use the half-width cells. Three or more show only the first three, at the
			// narrower third-width size.
			if (imageCount == 2) {
				maxImageCount = 2;
				width = twoImageWidth;
				height = twoImageHeight;
			} else if (imageCount >= 3) {
				maxImageCount = 3;
				width = threeImageWidth;
				height = threeImageHeight;
			}
			if (maxImageCount > imageCount) {
				maxImageCount = imageCount;
			}
			// 生成图片Views
			ArrayList<String> rawContentList = article.getRawContentList();
			for (int i = 0; i < maxImageCount; i++) {
				ImageView imageView;

				if (recycledImages.size() > 0) {
					imageView = recycledImages.remove(0);
				} else {
					imageView = new ImageView(context);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}

				imageContainer.addView(imageView);
				// Every image except the last gets one gap of right margin, so the strip ends
				// flush. With three images the margins are 9, 9 and 0 px in the example.
				if (i + 1 != maxImageCount) {
					setImageLayout(imageView, width, height, imageGap);
				} else {
					setImageLayout(imageView, width, height, 0);
				}

				String url = rawContentList.get(article.getImagesIndex().get(i));
				ImageUtility.loadImage(imageView, url, Utils.getScreenWidth(context) / 3, placeholderResId, false);
			}
		}

		// 重置字体到标准大小
		titleView.setTextSize(titleTextSize);

		// 单图模式下，标题超过三行时逐步缩小字体
		int itemImageCount = 0;
		if (article == null) {
			itemImageCount = 0;
		} else {
			itemImageCount = article.getImageCount();
		}
		float finalTitleTextSize = titleTextSize;
		if (itemImageCount == 1 && !TextUtils.isEmpty(title)) {
			final int MAX_TITLE_COUNT = 30;
			// Only the first 30 characters are measured, so a longer title is judged by its start.
			final String limitTitle = (title.length() > MAX_TITLE_COUNT) ? title.substring(0, MAX_TITLE_COUNT) : title;
			int width = titleWidth;
			boolean forceCheckFont = false;
			// The flag is never set, so the loop ends only through one of the two breaks.
			while (!forceCheckFont) {
				TextPaint paint = titleView.getPaint();
				StaticLayout titleLayout = null;
				// A fixed short sample is laid out with the same paint, width and extra spacing to
				// get one line's height as the yardstick.
				titleLayout = new StaticLayout("一行", paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 4 * imageGap, false);
				int standardHeight = titleLayout.getHeight(); // 一行标题高度
				titleLayout = new StaticLayout(limitTitle, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 4 * imageGap,
						false);
				int realHeight = titleLayout.getHeight(); // 实际标题高度
				if (realHeight <= standardHeight * 3) {
					break;
				}
				// Each pass lowers the size by 1 and measures again with the updated paint.
				// Starting from 18, a title still too tall at 9 is set to 8, which is below 18 / 2
				// and stops the loop, so 8 is the smallest size reached.
				finalTitleTextSize--;
				titleView.setTextSize(finalTitleTextSize);

				if (finalTitleTextSize < titleTextSize / 2) {
					break;
				}
			}
		}

		titleView.setText(title);

		if (itemImageCount == 1) {
			infoLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			infoLayout.setOrientation(LinearLayout.HORIZONTAL);
		}

		timeView.setText(timeStr);
		// The footer is hidden only when both counts are null. If just one count is missing, it is
		// shown as "0".
		if (visitCount == null && viewpointCount == null) {
			footerLayout.setVisibility(View.GONE);
		} else {
			if (visitCount == null) {
				visitCount = "0";
			}
			if (viewpointCount == null) {
				viewpointCount = "0";
			}
			footerLayout.setVisibility(View.VISIBLE);
		}
		attendeeCountView.setText(visitCount);
		viewpointCountView.setText(viewpointCount);

		// 检查特殊样式
		ModelUtility.checkArticleTitle(titleView, article);
		ModelUtility.checkArticleTime(timeView, article);

		return rootView;
	}

	@Override
	public View asView() {
		return rootView;
	}

	private void setImageContainerVisibility(int visibility) {
		if (imageContainer.getVisibility() != visibility) {
			imageContainer.setVisibility(visibility);
		}
	}

	private void setSingleImageVisibility(int visibility) {
		if (singleImage.getVisibility() != visibility) {
			singleImage.setVisibility(visibility);
		}
	}

	/**
	 * Existing margin params are edited in place, and new ones are installed only when the view
	 * has none. The right margin is applied in both cases, and a null view is ignored.
	 */
	private static void setImageLayout(View view, int width, int height, int rightMargin) {
		if (view != null) {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			ViewGroup.MarginLayoutParams params = null;
			if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
				params = (ViewGroup.MarginLayoutParams) layoutParams;
				params.width = width;
				params.height = height;
			} else {
				params = new ViewGroup.MarginLayoutParams(width, height);
				view.setLayoutParams(params);
			}
			params.rightMargin = rightMargin;
		}
	}

}
