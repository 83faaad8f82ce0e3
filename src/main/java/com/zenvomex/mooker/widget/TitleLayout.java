/*
 * A title bar that inflates `text_title` into itself, applies the big-title font, and colors its
 * text and background through `ModelUtility` with the day and night color resources. While
 * attached to a window it applies the current model and observes model changes through a
 * `TitleLayoutModelObserver` built with this layout; detaching stops the observation. The static
 * `applyModel` is how outside code reaches the private `updateModel`.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.ModelUtility.ModelObserver;
import com.zenvomex.mooker.widget.style.Styleable;

import unnamed.TitleLayoutModelObserver;

public class TitleLayout extends FrameLayout {

	private TextView titleText;
    private ViewGroup container;

	private String title;
    /**
     * The last model applied, compared by reference to skip repeated restyling.
     */
    private Styleable.Model model;

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TitleLayout(Context context, String title) {
		super(context);
		initView(context);
		this.title = title;
		if (this.title != null) {
			titleText.setText(this.title);
		}
	}
    
    private void initView(Context context) {
        // Inflating with this view as root attaches the layout here and returns this view, so the
        // background set in `updateModel` goes on the title bar itself.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.text_title, this);
        titleText = (TextView) container.findViewById(R.id.title_text);
        Fonts.bigTitleFont(titleText);
    }

	public void setTitleLabel(String title) {
		this.title = title;
		if (this.title != null) {
			titleText.setText(this.title);
		}
	}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the current model before observing, so changes made while detached still show
        // up.
        updateModel(ModelUtility.getModel(getContext()));
        // Paired with the unregister call in `onDetachedFromWindow`, so a detached title bar is
        // not kept registered.
        ModelUtility.registerObserver(modelObserver);

        if (CommonParam.DEBUG) Log.d("TitleLayout", "onAttachedToWindow:registerObserver+#hashcode:" + this.hashCode());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ModelUtility.unregisterObserver(modelObserver);

        if (CommonParam.DEBUG) Log.d("TitleLayout", "onDetachedFromWindow:unregisterObserver-#hashcode:" + this.hashCode());
    }

    /**
     * A field initializer, so the observer exists before the first attach.
     */
    private ModelUtility.ModelObserver modelObserver = new TitleLayoutModelObserver(this);

    public static void applyModel(TitleLayout layout, Styleable.Model model) {
        layout.updateModel(model);
    }
    
    private void updateModel(Styleable.Model model) {
        // Restyles only when a different model object arrives. When both the stored and the new
        // model are null, the first clause still lets the styling run.
        if(this.model == null || (this.model != model)) {
            this.model = model;
            ModelUtility.checkTextStyle(titleText, R.color.common_title_text_only_text_day, R.color.common_title_text_only_text_night);
            ModelUtility.checkBg(container, R.color.common_title_text_only_bg_day, R.color.common_title_text_only_bg_night);
        }
    }

}
