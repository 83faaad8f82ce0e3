/*
 * Lets the cell view factory reuse the subscription page's item views for single cells.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvomex.mooker.adapter.SubscriptionPageCreater;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.widget.drag.CellViewFactoryImpl;

public final class SubscriptionCellViewCreater extends
		SubscriptionPageCreater {

	public SubscriptionCellViewCreater(CellViewFactoryImpl cellviewfactoryimpl,
			Context context) {
		super(context);
		this.impl = cellviewfactoryimpl;
	}

	final CellViewFactoryImpl impl;

	public final View createItemView(ViewGroup viewgroup, View view,
			Source source) {
		// Always asks for position 0 and reorders the arguments to match getItemView.
		return getItemView(0, view, viewgroup, source);
	}

	@Override
	public final View getItemView(int pos, View view, ViewGroup viewgroup,
			Source source) {
		// Both overrides only call through to the parent, making these methods final here.
		return super.getItemView(pos, view, viewgroup, source);
	}

	@Override
	public final int getItemType(int pos, Source source) {
		return super.getItemType(pos, source);
	}
}
