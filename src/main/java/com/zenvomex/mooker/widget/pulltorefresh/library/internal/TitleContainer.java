/*
 * Frame that inflates a fixed header layout into itself and lets one extra title view be swapped
 * in beneath it.
 */
package com.zenvomex.mooker.widget.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvomex.mooker.R;

public class TitleContainer extends FrameLayout
{
  private View titleContent;

  public TitleContainer(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    inflateLayout(paramContext);
  }

  public TitleContainer(Context paramContext)
  {
    super(paramContext);
    inflateLayout(paramContext);
  }

  private void inflateLayout(Context paramContext)
  {
    LayoutInflater.from(paramContext).inflate(R.layout.templet_auto_refresh_header, this, true);
  }

  public void setTitleContent(View paramView)
  {
    // Passing the same view does nothing and null only removes the old one. Index 0 puts the new
    // view first in drawing order, under the inflated children.
    if (this.titleContent != paramView)
    {
      if (this.titleContent != null)
        removeView(this.titleContent);
      this.titleContent = paramView;
      if (this.titleContent != null)
        addView(this.titleContent, 0);
    }
  }
}
