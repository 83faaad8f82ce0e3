package com.zenvomex.mooker.widget.scalegallery;

import android.view.MotionEvent;

/**
 * Callback that receives the motion event of a view click.
 */
public abstract interface ScaleGallery$OnViewClick
{
  public abstract void viewClick(MotionEvent paramMotionEvent);
}
