/*
 * Header view for pull-to-refresh whose state methods (reset, pullToRefresh, releaseToRefresh,
 * refreshing, autoRefreshing, clickRefreshing) swap the label text, animate or hide the arrow, and
 * toggle a progress bar. The three labels are stored fields, so setters take effect on the next
 * state call. The showEnabled flag is applied through updateVisibility after setShowEnable and
 * after reset and each refreshing variant, hiding the whole layout without altering its children.
 * The text's left compound drawable is re-read from the day/night style whenever the progress bar
 * is hidden.
 */
package com.zenvomex.mooker.widget.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.Styleable;

public class LoadingLayoutDefault extends LoadingLayout {

    private boolean showEnabled = true;
    private final TextView textView;
    private final ProgressBar progressBar;
    private final ImageView arrowImage;
    private ImageView stateImage;
    private final Animation flipAnimation;
    private final Animation resetAnimation;
    private String pullLabel;
    private String releaseLabel;
    private String refreshingLabel;

    public LoadingLayoutDefault(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context, mode, refreshingLabel, pullLabel, refreshingLabel);
        // Because this layout is passed as root, the inflated views are attached to it and the
        // returned group is this layout, so the lookups below search its own children.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.sul_loading_layout_default, this);
        textView = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
        stateImage = (ImageView) header.findViewById(R.id.pull_to_refresh_state);
        final LinearInterpolator interpolator = new LinearInterpolator();
        // Flip turns the arrow from 0 to -180 degrees about its centre in 150 ms and fillAfter
        // holds that pose; resetAnimation runs -180 back to 0, so the pair toggles the arrow
        // between its two orientations.
        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(interpolator);
        flipAnimation.setDuration(150);
        flipAnimation.setFillAfter(true);
        resetAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        resetAnimation.setInterpolator(interpolator);
        resetAnimation.setDuration(150);
        resetAnimation.setFillAfter(true);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        // Mode 2 gets the pull-up image; every other mode value falls back to the arrow image.
        switch (mode) {
            case 2:
                this.arrowImage.setImageResource(R.drawable.sul_listview_pullup);
                break;
            default:
                this.arrowImage.setImageResource(R.drawable.sul_listview_arrow);
                break;
        }
        // Runs after inflation so the click view and text view already exist.
        setClickBgAndLine();
        updateDrawable();
    }


    @Override
    public void reset() {
        textView.setText(pullLabel);
        arrowImage.setVisibility(View.VISIBLE);
        showRefreshing(false);
        updateVisibility();
    }

    @Override
    public void releaseToRefresh() {
        textView.setText(releaseLabel);
        arrowImage.clearAnimation();
        // Clearing first drops any running reset rotation so the flip starts cleanly from the held
        // pose.
        arrowImage.startAnimation(flipAnimation);
    }

    @Override
    public void setPullLabel(String label) {
        // Only stored; the visible text changes on the next reset, pullToRefresh, autoRefreshing
        // or clickRefreshing call.
        pullLabel = label;
    }

    @Override
    public void refreshing() {
        textView.setText(refreshingLabel);
        arrowImage.clearAnimation();
        // INVISIBLE keeps the arrow's layout space, so the label does not shift while the progress
        // bar shows.
        arrowImage.setVisibility(View.INVISIBLE);
        showRefreshing(true);
        updateVisibility();
    }

    @Override
    public void autoRefreshing() {
        // Unlike refreshing, this keeps the pull label and the progress bar hidden, leaving only
        // the text and its drawable.
        textView.setText(pullLabel);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        showRefreshing(false);
        updateVisibility();
    }

    @Override
    public void clickRefreshing() {
        textView.setText(pullLabel);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        showRefreshing(false);
        updateVisibility();
    }


    /**
     * True shows the spinner and strips the text's drawable so only one indicator appears; false
     * hides the spinner with GONE and restores the drawable via updateDrawable.
     */
    private void showRefreshing(boolean b) {
        if (b) {
            progressBar.setVisibility(View.VISIBLE);
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            progressBar.setVisibility(View.GONE);
            updateDrawable();
        }
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public void setRefreshingLabel(String label) {
        refreshingLabel = label;
    }

    @Override
    public void setReleaseLabel(String label) {
        releaseLabel = label;
    }

    @Override
    public void pullToRefresh() {
        textView.setText(pullLabel);
        arrowImage.clearAnimation();
        arrowImage.startAnimation(resetAnimation);
    }

    @Override
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    @Override
    public void setShowEnable(boolean enable) {
        showEnabled = enable;
        updateVisibility();
    }

    /**
     * Only calls setVisibility when the state differs; when showEnabled is false the layout
     * becomes INVISIBLE, keeping its size for the pull gesture.
     */
    private void updateVisibility() {
        if (showEnabled) {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        } else {
            if (getVisibility() != View.INVISIBLE) {
                setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setClickBgAndLine() {
        // Applies the bar background and line colour resources to the click view through
        // ModelUtility.
        ModelUtility.checkBg(findViewById(R.id.pull_to_refresh_click),
                R.drawable.sul_common_bar_image_bg, R.color.sul_less_line_bg_color);
    }

    @Override
    public void setLineInvisible() {

    }

    // picks the arrow drawable matching the current day/night style
    private void updateDrawable() {
        Drawable drawable;
        if (ModelUtility.getModel(getContext()) == Styleable.Model.NIGHT) {
            drawable = getResources().getDrawable(R.drawable.sul_listview_arrow_night_drawable);
        } else {
            drawable = getResources().getDrawable(R.drawable.sul_listview_arrow_drawable);
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds already set, so they are sized to the
            // intrinsic width and height here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
