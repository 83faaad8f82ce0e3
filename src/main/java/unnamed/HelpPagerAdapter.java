/*
 * Supplies the help pager with one full-size ImageView per drawable id. Each page is built when
 * the pager asks for it and removed when the pager drops it. No pager state is saved or restored.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvomex.mooker.setting.HelpGalleryActivity;

public final class HelpPagerAdapter extends PagerAdapter {
	
    /**
     * Page count and order come straight from this array. It is kept by reference, so changes made
     * to it elsewhere are seen here.
     */
    int[] imageResIds;
    
    final HelpGalleryActivity helpActivity;
    
    public HelpPagerAdapter(HelpGalleryActivity helpActivity,int[] imageResIds){
    	this.helpActivity = helpActivity;
    	
    	this.imageResIds=imageResIds;
    	
    }
	
	@Override
	public int getCount() {
		
		return imageResIds.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Each page object is its own view, so an identity check is enough.
		return view == obj;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
				
		ImageView view = new ImageView(helpActivity);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The drawable is set as the background, which the scale type above does not control, so
		// it is stretched to fill the view.
		view.setBackgroundResource(imageResIds[position]);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null leaves the pager nothing to restore.
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public void startUpdate(View view) {
	}

}
