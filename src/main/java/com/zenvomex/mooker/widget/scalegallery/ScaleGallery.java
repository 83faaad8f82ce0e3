/*
 * Gallery that pans the selected item's ScaleImageView while it is larger than the screen and
 * scrolls the gallery otherwise. onScroll compares the image's scaled size with screenWidth and
 * contentHeight, moves the image until an edge is reached, then hands the drag to Gallery. On
 * touch up, onTouchEvent slides the image back to close gaps above or below, and onFling moves at
 * most one item, by key event or setSelection depending on the adapter's static flag. The static
 * accessors let separate listener classes read and set these fields.
 */
package com.zenvomex.mooker.widget.scalegallery;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.CommonParam;

import unnamed.ScaleGalleryGestureListener;
import unnamed.ScaleGalleryTouchListener;

public class ScaleGallery extends Gallery
{
  private static final boolean debug = CommonParam.DEBUG;
  public ScaleImageView imageView;
  /**
   * Initialised before the constructor body, so the constructors can pass it to
   * ScaleImageView.setScreenSize.
   */
  private int screenWidth = getResources().getDisplayMetrics().widthPixels;
  private int contentHeight;
  /**
   * Compared with the selected position in onFling; only setLastSelectedPosition changes it, and
   * it starts at 0.
   */
  private int lastSelectedPosition;
  private ScaleGallery.OnViewClick viewClickListener;
  private GestureDetector gestureDetector;

  // accessors used by the gesture and touch listeners
  public static int getScreenWidth(ScaleGallery paramScaleGallery)
  {
    return paramScaleGallery.screenWidth;
  }

  public static int getContentHeight(ScaleGallery paramScaleGallery)
  {
    return paramScaleGallery.contentHeight;
  }

  public static ScaleGallery.OnViewClick getViewClickListener(ScaleGallery paramScaleGallery)
  {
    return paramScaleGallery.viewClickListener;
  }

  public static void setLastSelectedPosition(ScaleGallery paramScaleGallery, int paramInt)
  {
    paramScaleGallery.lastSelectedPosition = paramInt;
  }

