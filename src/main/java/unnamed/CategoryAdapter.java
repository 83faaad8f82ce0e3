/*
 * Reads the activity's catalog list on each call and maps group positions to catalogs and child
 * positions to their sources. Child rows come from a private ArticleListAdapter that is used only
 * for its getSourceView, so catalog rows and search rows look and toggle alike.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenvomex.mooker.ChannelCatalogsActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.model.SourceCategory;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.widget.style.ModelUtility;

/**
 * The catalogs as groups (name and description) with their sources as children.
 */
public final class CategoryAdapter extends BaseExpandableListAdapter {

	final ChannelCatalogsActivity activity;
	private final ArticleListAdapter sourceRows;

	public CategoryAdapter(ChannelCatalogsActivity activity) {
		this.activity = activity;
		this.sourceRows = new ArticleListAdapter(activity);
	}

	@Override
	public final int getGroupCount() {
		return ChannelCatalogsActivity.getCategories(activity).size();
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		SourceCategory c = (SourceCategory) getGroup(groupPosition);
		// A catalog whose source list is null shows as a group with no children.
		return c.getSources() == null ? 0 : c.getSources().size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return ChannelCatalogsActivity.getCategories(activity).get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return ((SourceCategory) getGroup(groupPosition)).getSources().get(childPosition);
	}

	@Override
	public final long getGroupId(int groupPosition) {
		// Group and child ids are plain positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Fonts and colours are applied only to freshly inflated group rows; recycled rows keep
		// them.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.templet_channel_category_item, parent, false);
			Fonts.smallTitleFont((TextView) convertView.findViewById(R.id.title));
			Fonts.defaultFont((TextView) convertView.findViewById(R.id.description));
			ModelUtility.checkWithDeepColor((TextView) convertView.findViewById(R.id.title));
			ModelUtility.checkWithLightColor((TextView) convertView.findViewById(R.id.description));
		}
		SourceCategory c = (SourceCategory) getGroup(groupPosition);
		((TextView) convertView.findViewById(R.id.title)).setText(c.getCatalogName());
		((TextView) convertView.findViewById(R.id.description)).setText(c.getDescription());
		return convertView;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return sourceRows.getSourceView((Source) getChild(groupPosition, childPosition), convertView, parent);
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for the list to pass a tap on them to its child click
		// listener.
		return true;
	}
}
