/*
 * Reads the activity's search results on each call rather than holding a copy. It builds source
 * rows in getSourceView, which CategoryAdapter also calls for its children. A tap on a row's mark
 * icon flips the source's mark, passes the source to the activity to store, flags the activity as
 * changed and records the source in one of two lists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.ChannelCatalogsActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.widget.style.ModelUtility;

/**
 * Lists the channels the search found (sources, despite the name). Its source rows, with their
 * mark icon that subscribes or unsubscribes at once, also serve the catalog groups.
 */
public final class ArticleListAdapter extends BaseAdapter implements View.OnClickListener {

	final ChannelCatalogsActivity activity;

	public ArticleListAdapter(ChannelCatalogsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// The activity sets its adapter before it creates the result list.
		return ChannelCatalogsActivity.getSearchResults(activity) == null ? 0 : ChannelCatalogsActivity.getSearchResults(activity).size();
	}

	@Override
	public final Object getItem(int position) {
		// Assumes the results list exists; getCount reports 0 before it does, so the list asks for
		// no items then.
		return ChannelCatalogsActivity.getSearchResults(activity).get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return getSourceView((Source) getItem(position), convertView, parent);
	}

	/**
	 * Fonts, colours and the mark icon's listener are set only when a row is inflated; recycled
	 * rows keep them, and only the contents below are rebound.
	 */
	final View getSourceView(Source source, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.datas_sources_list_item, parent, false);
			convertView.findViewById(R.id.source_mark).setOnClickListener(this);
			Fonts.smallTitleFont((TextView) convertView.findViewById(R.id.source_name));
			Fonts.defaultFont((TextView) convertView.findViewById(R.id.source_desc));
			ModelUtility.checkWithDeepColor((TextView) convertView.findViewById(R.id.source_name));
			ModelUtility.checkWithLightColor((TextView) convertView.findViewById(R.id.source_desc));
		}
		ImageUtility.loadImage((ImageView) convertView.findViewById(R.id.source_avatar), source.getIcon(),
				ChannelCatalogsActivity.getItemHeight(activity), 0, false);
		((TextView) convertView.findViewById(R.id.source_name)).setText(source.getName());
		((TextView) convertView.findViewById(R.id.source_desc)).setText(source.getDescription());
		ImageView markIcon = (ImageView) convertView.findViewById(R.id.source_mark);
		// The tag carries the current source, so one listener serves every row, recycled ones
		// included.
		markIcon.setTag(source);
		markIcon.setImageResource(source.isMarked() ? R.drawable.channel_catalog_sub_icon : R.drawable.icon_new_channel_add);
		return convertView;
	}

	/**
	 * Toggles the subscription of the row's source and stores it at once.
	 */
	@Override
	public final void onClick(View v) {
		Source source = (Source) v.getTag();
		source.changeMark(!source.isMarked());
		ChannelCatalogsActivity.syncSourceSubscription(activity, source);
		ChannelCatalogsActivity.setHasChanges(activity, true);
		// A source turned on goes to the newly subscribed list and one turned off to the other
		// list, so a source toggled twice ends up in both.
		if (source.isMarked()) {
			ChannelCatalogsActivity.getNewlySubscribedSources(activity).add(source);
		} else {
			ChannelCatalogsActivity.getOtherChangedSources(activity).add(source);
		}
		((ImageView) v).setImageResource(source.isMarked() ? R.drawable.channel_catalog_sub_icon : R.drawable.icon_new_channel_add);
	}
}