  @Override
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // The instanceof test below is also false with no selected view or when findViewById returns
    // null.
    this.imageView = getSelectedView() == null ? null : ((ScaleImageView)getSelectedView().findViewById(R.id.gallery_image));
    if ((this.imageView instanceof ScaleImageView))
    {
      float[] arrayOfFloat = new float[9];
      this.imageView.getImageMatrix().getValues(arrayOfFloat);
      // Displayed size is scale times the image's own size, for example 2.0 × 800 = 1600 px wide.
      float f1 = this.imageView.getScale() * this.imageView.getImageWidth();
      float f2 = this.imageView.getScale() * this.imageView.getImageHeight();
      // When the image fits both ways there is nothing to pan, so the drag scrolls the gallery.
      if (((int)f1 <= this.screenWidth) && ((int)f2 <= this.contentHeight))
      {
        super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
      }
      else if (((int)f1 <= this.screenWidth) && ((int)f2 > this.contentHeight))
      {
        // image taller than the screen: move it vertically until one of its edges is reached
        float f3 = arrayOfFloat[5];
        // Index 5 of the matrix is the vertical translation, so f3 is the image's top and f4 its
        // bottom edge in view coordinates.
        float f4 = f3 + f2;
        Rect localRect = new Rect();
        this.imageView.getGlobalVisibleRect(localRect);
        // A mostly sideways drag still pages the gallery even when the image is tall.
        if (Math.abs(paramFloat1) > Math.abs(paramFloat2))
        {
          super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
        }
        else if (paramFloat2 > 0.0F)
        {
          // Positive distanceY goes to the gallery when the view's top sits below the ceil(25 ×
          // density) strip, 50 px at density 2, or the image bottom is already above
          // contentHeight; otherwise the image moves.
          if (localRect.top > Math.ceil(25.0F * getContext().getResources().getDisplayMetrics().density))
            super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
          else if (f4 < this.contentHeight)
            super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
          else
            this.imageView.postTranslate(-paramFloat1, -paramFloat2);
        }
        else if (paramFloat2 < 0.0F)
        {
          // Negative distanceY goes to the gallery when the view's bottom is above contentHeight
          // or the image top is already below 0; otherwise the image moves.
          if (localRect.bottom < this.contentHeight)
            super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
          else if (f3 > 0.0F)
            super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
          else
            this.imageView.postTranslate(-paramFloat1, -paramFloat2);
        }
      }
      else
      {
        // image wider than the screen: move it horizontally until one of its edges is reached
        float f3 = arrayOfFloat[2];
        // Index 2 is the horizontal translation, so f3 is the left edge and f4 the right edge.
        float f4 = f1 + f3;
        Rect localRect = new Rect();
        this.imageView.getGlobalVisibleRect(localRect);
        // Positive distanceX goes to the gallery when the view starts right of 0 or the image's
        // right edge is left of screenWidth; negative distanceX when the view ends before
        // screenWidth or the left edge is past 0.
        if (paramFloat1 > 0.0F)
        {
          if (localRect.left > 0)
            super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
          else if (f4 < this.screenWidth)
            super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
          else
            this.imageView.postTranslate(-paramFloat1, -paramFloat2);
        }
        else if (paramFloat1 < 0.0F)
        {
          if (localRect.right < this.screenWidth)
            super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
          else if (f3 > 0.0F)
            super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
          else
            this.imageView.postTranslate(-paramFloat1, -paramFloat2);
        }
      }
    }
    else
    {
      super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
    }
    // Returns false in every branch.
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // gestureDetector is only built by the two-argument constructor; the others skip this step.
    if (this.gestureDetector != null)
      this.gestureDetector.onTouchEvent(paramMotionEvent);
    switch (paramMotionEvent.getAction())
    {
    // Action 1 is ACTION_UP.
    case 1:
      if (getSelectedView() == null)
        break;
      this.imageView = ((ScaleImageView)getSelectedView().findViewById(R.id.gallery_image));
      if ((this.imageView instanceof ScaleImageView))
      {
        float f1 = this.imageView.getScale() * this.imageView.getImageWidth();
        float f2 = this.imageView.getScale() * this.imageView.getImageHeight();
        if (((int)f1 <= this.screenWidth) && ((int)f2 <= this.contentHeight))
          break;
        // snap a tall image back so that no gap shows above or below it
        float[] arrayOfFloat = new float[9];
        this.imageView.getImageMatrix().getValues(arrayOfFloat);
        float f3 = arrayOfFloat[5];
        float f4 = f2 + f3;
        // Example: with the top at 30 px the image is moved by -30; with the bottom at 1700 and
        // contentHeight 1845 it is moved by 145. Both calls pass 200 as the second argument.
        if (f3 > 0.0F)
          this.imageView.postTranslateDur(-f3, 200.0F);
        if (f4 < this.contentHeight)
          this.imageView.postTranslateDur(this.contentHeight - f4, 200.0F);
      }
      break;
    default:
      break;
    }
    return super.onTouchEvent(paramMotionEvent);
  }

  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    if (debug)
      Log.d("BigGallery", "onFling()");
    // Acts only while the selection still equals lastSelectedPosition. A drag ending right of
    // where it began targets the previous item with key 21 (DPAD_LEFT), otherwise the next with 22
    // (DPAD_RIGHT); i stays -1 at either end of the list.
    if (this.lastSelectedPosition == getSelectedItemPosition())
    {
      int i = -1;
      int j;
      if (paramMotionEvent2.getX() > paramMotionEvent1.getX())
      {
        j = 21;
        if (getSelectedItemPosition() > 0)
          i = getSelectedItemPosition() - 1;
      }
      else
      {
        j = 22;
        if (getSelectedItemPosition() < getCount() - 1)
          i = getSelectedItemPosition() + 1;
      }
      if (debug)
        Log.d("BigGallery", "target_position = " + i);
      // The adapter's static flag, set by its most recent getView, picks between a key step and a
      // direct animated setSelection.
      if (ScaleGalleryAdapter.getCurrentImageItemShowing())
      {
        onKeyDown(j, null);
        if (debug)
          Log.d("BigGallery", "mImageCached onKeyDown()");
      }
      else
      {
        setSelection(i, true);
        if (debug)
          Log.d("BigGallery", "mImage not Cached setSelection()");
      }
    }
    // Returning true without calling super keeps Gallery's own fling from running.
    return true;
  }

  public ScaleGallery(Context paramContext)
  {
    super(paramContext);
    // Example: a 1920 px tall screen at density 3 gives 1920 - ceil(75) = 1845.
    this.contentHeight = (getResources().getDisplayMetrics().heightPixels - (int)Math.ceil(25.0F * paramContext.getResources().getDisplayMetrics().density));
    ScaleImageView.setScreenSize(this.screenWidth, this.contentHeight);
  }

  public ScaleGallery(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.contentHeight = (getResources().getDisplayMetrics().heightPixels - (int)Math.ceil(25.0F * paramContext.getResources().getDisplayMetrics().density));
    ScaleImageView.setScreenSize(this.screenWidth, this.contentHeight);
  }

  public ScaleGallery(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.contentHeight = (getResources().getDisplayMetrics().heightPixels - (int)Math.ceil(25.0F * paramContext.getResources().getDisplayMetrics().density));
    ScaleImageView.setScreenSize(this.screenWidth, this.contentHeight);
    // Only this constructor attaches the gesture detector and the touch listener.
    this.gestureDetector = new GestureDetector(new ScaleGalleryGestureListener(this, (byte) 0));
    setOnTouchListener(new ScaleGalleryTouchListener(this));
  }

  public void setOnViewClickListener(ScaleGallery.OnViewClick paramOnViewClick)
  {
    this.viewClickListener = paramOnViewClick;
  }

	/**
	 * Callback handed a MotionEvent; the gallery only stores it and exposes it through
	 * getViewClickListener.
	 */
	public abstract static interface OnViewClick
	{
	  public abstract void viewClick(MotionEvent paramMotionEvent);
	}
}
