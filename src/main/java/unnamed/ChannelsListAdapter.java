/*
 * Binds the activity's source list to rows showing an avatar, a name, a description and a mark
 * icon, and toggles a source's mark when its icon is tapped. getView inflates and styles a row
 * once, keeps its views in a ChannelsListViewHolder stored as the row's tag, and refills them from
 * the source at that position on each call. The adapter is also the click listener for every mark
 * icon; the position stored in the icon's tag links a click back to its source.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.ChannelsListActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.widget.style.ModelUtility;

public final class ChannelsListAdapter extends BaseAdapter implements View.OnClickListener {

	final ChannelsListActivity activity;
	
	public ChannelsListAdapter(ChannelsListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null source list counts as empty, so no rows are shown before data arrives.
		return ChannelsListActivity.getSources(activity) == null ? 0 : ChannelsListActivity.getSources(activity)
				.size();
	}

	@Override
	public final Object getItem(int position) {
		// Items are not exposed here; sources are fetched by position from the activity instead.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChannelsListViewHolder holder;
		// Only a fresh row is inflated, styled and given the click listener; a recycled row gets
		// its holder back from the tag.
		if (convertView == null) {
			holder = new ChannelsListViewHolder(this);
			convertView = LayoutInflater
					.from(parent.getContext())
					.inflate(
							R.layout.datas_sources_list_item,
							null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.source_avatar);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.source_name);
			holder.descText = (TextView) convertView
					.findViewById(R.id.source_desc);
			holder.markIcon = (ImageView) convertView
					.findViewById(R.id.source_mark);
			holder.markIcon.setOnClickListener(this);
			Fonts
					.smallTitleFont(holder.nameText);
			Fonts
					.defaultFont(holder.descText);
			ModelUtility.checkWithDeepColor(holder.nameText);
			ModelUtility.checkWithLightColor(holder.descText);
			convertView.setTag(holder);
		} else {
			holder = (ChannelsListViewHolder) convertView.getTag();
		}

		// There is no null check here; this relies on getCount having returned 0 while the list is
		// null.
		Source source = ChannelsListActivity.getSources(activity).get(
				position);
		String name = source.getName();
		String desc = source.getDescription();
		String iconUrl = source.getIcon();
		ImageUtility.loadImage(holder.avatar, iconUrl,ChannelsListActivity.getRowHeight(activity), 0, false);

		holder.nameText.setText(name);
		holder.descText.setText(desc);
		// The tag is reset on every bind because a recycled row can move to another position, and
		// onClick reads the tag to find the source.
		holder.markIcon.setTag(position);
		// The icon is set on each bind because a recycled icon may still show another source's
		// state.
		if (source.isMarked()) {
			holder.markIcon.setImageResource(R.drawable.channel_catalog_sub_icon);
		} else {
			holder.markIcon.setImageResource(R.drawable.icon_new_channel_add);
		}

		return convertView;
	}

	@Override
	public final void onClick(View v) {

		if (v instanceof ImageView) {
			ImageView markIcon = (ImageView) v;
			// Tags that are not an Integer are ignored, as are positions outside the current list,
			// which may have been replaced since the row was bound.
			if (markIcon.getTag() instanceof Integer) {
				int pos = (Integer) markIcon.getTag();
				if (pos >= 0
						&& ChannelsListActivity.getSources(activity) != null && pos < ChannelsListActivity.getSources(activity).size()) {
					Source source = ChannelsListActivity.getSources(activity).get(pos);
					// The mark and the icon are flipped together here without notifying the
					// adapter, so only this row's icon changes directly.
					if (source.isMarked()) {
						source.changeMark(false);
						markIcon.setImageResource(R.drawable.icon_new_channel_add);
					} else {
						source.changeMark(true);
						markIcon.setImageResource(R.drawable.channel_catalog_sub_icon);
					}
				}
			}

		}
	}

}
