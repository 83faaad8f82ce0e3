/*
 * Header view for a pull-to-load strip: it inflates one layout and drives its text, arrow image,
 * progress bar and line image through state calls. The owner calls pullToRefresh and
 * releaseToRefresh to turn the arrow between 0 and -180 degrees, refreshing to swap the arrow for
 * the spinner, and reset to return to the pull state. Labels passed to the constructor or setters
 * only show on the next state call. The showEnable flag is reapplied by reset, the refreshing
 * calls and setShowEnable, which show or hide the whole layout.
 */
package com.zenvomex.mooker.widget.pulltorefresh.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.widget.style.ModelUtility;

public class LoadingLayout extends FrameLayout
{
  private final ImageView arrowImage;
  /**
   * When false, updateVisibility makes the whole layout INVISIBLE, so it keeps its space but draws
   * nothing.
   */
  private boolean showEnable = true;
  private final TextView textView;
  private final ProgressBar progressBar;
  private ImageView lineView;
  private final Animation releaseAnimation;
  private String pullLabel;
  private String refreshingLabel;
  private String releaseLabel;
  private final Animation pullAnimation;

  public LoadingLayout(Context paramContext, int paramInt, String paramString1, String paramString2, String paramString3)
  {
    super(paramContext);
    ViewGroup localViewGroup = (ViewGroup)LayoutInflater.from(paramContext).inflate(R.layout.pull_to_loadmore_header, this);
    this.textView = ((TextView)localViewGroup.findViewById(R.id.pull_to_refresh_text));
    this.arrowImage = ((ImageView)localViewGroup.findViewById(R.id.pull_to_refresh_image));
    this.progressBar = ((ProgressBar)localViewGroup.findViewById(R.id.pull_to_refresh_progress));
    this.lineView = ((ImageView)localViewGroup.findViewById(R.id.pull_to_refresh_image_line));
    ModelUtility.checkWithDeepColor(this.textView);
    LinearInterpolator localLinearInterpolator = new LinearInterpolator();
    // Type 1 is Animation.RELATIVE_TO_SELF, so both pivots at 0.5 turn the arrow about its centre;
    // fillAfter keeps it at -180 degrees after the 150 ms run.
    this.releaseAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
    this.releaseAnimation.setInterpolator(localLinearInterpolator);
    this.releaseAnimation.setDuration(150L);
    this.releaseAnimation.setFillAfter(true);
    // Reverse of releaseAnimation, turning from -180 back to 0, so pullToRefresh undoes a prior
    // releaseToRefresh.
    this.pullAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
    this.pullAnimation.setInterpolator(localLinearInterpolator);
    this.pullAnimation.setDuration(150L);
    this.pullAnimation.setFillAfter(true);
    // Constructor string order is release, pull, refreshing.
    this.releaseLabel = paramString1;
    this.pullLabel = paramString2;
    this.refreshingLabel = paramString3;
    // Direction 2 picks the up arrow; every other value picks the down arrow.
    switch (paramInt)
    {
    default:
      this.arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
      break;
    case 2:
      this.arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
    }
  }

  public void reset()
  {
    this.textView.setText(this.pullLabel);
    this.arrowImage.setVisibility(View.VISIBLE);
    this.progressBar.setVisibility(View.GONE);
    updateVisibility();
  }

  public void releaseToRefresh()
  {
    this.textView.setText(this.releaseLabel);
    // Clearing first drops the fill-after pose of the previous rotation before the new one starts.
    this.arrowImage.clearAnimation();
    this.arrowImage.startAnimation(this.releaseAnimation);
  }

  public void setPullLabel(String paramString)
  {
    this.pullLabel = paramString;
  }

  public void refreshing()
  {
    this.textView.setText(this.refreshingLabel);
    this.arrowImage.clearAnimation();
    // INVISIBLE rather than GONE keeps the arrow's space, so the text does not shift when the
    // spinner appears.
    this.arrowImage.setVisibility(View.INVISIBLE);
    this.progressBar.setVisibility(View.VISIBLE);
    updateVisibility();
  }

  public void autoRefreshing()
  {
    // Shows the pull label with both the arrow and the spinner hidden; clickRefreshing does the
    // same.
    this.textView.setText(this.pullLabel);
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(View.INVISIBLE);
    this.progressBar.setVisibility(View.INVISIBLE);
    updateVisibility();
  }

  public void clickRefreshing()
  {
    this.textView.setText(this.pullLabel);
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(View.INVISIBLE);
    this.progressBar.setVisibility(View.INVISIBLE);
    updateVisibility();
  }

  public TextView getTextView()
  {
    return this.textView;
  }

  public void setRefreshingLabel(String paramString)
  {
    this.refreshingLabel = paramString;
  }

  public void setReleaseLabel(String paramString)
  {
    this.releaseLabel = paramString;
  }

  public void pullToRefresh()
  {
    this.textView.setText(this.pullLabel);
    this.arrowImage.clearAnimation();
    this.arrowImage.startAnimation(this.pullAnimation);
  }

  public void setTextColor(int paramInt)
  {
    this.textView.setTextColor(paramInt);
  }

  public void setShowEnable(boolean paramBoolean)
  {
    this.showEnable = paramBoolean;
    updateVisibility();
  }

  /**
   * Shows the line image and picks the night or day background from the stored skin state on each
   * call.
   */
  public void setClickBgAndLine()
  {
    this.lineView.setVisibility(View.VISIBLE);
    if (SettingPreferenceUtil.getSkinState(getContext()))
      setBackgroundResource(R.drawable.load_more_night_bg);
    else
      setBackgroundResource(R.drawable.load_more_day_bg);
  }

  public void setLineInvisible()
  {
    this.lineView.setVisibility(View.INVISIBLE);
  }

  private void updateVisibility()
  {
    // 0 is VISIBLE and 4 is INVISIBLE; setVisibility runs only when the state differs, and a GONE
    // layout with showEnable false becomes INVISIBLE.
    if (this.showEnable)
    {
      if (getVisibility() != 0)
        setVisibility(View.VISIBLE);
    }
    else if (getVisibility() != 4)
      setVisibility(View.INVISIBLE);
  }
}
