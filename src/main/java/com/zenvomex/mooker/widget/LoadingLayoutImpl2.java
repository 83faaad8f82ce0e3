/*
 * Pull-to-refresh indicator made of a label, a rotating arrow, a progress spinner and a top
 * divider line, inflated from pulltorefresh_header_mk7 into this view. Each state method sets the
 * label text and which of arrow and spinner is shown; pullToRefresh and releaseToRefresh rotate
 * the arrow between 0 and -180 degrees. Label setters only store text, which appears at the next
 * state call that uses it, and showEnable decides through updateVisibility whether the whole view
 * is visible.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.widget.pulltorefresh.library.internal.LoadingLayout;

public class LoadingLayoutImpl2 extends LoadingLayout {

	private final TextView textView;
	private final ProgressBar progressBar;
	private final ImageView arrowImage;
	private ImageView lineImage;

	/**
	 * Both rotate about the arrow's center in 150 ms at constant speed; fillAfter keeps the arrow
	 * at the end angle, so after releaseAnimation it stays turned until reverseAnimation brings it
	 * back.
	 */
	private final Animation releaseAnimation, reverseAnimation;

	private String refreshingLabel, pullLabel, releaseLabel;
	
	private boolean showEnable = true;

	public LoadingLayoutImpl2(Context context, int mode, String releaseLabel,  String pullLabel,
			String refreshingLabel) {
		super(context, mode, refreshingLabel, pullLabel, refreshingLabel);
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.pulltorefresh_header_mk7, this);

		textView = (TextView) header.findViewById(R.id.pulltorefresh_text);
		arrowImage = (ImageView) header
				.findViewById(R.id.pulltorefresh_arrow);

		progressBar = (ProgressBar) header
				.findViewById(R.id.pulltorefresh_progress);     
		
		lineImage = (ImageView) header
                .findViewById(R.id.pulltorefresh_line_top);
		
		final Interpolator interpolator = new LinearInterpolator();
		releaseAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		releaseAnimation.setInterpolator(interpolator);
		releaseAnimation.setDuration(150);
		releaseAnimation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(interpolator);
		reverseAnimation.setDuration(150);
		reverseAnimation.setFillAfter(true);

		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		// Mode 2 is pulling up, so the arrow image points up; every other mode uses the default
		// arrow.
		switch (mode) {
		case 2: // pull up to refresh
			arrowImage.setImageResource(R.drawable.pulltorefresh_arrow_mk7_up);
			break;
		default:
			arrowImage.setImageResource(R.drawable.pulltorefresh_arrow_mk7);
			break;
		}
	}

	@Override
	public void reset() {
		// Idle state: arrow shown with the pull label, spinner removed from layout.
		textView.setText(pullLabel);
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		updateVisibility();
	}

	@Override
	public void releaseToRefresh() {
		textView.setText(releaseLabel);
		// Clearing first drops any running or held rotation before the new one starts.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(releaseAnimation);
	}
	
	@Override
    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

	@Override
	public void refreshing() {
		textView.setText(refreshingLabel);
		arrowImage.clearAnimation();
		// The held rotation is cleared, so when reset shows the arrow again it is back at 0
		// degrees.
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		updateVisibility();
	}
	
	@Override
	public void autoRefreshing() {
	    // Unlike refreshing, both arrow and spinner are hidden and only the pull label shows;
	    // clickRefreshing below does exactly the same.
	    textView.setText(pullLabel);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        updateVisibility();
	}
	
	@Override
	public void clickRefreshing() {
	    textView.setText(pullLabel);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        updateVisibility();
	}

	@Override
	public TextView getTextView() {
		return textView;
	}

	@Override
	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	@Override
	public void pullToRefresh() {
		textView.setText(pullLabel);
		arrowImage.clearAnimation();
		arrowImage.startAnimation(reverseAnimation);
	}

    @Override
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
    
    @Override
    public void setShowEnable(boolean enable) {
        showEnable = enable;
        updateVisibility();
    }
    
    /**
     * setVisibility is called only when the value differs; hidden uses INVISIBLE, so the view
     * keeps its space in the layout.
     */
    private void updateVisibility() {
        if(showEnable) {
            if(getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        } else {
            if(getVisibility() != INVISIBLE) {
                setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void setClickBgAndLine() {
        // Shows the divider line and picks the pressed-state background: the night drawable when
        // SettingPreferenceUtil.getSkinState is true, the day drawable otherwise.
        lineImage.setVisibility(View.VISIBLE);
        if(SettingPreferenceUtil.getSkinState(this.getContext())) {
            this.setBackgroundResource(R.drawable.list_item_click_bg_night);
        } else {
            this.setBackgroundResource(R.drawable.list_item_click_bg);
        }
    }

    @Override
    public void setLineInvisible() {
        lineImage.setVisibility(View.INVISIBLE);
    }
}
