/*
 * Supplies the grid of background pictures for BgPicChooseActivity. Each item is a drawable
 * resource id, shown as a thumbnail with a selected or unselected marker. The selected position is
 * held here. BgPicItemClickListener changes it through setSelected, which redraws the grid so only
 * the new position shows the selected marker.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.setting.BgPicChooseActivity;

import java.util.ArrayList;

public final class BgPicAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Integer> items;
	private int itemSize;
	private int selected;

	final BgPicChooseActivity activity;

	public BgPicAdapter(BgPicChooseActivity bgpicchooseactivity, Context context1,
			ArrayList arraylist, int i){
		activity = bgpicchooseactivity;
		context = context1;
		items = arraylist;
		selected = i;
		// Three columns share the display width less 60 pixels; on a 720-pixel display each item
		// is (720 - 60) / 3 = 220 pixels wide.
		itemSize = (bgpicchooseactivity.getWindowManager().getDefaultDisplay().getWidth() - 60) / 3;

	}

	public final int getSelected(){
		return selected;
	}

	public final void setSelected(int i){
		selected = i;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount(){
		return items.size();
	}

	@Override
	public final Object getItem(int i){
		return items.get(i);
	}

	@Override
	public final long getItemId(int i){
		return i;
	}

	@Override
	public final View getView(int i, View view1, ViewGroup viewgroup)
	{
		BgPicChooseHolder viewHolder;
		RelativeLayout.LayoutParams layoutparams;
		if(view1 == null)
		{
			LayoutInflater layoutinflater = LayoutInflater.from(context);
			viewHolder = new BgPicChooseHolder(activity, (byte) 0);
			view1 = layoutinflater.inflate(R.layout.bg_pic_choose_item, null);
			viewHolder.previewImage = (ImageView)view1.findViewById(R.id.previewImage);
			viewHolder.thumbImage = (ImageView)view1.findViewById(R.id.thumbImage);
			// Thumbnails keep a 2:3 width-to-height ratio, so a 220-pixel item is 330 pixels tall;
			// the size is set once when the view is inflated and is reused with the holder after
			// that.
			layoutparams = new RelativeLayout.LayoutParams(itemSize, itemSize * 3 / 2);
			viewHolder.thumbImage.setLayoutParams(layoutparams);
			view1.setTag(viewHolder);
		} else
		{
			viewHolder = (BgPicChooseHolder)view1.getTag();
		}
		if(i == selected)
			viewHolder.previewImage.setImageResource(R.drawable.bg_choose_selected);
		else
			viewHolder.previewImage.setImageResource(R.drawable.bg_choose_unselected);
		viewHolder.thumbImage.setBackgroundResource(items.get(i));
		return view1;

	}
}
