/*
 * Declares two methods, each taking a View to be set as an empty view.
 */
package com.zenvomex.mooker.widget.pulltorefresh.library.internal;

import android.view.View;

public abstract interface EmptyViewMethodAccessor
{
  public abstract void setEmptyView(View paramView);

  public abstract void setEmptyViewInternal(View paramView);
}
