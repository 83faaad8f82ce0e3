/*
 * Adapter for a gallery of local image files: each getView reads one ImagePath, decodes the file
 * in two passes on the calling thread and places the bitmap in a reused ScaleImageView item. The
 * sample size keeps each decoded image near one million pixels.
 */
package com.zenvomex.mooker.widget.scalegallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvomex.mooker.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocalImageViewHolder;

public class ScaleGalleryLocalImageAdapter extends BaseAdapter
{
  private int screenWidth;
  private int screenHeight;
  private Context context;
  List<ImagePath> imagePaths;
  final int maxCount = 1000000;

  public ScaleGalleryLocalImageAdapter(Context paramContext)
  {
    this.context = paramContext;
  }

  public ScaleGalleryLocalImageAdapter(Context paramContext, ArrayList<ImagePath> paramArrayList)
  {
    this.context = paramContext;
    this.imagePaths = paramArrayList;
    this.screenWidth = paramContext.getResources().getDisplayMetrics().widthPixels;
    this.screenHeight = paramContext.getResources().getDisplayMetrics().heightPixels;
  }

  @Override
  public int getCount()
  {
    return this.imagePaths.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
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
    String str = this.imagePaths.get(paramInt).getImgPath();
    LocalImageViewHolder localViewHolder;
    if (paramView == null)
    {
      LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);
      localViewHolder = new LocalImageViewHolder(this, (byte) 0);
      paramView = localLayoutInflater.inflate(R.layout.scalegallery_item, paramViewGroup, false);
      localViewHolder.imageView = ((ScaleImageView)paramView.findViewById(R.id.gallery_image));
      localViewHolder.placeholder = ((ImageView)paramView.findViewById(R.id.default_image));
      // 4 is INVISIBLE and 8 is GONE: the placeholder and spinner are hidden because decoding
      // finishes before getView returns.
      localViewHolder.placeholder.setVisibility(4);
      localViewHolder.progressBar = ((ProgressBar)paramView.findViewById(R.id.progressbar_waitting));
      localViewHolder.progressBar.setVisibility(8);
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (LocalImageViewHolder)paramView.getTag();
    }
    // The first pass reads only outWidth and outHeight; the second decodes pixels at the computed
    // sample size.
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(str, localOptions);
    localOptions.inSampleSize = calculateInSampleSize(localOptions);
    localOptions.inJustDecodeBounds = false;
    try
    {
      Bitmap localBitmap = BitmapFactory.decodeFile(str, localOptions);
      localViewHolder.imageView.setImageBitmap(localBitmap);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // the image stays empty when it cannot be decoded
      localViewHolder.imageView.setImageBitmap(null);
    }
    return paramView;
  }

  // sample size that keeps the decoded image at about one million pixels
  private static int calculateInSampleSize(BitmapFactory.Options paramOptions)
  {
    // i is the per-side factor that brings the area down to 1e6 pixels. Example: 4000 × 3000 is
    // 12e6 pixels, sqrt(12) ≈ 3.46, so i = 4 and the decode is 1000 × 750.
    int i = (int)Math.ceil(Math.sqrt((double)paramOptions.outWidth * paramOptions.outHeight / 1E06));
    int j;
    // Up to 8, i is rounded up to a power of two: 3 gives 4, 5 gives 8, and any area up to 1e6
    // pixels gives 1.
    if (i <= 8)
    {
      j = 1;
      while (j < i)
        j <<= 1;
      return j;
    }
    // Above 8, it is rounded up to a multiple of 8: 10 gives 16, 17 gives 24.
    j = 8 * ((i + 7) / 8);
    return j;
  }
}
