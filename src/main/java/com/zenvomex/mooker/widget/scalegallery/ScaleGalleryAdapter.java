/*
 * Adapter that binds each ImageUrl's orgImg into a ScaleImageView item, showing a cached bitmap at
 * once or starting an asynchronous load with a progress bar. It records in the static
 * mImageShowing whether the last bound item came from the cache, and ScaleGallery reads this
 * through getCurrentImageItemShowing when flinging.
 */
package com.zenvomex.mooker.widget.scalegallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.ImageUtility;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScaleGalleryImageCallback;
import unnamed.ScaleGalleryViewHolder;

public class ScaleGalleryAdapter extends BaseAdapter
{
  /**
   * Static, so it is shared by every adapter instance and reflects only the most recent getView
   * call.
   */
  public static boolean mImageShowing = false;
  private int screenWidth;
  private int contentHeight;
  private Context context;
  List<ImageUrl> imageUrls;

  // accessor used by the image load callback
  public static Context getContext(ScaleGalleryAdapter paramScaleGalleryAdapter)
  {
    return paramScaleGalleryAdapter.context;
  }

  public ScaleGalleryAdapter(Context paramContext)
  {
    this.context = paramContext;
  }

  public ScaleGalleryAdapter(Context paramContext, ArrayList<ImageUrl> paramArrayList)
  {
    this.context = paramContext;
    this.imageUrls = paramArrayList;
    this.screenWidth = paramContext.getResources().getDisplayMetrics().widthPixels;
    // Same content height as ScaleGallery: screen height minus ceil(25 × density).
    this.contentHeight = (paramContext.getResources().getDisplayMetrics().heightPixels - (int)Math.ceil(25.0F * paramContext.getResources().getDisplayMetrics().density));
  }

  @Override
  public int getCount()
  {
    // imageUrls is set only by the two-argument constructor.
    return this.imageUrls.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    // Item and id are both just the position.
    return Integer.valueOf(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    String str = this.imageUrls.get(paramInt).getOrg_img();
    ScaleGalleryViewHolder localViewHolder;
    if (paramView == null)
    {
      LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);
      localViewHolder = new ScaleGalleryViewHolder(this, (byte) 0);
      paramView = localLayoutInflater.inflate(R.layout.scalegallery_item, paramViewGroup, false);
      localViewHolder.imageView = ((ScaleImageView)paramView.findViewById(R.id.gallery_image));
      localViewHolder.placeholder = ((ImageView)paramView.findViewById(R.id.default_image));
      localViewHolder.progressBar = ((ProgressBar)paramView.findViewById(R.id.progressbar_waitting));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ScaleGalleryViewHolder)paramView.getTag();
    }
    // A recycled view is cleared and tagged with the new address before anything loads, so it does
    // not show the previous item's bitmap.
    localViewHolder.imageView.setImageDrawable(null);
    localViewHolder.imageView.setTag(str);
    // A null or empty address leaves the image empty and the placeholder and progress bar as they
    // were.
    if ((str != null) && (str.length() > 0))
    {
      // Cache lookup at screen width; a hit is shown at once and hides the placeholder and
      // spinner.
      Bitmap localBitmap = ImageUtility.getCachedImage(this.context, str, this.screenWidth, true);
      if (localBitmap != null)
      {
        mImageShowing = true;
        localViewHolder.imageView.setImageBitmap(localBitmap);
        localViewHolder.placeholder.setVisibility(View.INVISIBLE);
        localViewHolder.progressBar.setVisibility(View.GONE);
      }
      else
      {
        mImageShowing = false;
        localViewHolder.progressBar.setVisibility(View.VISIBLE);
        // Before the load, the view is given screen-sized dimensions, so ScaleGallery's size
        // checks have values while the bitmap is missing.
        localViewHolder.imageView.setImageWidth(this.screenWidth);
        localViewHolder.imageView.setImageHeight(this.contentHeight);
        ImageUtility.loadImage(localViewHolder.imageView, str, this.screenWidth, 0, new ScaleGalleryImageCallback(this, this, paramInt), true, localViewHolder.progressBar);
      }
    }
    return paramView;
  }

  public static boolean getCurrentImageItemShowing()
  {
    return mImageShowing;
  }
}
