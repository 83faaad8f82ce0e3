/*
 * Header view for pull-to-refresh that shows a title, a last-refresh time line, an arrow and a
 * progress bar. Each state call (pullToRefresh, releaseToRefresh, refreshing, reset) sets its own
 * title label, redraws the time text from lastRefreshTime and hides the time line when that text
 * is empty, then updates the arrow or spinner. The arrow turns between 0 and -180 degrees in 150
 * ms. setTimeLabel stores a new time and rewrites its text at once, but the line's visibility only
 * follows on the next state call.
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

import java.text.SimpleDateFormat;
import java.util.Date;

import com.zenvomex.mooker.R;

public class RefreshingLayout extends FrameLayout
{
  private final ImageView arrowImage;
  /**
   * Time in epoch milliseconds as taken by Date; 0 means no time, which blanks the time line.
   */
  private long lastRefreshTime;
  private final TextView timeView;
  private String timeLabel;
  private final ProgressBar progressBar;
  private final Animation releaseAnimation;
  private String pullLabel;
  private String refreshingLabel;
  private String releaseLabel;
  private final Animation pullAnimation;
  private final TextView titleView;

  /**
   * String order is release, pull, refreshing; paramLong is the first last-refresh time, 0 for
   * none.
   */
  public RefreshingLayout(Context paramContext, int paramInt, String paramString1, String paramString2, String paramString3, long paramLong)
  {
    super(paramContext);
    ViewGroup localViewGroup = (ViewGroup)LayoutInflater.from(paramContext).inflate(R.layout.pull_to_refresh_header, this);
    this.titleView = ((TextView)localViewGroup.findViewById(R.id.pull_to_refresh_text));
    this.timeView = ((TextView)localViewGroup.findViewById(R.id.pull_to_refresh_time));
    this.arrowImage = ((ImageView)localViewGroup.findViewById(R.id.pull_to_refresh_image));
    this.progressBar = ((ProgressBar)localViewGroup.findViewById(R.id.pull_to_refresh_progress));
    LinearInterpolator localLinearInterpolator = new LinearInterpolator();
    this.releaseAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
    this.releaseAnimation.setInterpolator(localLinearInterpolator);
    this.releaseAnimation.setDuration(150L);
    this.releaseAnimation.setFillAfter(true);
    this.pullAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
    this.pullAnimation.setInterpolator(localLinearInterpolator);
    this.pullAnimation.setDuration(150L);
    this.pullAnimation.setFillAfter(true);
    this.releaseLabel = paramString1;
    this.pullLabel = paramString2;
    this.refreshingLabel = paramString3;
    this.lastRefreshTime = paramLong;
    // Prefix from resources placed before the formatted time.
    this.timeLabel = paramContext.getResources().getString(R.string.pull_to_refresh_time_label);
    // Example: 0 gives an empty line; any other value gives timeLabel followed by the time in
    // yyyy-MM-dd HH:mm form.
    if (this.lastRefreshTime == 0L)
      this.timeView.setText("");
    else
      this.timeView.setText(this.timeLabel + formatTime(this.lastRefreshTime));
    // Direction 2 selects the up arrow, anything else the down arrow.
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
    this.titleView.setText(this.pullLabel);
    if (this.lastRefreshTime == 0L)
      this.timeView.setText("");
    else
      this.timeView.setText(this.timeLabel + formatTime(this.lastRefreshTime));
    // TextView.length() is the text's length, so an empty time hides the line with GONE and the
    // title takes its space.
    if (this.timeView.length() == 0)
      this.timeView.setVisibility(View.GONE);
    else
      this.timeView.setVisibility(View.VISIBLE);
    this.arrowImage.setVisibility(View.VISIBLE);
    this.progressBar.setVisibility(View.GONE);
  }

  public void releaseToRefresh()
  {
    this.titleView.setText(this.releaseLabel);
    if (this.lastRefreshTime == 0L)
      this.timeView.setText("");
    else
      this.timeView.setText(this.timeLabel + formatTime(this.lastRefreshTime));
    if (this.timeView.length() == 0)
      this.timeView.setVisibility(View.GONE);
    else
      this.timeView.setVisibility(View.VISIBLE);
    this.arrowImage.clearAnimation();
    this.arrowImage.startAnimation(this.releaseAnimation);
  }

  public void setPullLabel(String paramString)
  {
    this.pullLabel = paramString;
  }

  public void refreshing()
  {
    this.titleView.setText(this.refreshingLabel);
    if (this.lastRefreshTime == 0L)
      this.timeView.setText("");
    else
      this.timeView.setText(this.timeLabel + formatTime(this.lastRefreshTime));
    if (this.timeView.length() == 0)
      this.timeView.setVisibility(View.GONE);
    else
      this.timeView.setVisibility(View.VISIBLE);
    // The arrow's rotation is cleared before it is hidden, and INVISIBLE keeps its space while the
    // spinner shows.
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(View.INVISIBLE);
    this.progressBar.setVisibility(View.VISIBLE);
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
    this.titleView.setText(this.pullLabel);
    if (this.lastRefreshTime == 0L)
      this.timeView.setText("");
    else
      this.timeView.setText(this.timeLabel + formatTime(this.lastRefreshTime));
    if (this.timeView.length() == 0)
      this.timeView.setVisibility(View.GONE);
    else
      this.timeView.setVisibility(View.VISIBLE);
    this.arrowImage.clearAnimation();
    this.arrowImage.startAnimation(this.pullAnimation);
  }

  /**
   * Title and time share one colour.
   */
  public void setTextColor(int paramInt)
  {
    this.titleView.setTextColor(paramInt);
    this.timeView.setTextColor(paramInt);
  }

  public void setTimeLabel(long paramLong)
  {
    this.lastRefreshTime = paramLong;
    // Only the text is refreshed here; a line left GONE while empty stays GONE until the next
    // state call.
    if (this.lastRefreshTime == 0L)
      this.timeView.setText("");
    else
      this.timeView.setText(this.timeLabel + formatTime(this.lastRefreshTime));
  }

  private static String formatTime(long paramLong)
  {
    // A new formatter per call, using the default locale and time zone, so no formatter state is
    // shared between calls.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(paramLong));
  }
}
