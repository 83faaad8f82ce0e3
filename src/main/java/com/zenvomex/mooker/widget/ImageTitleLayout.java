/*
 * Inflates a title bar made of a text and an image into this frame, gives the text the big title
 * font, and fills the text and image when asked. Both constructors run initView before any setter,
 * because the setters use the views it finds.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;

/**
 * Title bar like TitleLayout with an image (a source's icon) beside the title.
 */
public class ImageTitleLayout extends FrameLayout {

	private TextView titleText;
	private ImageView imageView;

	public ImageTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * A null title keeps the inflated text, a null url the placeholder image.
	 */
	public ImageTitleLayout(Context context, String title, String url) {
		super(context);
		initView(context);
		setTitleLabel(title);
		setImage(url);
	}

	private void initView(Context context) {
		// With this layout as root, the inflated views are attached here and inflate returns this
		// view, so the lookups below search this layout.
		ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.image_title, this);
		titleText = (TextView) container.findViewById(R.id.title_text);
		imageView = (ImageView) container.findViewById(R.id.image);
		Fonts.bigTitleFont(titleText);
	}

	public void setTitleLabel(String title) {
		if (title != null) {
			titleText.setText(title);
		}
	}

	public void setImage(String url) {
		// An empty or null url leaves the image as it is; otherwise ImageUtility.loadImage fills
		// the view, with R.drawable.default_news passed along.
		if (url != null && url.length() > 0) {
			ImageUtility.loadImage(imageView, url, 0, R.drawable.default_news, false);
		}
	}

	/**
	 * Sets a bundled resource directly, without going through ImageUtility.
	 */
	public void setImageResId(int resId) {
		imageView.setImageResource(resId);
	}
}
