/*
 * A title bar that inflates `text_title_pic_speak` into itself and applies the big-title font to
 * its title text. The title can be given in the constructor or later through `setTitleLabel`.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.Fonts;

public class PicSpeakTitleLayout extends FrameLayout {

	private TextView titleText;


	private String title;



	public PicSpeakTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The XML constructor sets no text; the layout resource decides the initial title.
		initView(context);
	}

	public PicSpeakTitleLayout(Context context, String title) {
		super(context);
		initView(context);
		this.title = title;
		// A null title leaves the text the layout already has.
		if (this.title != null) {
			titleText.setText(this.title);
		}
	}
    
    private void initView(Context context) {
    	// With this view as root, the inflated content is attached here and the returned group is
    	// this layout, so lookups search its children.
    	ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.text_title_pic_speak, this);
        titleText = (TextView) container.findViewById(R.id.title);
        Fonts.bigTitleFont(titleText);
    }

	/**
	 * Stores the title even when null, but only a non-null value replaces the shown text.
	 */
	public void setTitleLabel(String title) {
		this.title = title;
		if (this.title != null) {
			titleText.setText(this.title);
		}
	}

    


}
